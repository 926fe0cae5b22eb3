/*
 * Callback with no arguments for when WeChat is not installed.
 */
package tech.zallavex.wxlogin.callback;

/**
 * 微信没有安装
 */
public interface WxNoInstalled {

    void noInstalled();
}
