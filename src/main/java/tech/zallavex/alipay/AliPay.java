package tech.zallavex.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay app payment: the order string (signed by the server) goes to the Alipay SDK's PayTask.
 */
public class AliPay {

    public interface OnPayListener {
        /** Called on the main thread with the outcome of the payment. */
        void onPayResult(AliPayResult aliPayResult);
    }

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    /** payV2 blocks until the payment ends, so it runs on its own thread. */
    public void pay(String orderInfo, OnPayListener listener) {
        new Thread(() -> {
            Map<String, String> rawResult = new PayTask(activity).payV2(orderInfo, true);
            AliPayResult result = new AliPayResult(rawResult);
            mainHandler.post(() -> listener.onPayResult(result));
        }, "AliPay").start();
    }
}
