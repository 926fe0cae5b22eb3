package tech.zallavex.wxlogin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.UUID;

import tech.zallavex.wxlogin.WXCallbackActivity;
import tech.zallavex.wxlogin.WxApiGlobal;
import tech.zallavex.wxlogin.callback.WxFail;
import tech.zallavex.wxlogin.callback.WxLoginSucceed;
import tech.zallavex.wxlogin.callback.WxNoInstalled;
import tech.zallavex.wxlogin.callback.WxUserCancel;
import tech.zallavex.wxlogin.util.event.WXBaseEvent;
import tech.zallavex.wxlogin.util.event.WXNoInstalledEvent;
import tech.zallavex.wxlogin.util.event.WXInvalidOperateEvent;
import tech.zallavex.wxlogin.util.event.WXSucceedEvent;
import tech.zallavex.wxlogin.util.event.WXUserCancelEvent;

/**
 * WeChat login: asks WeChat for an authorisation code (scope snsapi_userinfo), which the caller
 * sends to its server. The outcome comes to exactly one callback: succeed(code), userCancel(),
 * noInstalled() (WeChat missing) or fail(errCode, errStr). Callbacks not set only log.
 */
public class WxLoginUtil {
    private static final String TAG = "WxLoginUtil";

    private final Context context;
    private WxLoginSucceed succeed = WxLoginUtil::onLoginSucceed;
    private WxNoInstalled noInstalled = WxLoginUtil::onNotInstalled;
    private WxUserCancel userCancel = WxLoginUtil::onUserCancel;
    private WxFail fail = WxLoginUtil::onFail;

    private WxLoginUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WxLoginUtil newInstance(Context context) {
        return new WxLoginUtil(context);
    }

    public WxLoginUtil registerApp(String appId) {
        WxApiGlobal.getInstance(context).registerApp(appId);
        return this;
    }

    public WxLoginUtil setSucceed(WxLoginSucceed succeed) {
        this.succeed = succeed;
        return this;
    }

    public WxLoginUtil setNoInstalled(WxNoInstalled noInstalled) {
        this.noInstalled = noInstalled;
        return this;
    }

    public WxLoginUtil setUserCancel(WxUserCancel userCancel) {
        this.userCancel = userCancel;
        return this;
    }

    public WxLoginUtil setFail(WxFail fail) {
        this.fail = fail;
        return this;
    }

    /** Starts WeChat's authorisation page; the answer arrives through WXEntryActivity. */
    public void logIn() {
        IWXAPI api = WxApiGlobal.getInstance(context).getWXApi();
        if (!api.isWXAppInstalled()) {
            onEvent(new WXNoInstalledEvent(), 0, null);
            return;
        }
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.unregisterReceiver(this);
                onEvent((WXBaseEvent) intent.getSerializableExtra(WXCallbackActivity.EXTRA_EVENT),
                        intent.getIntExtra(WXCallbackActivity.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM),
                        intent.getStringExtra(WXCallbackActivity.EXTRA_ERR_STR));
            }
        };
        broadcasts.registerReceiver(receiver, new IntentFilter(WXCallbackActivity.ACTION_LOGIN));

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = UUID.randomUUID().toString();
        if (!api.sendReq(req)) {
            broadcasts.unregisterReceiver(receiver);
            onEvent(new WXInvalidOperateEvent(), BaseResp.ErrCode.ERR_SENT_FAILED, "微信登录请求发送失败");
        }
    }

    private void onEvent(WXBaseEvent event, int errCode, String errStr) {
        if (event instanceof WXSucceedEvent) {
            succeed.succeed(((WXSucceedEvent) event).getCode());
        } else if (event instanceof WXUserCancelEvent) {
            userCancel.userCancel();
        } else if (event instanceof WXNoInstalledEvent) {
            noInstalled.noInstalled();
        } else {
            fail.fail(errCode, errStr);
        }
    }

    public static void onLoginSucceed(String code) {
        Log.d(TAG, "login authorised");
    }

    public static void onNotInstalled() {
        Log.w(TAG, "WeChat missing");
    }

    public static void onUserCancel() {
        Log.d(TAG, "login cancelled");
    }

    public static void onFail(int errCode, String errStr) {
        Log.w(TAG, "login failed: " + errCode + " " + errStr);
    }
}
