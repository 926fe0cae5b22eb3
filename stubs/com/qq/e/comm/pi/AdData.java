/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.pi.AdData (the SDK is not served by any registry
 * here): what a native express ad shows.
 */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
