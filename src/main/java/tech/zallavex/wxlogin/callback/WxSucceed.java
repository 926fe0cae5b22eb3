/*
 * Callback with no arguments for a successful WeChat operation.
 */
package tech.zallavex.wxlogin.callback;

/**
 * 微信操作成功
 */
public interface WxSucceed {

    void succeed();
}
