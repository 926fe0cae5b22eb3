/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.constants.LoadAdParams (the SDK is not served by
 * any registry here): the extra parameters an ad load carries. It keeps the developer's extra
 * data (the real SDK sends it with the request); the stand-in makes no ad requests, so nothing
 * reads it further.
 */
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private Map<String, String> devExtra;

    public LoadAdParams() {
    }

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }

    public Map<String, String> getDevExtra() {
        return devExtra;
    }
}
