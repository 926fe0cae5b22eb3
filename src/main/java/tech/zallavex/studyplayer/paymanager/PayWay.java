/*
 * Payment channel: MyAliPay builds orders with AILIPAY and MyWXPay with WECHATPAY.
 */
package tech.zallavex.studyplayer.paymanager;

//支付方式
public enum PayWay {
    WECHATPAY, AILIPAY
}
