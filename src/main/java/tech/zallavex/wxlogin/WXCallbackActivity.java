package tech.zallavex.wxlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import tech.zallavex.wxlogin.util.event.WXBaseEvent;
import tech.zallavex.wxlogin.util.event.WXInvalidOperateEvent;
import tech.zallavex.wxlogin.util.event.WXSucceedEvent;
import tech.zallavex.wxlogin.util.event.WXUserCancelEvent;

/**
 * Where WeChat returns after a login or a share. WeChat starts
 * {@code <applicationId>.wxapi.WXEntryActivity}, which the app declares as a subclass of this one
 * (exported, translucent). The answer becomes a login event (ACTION_LOGIN) or a share event
 * (ACTION_SHARE), broadcast in the app to the WxLoginUtil or WxShareUtil waiting for it, and the
 * activity closes at once.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_LOGIN = "tech.zallavex.wxlogin.ACTION_LOGIN";
    public static final String ACTION_SHARE = "tech.zallavex.wxlogin.ACTION_SHARE";
    /** The WXBaseEvent (Serializable). */
    public static final String EXTRA_EVENT = "wx_event";
    /** WeChat's answer code and text, for a failed operation. */
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_ERR_STR = "wx_err_str";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WxApiGlobal.getInstance(getApplicationContext()).getWXApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!WxApiGlobal.getInstance(getApplicationContext()).getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WXBaseEvent event;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A login carries the authorisation code; a share carries nothing.
                event = new WXSucceedEvent(resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                event = new WXUserCancelEvent();
                break;
            default:
                event = new WXInvalidOperateEvent();
                break;
        }
        String action = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH ? ACTION_LOGIN : ACTION_SHARE;
        Intent intent = new Intent(action)
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_ERR_CODE, resp.errCode)
                .putExtra(EXTRA_ERR_STR, resp.errStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
