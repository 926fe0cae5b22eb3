/*
 * Keeps one process-wide WeChat SDK handle, made on the first getInstance call, together with the
 * app key and secret the caller sets. The getters, openWXApp and unregisterApp run check first,
 * which throws NullPointerException when the handle is null. registerApp passes the key to the SDK
 * and remembers whether that succeeded.
 */
package tech.zallavex.wxlogin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


/**
 * 全局微信api
 */
public class WxApiGlobal {
    private static final String TAG = WxApiGlobal.class.getName();
    /**
     * Volatile so that a thread reading instance outside the lock sees a fully constructed object.
     */
    private volatile static WxApiGlobal instance;
    private IWXAPI api;
    private String appKey;
    private String appSecret;
    private boolean registerApp;

    private WxApiGlobal(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
    }

    private void check() {
        if (api == null) {
            Log.e(TAG, "请先使用 WxApiGlobal.getInstance().init() 方法初始化或直接继承WxApplication。");
            throw new NullPointerException("请先使用 WxApiGlobal.getInstance().init() 方法初始化或直接继承WxApplication。");
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static WxApiGlobal getInstance(Context context) {
        if (instance == null) {
            synchronized (WxApiGlobal.class) {
                if (instance == null) {
                    instance = new WxApiGlobal(context);
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        check();
        return appKey;
    }

    public String getAppSecret() {
        check();
        return appSecret;
    }

    public IWXAPI getWXApi() {
        check();
        return api;
    }

    public void openWXApp() {
        check();
        api.openWXApp();
    }

    public WxApiGlobal registerApp(String appKey) {
        // Skips the SDK call when this same key was already registered successfully, while a
        // failed earlier attempt is tried again.
        if (registerApp && TextUtils.equals(this.appKey, appKey)) {
            return this;
        }
        this.appKey = appKey;
        registerApp = api.registerApp(appKey);
        return this;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void unregisterApp() {
        check();
        api.unregisterApp();
    }
}
