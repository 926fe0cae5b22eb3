package tech.zallavex.wxlogin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import tech.zallavex.wxlogin.WXCallbackActivity;
import tech.zallavex.wxlogin.WxApiGlobal;
import tech.zallavex.wxlogin.callback.WxFail;
import tech.zallavex.wxlogin.callback.WxNoInstalled;
import tech.zallavex.wxlogin.callback.WxSucceed;
import tech.zallavex.wxlogin.callback.WxUserCancel;
import tech.zallavex.wxlogin.enumeration.ShareType;
import tech.zallavex.wxlogin.util.event.WXBaseEvent;
import tech.zallavex.wxlogin.util.event.WXInvalidOperateEvent;
import tech.zallavex.wxlogin.util.event.WXNoInstalledEvent;
import tech.zallavex.wxlogin.util.event.WXSucceedEvent;
import tech.zallavex.wxlogin.util.event.WXUserCancelEvent;

/**
 * WeChat share of a web link or an image to a chat or the moments. The outcome comes to exactly
 * one callback: succeed(), userCancel(), noInstalled() (WeChat missing) or fail(errCode, errStr).
 * Callbacks not set only log.
 */
public class WxShareUtil {
    private static final String TAG = "WxShareUtil";
    /** Thumbnails are scaled to this many pixels on the long side when over WeChat's 64 KB limit. */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private WxSucceed succeed = WxShareUtil::onShareSucceed;
    private WxNoInstalled noInstalled = WxShareUtil::onNotInstalled;
    private WxUserCancel userCancel = WxShareUtil::onUserCancel;
    private WxFail fail = WxShareUtil::onFail;

    private WxShareUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WxShareUtil newInstance(Context context) {
        return new WxShareUtil(context);
    }

    /** Registers the app with WeChat under appId. */
    public WxShareUtil setParams(String appId) {
        WxApiGlobal.getInstance(context).registerApp(appId);
        return this;
    }

    public WxShareUtil setSucceed(WxSucceed succeed) {
        this.succeed = succeed;
        return this;
    }

    public WxShareUtil setNoInstalled(WxNoInstalled noInstalled) {
        this.noInstalled = noInstalled;
        return this;
    }

    public WxShareUtil setUserCancel(WxUserCancel userCancel) {
        this.userCancel = userCancel;
        return this;
    }

    public WxShareUtil setFail(WxFail fail) {
        this.fail = fail;
        return this;
    }

    public void shareWebMessage(String url, String title, String description, byte[] thumbData, ShareType shareType) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        message.thumbData = thumb(thumbData);
        send(message, "webpage", shareType);
    }

    /** Without a thumbnail of its own, the image's thumbnail is made from the image. */
    public void shareImageMessage(byte[] imageData, String title, String description, byte[] thumbData, ShareType shareType) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(imageData));
        message.title = title;
        message.description = description;
        message.thumbData = thumb(thumbData != null ? thumbData : imageData);
        send(message, "img", shareType);
    }

    private void send(WXMediaMessage message, String kind, ShareType shareType) {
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
        broadcasts.registerReceiver(receiver, new IntentFilter(WXCallbackActivity.ACTION_SHARE));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = shareType.getScene();
        if (!api.sendReq(req)) {
            broadcasts.unregisterReceiver(receiver);
            onEvent(new WXInvalidOperateEvent(), BaseResp.ErrCode.ERR_SENT_FAILED, "微信分享请求发送失败");
        }
    }

    private void onEvent(WXBaseEvent event, int errCode, String errStr) {
        if (event instanceof WXSucceedEvent) {
            succeed.succeed();
        } else if (event instanceof WXUserCancelEvent) {
            userCancel.userCancel();
        } else if (event instanceof WXNoInstalledEvent) {
            noInstalled.noInstalled();
        } else {
            fail.fail(errCode, errStr);
        }
    }

    /** WeChat refuses a thumbnail over 64 KB, so a larger one is scaled down and JPEG-encoded. */
    private static byte[] thumb(byte[] data) {
        if (data == null || data.length <= WXMediaMessage.THUMB_LENGTH_LIMIT) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap small = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    public static void onShareSucceed() {
        Log.d(TAG, "shared");
    }

    public static void onNotInstalled() {
        Log.w(TAG, "WeChat missing");
    }

    public static void onUserCancel() {
        Log.d(TAG, "share cancelled");
    }

    public static void onFail(int errCode, String errStr) {
        Log.w(TAG, "share failed: " + errCode + " " + errStr);
    }
}
