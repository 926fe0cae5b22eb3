/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.constants.LoadAdParams (the SDK is not served by
 * any registry here): the extra parameters an ad load carries. The stand-in makes no ad requests,
 * so it holds nothing.
 */
package com.qq.e.comm.constants;

public class LoadAdParams {
    public LoadAdParams() {
    }
}
