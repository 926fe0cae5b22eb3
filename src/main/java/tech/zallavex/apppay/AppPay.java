package tech.zallavex.apppay;

import android.app.Activity;

import tech.zallavex.alipay.AliPay;
import tech.zallavex.wxpay.WXPay;
import tech.zallavex.wxpay.WXPayReq;

/**
 * One entry for the app's payments from an activity: WeChat Pay and Alipay. Each request's
 * outcome comes to its listener on the main thread.
 */
public class AppPay {
    private final Activity activity;

    public AppPay(Activity activity) {
        this.activity = activity;
    }

    public void sendWXPayReq(WXPayReq wxPayReq, WXPay.OnPayListener listener) {
        new WXPay(activity).pay(wxPayReq, listener);
    }

    public void sendAliPayReq(String orderInfo, AliPay.OnPayListener listener) {
        new AliPay(activity).pay(orderInfo, listener);
    }
}
