/*
 * Callback for a successful WeChat authorization, receiving a code string.
 */
package tech.zallavex.wxlogin.callback;

/**
 * 微信授权成功
 */
public interface WxLoginSucceed {

    void succeed(String wxCode);
}
