/*
 * Callback with no arguments for when the user cancels.
 */
package tech.zallavex.wxlogin.callback;

/**
 * 用户取消
 */
public interface WxUserCancel {

    void userCancel();
}
