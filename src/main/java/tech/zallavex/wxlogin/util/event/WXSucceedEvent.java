/*
 * Event subtype carrying one immutable string code, set at construction and read through getCode.
 */
package tech.zallavex.wxlogin.util.event;

public class WXSucceedEvent extends WXBaseEvent {
    private final String code;

    public WXSucceedEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
