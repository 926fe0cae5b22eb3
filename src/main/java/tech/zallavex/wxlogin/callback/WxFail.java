/*
 * Callback for a failed WeChat operation, given a type code and message.
 */
package tech.zallavex.wxlogin.callback;

/**
 * 微信操作失败
 */
public interface WxFail {

    void fail(int type, String msg);
}
