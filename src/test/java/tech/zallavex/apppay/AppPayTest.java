package tech.zallavex.apppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tech.zallavex.alipay.AliPayResult;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.wxlogin.util.WxLoginUtil;
import tech.zallavex.wxpay.WXPayReq;
import tech.zallavex.wxpay.WXPayResult;

/**
 * The app's pay modules on the served WeChat OpenSDK (WeChat is not installed under Robolectric)
 * and on the Alipay stand-in (never pays): each payment comes back unpaid and the member flag
 * (global_preferences is_member) stays false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPayTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void wechatPayWithoutWeChatComesBackUnpaid() {
        WXPayReq req = new WXPayReq().setAppId("wx0000000000000001").setPartnerId("1900000109")
                .setPrepayId("wx2014102720093955").setNonceStr("5K8264ILTKCH16CQ")
                .setTimestamp("1412000000").setSign("SIGN");
        WXPayResult[] got = new WXPayResult[1];
        new AppPay(activity).sendWXPayReq(req, result -> got[0] = result);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(got[0]);
        assertFalse(got[0].isSuccess());
        assertEquals(WXPayResult.ERR_NOT_INSTALLED, got[0].getErrCode());
        assertFalse(new GlobalSetting(activity).isMember());
    }

    @Test
    public void alipayOnTheStandInComesBackUnpaid() throws InterruptedException {
        AliPayResult[] got = new AliPayResult[1];
        new AppPay(activity).sendAliPayReq("app_id=2021000000000000&biz_content=%7B%7D&sign=SIGN",
                result -> got[0] = result);
        // payV2 runs on its own thread and the result is posted to the main looper.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(got[0]);
        assertFalse(got[0].isSuccess());
        assertEquals("6001", got[0].getResultStatus());
        assertFalse(new GlobalSetting(activity).isMember());
    }

    @Test
    public void wechatLoginWithoutWeChatReportsNotInstalled() {
        boolean[] notInstalled = {false};
        WxLoginUtil.newInstance(activity).registerApp("wx0000000000000001")
                .setSucceed(code -> { throw new AssertionError("no code without WeChat"); })
                .setNoInstalled(() -> notInstalled[0] = true)
                .logIn();

        assertTrue(notInstalled[0]);
    }
}
