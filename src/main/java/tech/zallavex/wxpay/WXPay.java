package tech.zallavex.wxpay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay through the WeChat OpenSDK: the prepaid order (WXPayReq, signed by the server) goes
 * to WeChat, which takes the payment and answers through the app's
 * {@code <applicationId>.wxapi.WXPayEntryActivity} (a {@link WXPayCallbackActivity}); that answer
 * goes to the listener of the payment waiting for it. When WeChat is missing or the request cannot
 * be sent, the listener hears so at once.
 */
public class WXPay {
    private static final String TAG = "WXPay";

    public interface OnPayListener {
        /** Called on the main thread with the outcome of the payment. */
        void onPayResult(WXPayResult wxPayResult);
    }

    /** App id of the payment in progress: the callback activity's IWXAPI uses it too. */
    private static String sAppId;
    /** The payment waiting for WeChat's answer; one at a time. */
    private static OnPayListener sPendingListener;

    private final Context context;

    public WXPay(Context context) {
        this.context = context.getApplicationContext();
    }

    public void pay(WXPayReq wxPayReq, OnPayListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxPayReq.getAppId());
        if (!api.isWXAppInstalled()) {
            Log.w(TAG, "WeChat missing: the payment is not made");
            listener.onPayResult(new WXPayResult(WXPayResult.ERR_NOT_INSTALLED, "未安装微信"));
            return;
        }
        api.registerApp(wxPayReq.getAppId());

        PayReq req = new PayReq();
        req.appId = wxPayReq.getAppId();
        req.partnerId = wxPayReq.getPartnerId();
        req.prepayId = wxPayReq.getPrepayId();
        req.packageValue = wxPayReq.getPackageValue();
        req.nonceStr = wxPayReq.getNonceStr();
        req.timeStamp = wxPayReq.getTimestamp();
        req.sign = wxPayReq.getSign();

        sAppId = wxPayReq.getAppId();
        sPendingListener = listener;
        // sendReq checks the fields and starts WeChat; false means WeChat was not started.
        if (!api.sendReq(req)) {
            sPendingListener = null;
            listener.onPayResult(new WXPayResult(BaseResp.ErrCode.ERR_SENT_FAILED, "微信支付请求发送失败"));
        }
    }

    static String getAppId() {
        return sAppId;
    }

    /** WeChat's answer, from WXPayCallbackActivity. */
    static void onResp(BaseResp resp) {
        OnPayListener listener = sPendingListener;
        sPendingListener = null;
        if (listener != null) {
            listener.onPayResult(new WXPayResult(resp.errCode, resp.errStr));
        } else {
            Log.w(TAG, "pay answer with no payment waiting: " + resp.errCode);
        }
    }
}
