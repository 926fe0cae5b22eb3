package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * VIP centre: Pro monthly paid by WeChat Pay (WeChat missing) and by Alipay (the stand-in never
 * pays) comes back unpaid, and the plan stays FREE; Basic monthly and the ad-free plan go out with
 * their prices; the orders list. Payment is reached as a user reaches it: the pay sheet is hidden
 * until a plan's dialog is confirmed, and its payment ways and confirm button are tapped only once
 * they are on screen. The screen is the start command's (1080 x 1920 at density 1). The session is
 * stored as LoginActivity stores an accepted login (BackendRule.signIn): the UI login is refused by
 * the app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class VipCenterTest {
    @Rule public BackendRule backend = new BackendRule();

    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps a view as a user can: only once it is on screen. */
    private static void tap(Activity a, int id) {
        assertTrue(a.getResources().getResourceEntryName(id) + " is not on screen", BackendRule.onScreen(a.findViewById(id)));
        a.findViewById(id).performClick();
    }

    /** Taps a plan's card with the pay sheet hidden and agrees in the dialog it opens. */
    private static Dialog choose(VipCenterActivity vip, int card) throws InterruptedException {
        BackendRule.awaitUi(() -> sheet(vip).getState() == BottomSheetBehavior.STATE_HIDDEN);
        for (int id : new int[]{R.id.iv_wechat_pay, R.id.iv_alipay_pay, R.id.btn_confirm_payment}) {
            assertFalse(BackendRule.onScreen(vip.findViewById(id)));
        }
        tap(vip, card);
        Dialog buy = ShadowDialog.getLatestDialog();
        ((CheckBox) buy.findViewById(R.id.agreementCheckBox)).setChecked(true);
        return buy;
    }

    /** Confirms the plan's dialog; the pay sheet comes up with the amount, and the way and confirm are tapped in it. */
    private static void pay(VipCenterActivity vip, Dialog buy, String amount, int way) throws InterruptedException {
        buy.findViewById(R.id.confirmButton).performClick();
        BackendRule.awaitUi(() -> sheet(vip).getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(amount, text(vip.getWindow().getDecorView(), R.id.tv_price));
        tap(vip, way);
        tap(vip, R.id.btn_confirm_payment);
        BackendRule.await(() -> "支付失败".equals(alert()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static BottomSheetBehavior<View> sheet(VipCenterActivity vip) {
        return BottomSheetBehavior.from(vip.findViewById(R.id.bottom_sheet_pay));
    }

    @Test
    public void payingComesBackUnpaidAndThePlanStays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long id = backend.register("dan", "13500000000", "Secret#123").getId();
        backend.signIn("dan", "Secret#123");
        MyActivity my = open(intent(MyActivity.class));
        click(my, R.id.vip_center_btn);
        VipCenterActivity vip = open(next(my, VipCenterActivity.class));
        for (int way : new int[]{R.id.iv_wechat_pay, R.id.iv_alipay_pay}) {
            pay(vip, choose(vip, R.id.card_pro_monthly), "30.00元", way);
        }

        // Basic monthly: "+" counts a second month at its price, "-" goes back to one.
        Dialog basic = choose(vip, R.id.card_basic_monthly);
        assertEquals("15.00", text(basic.getWindow().getDecorView(), R.id.pay_price));
        basic.findViewById(R.id.btn_increase).performClick();
        assertEquals("2", text(basic.getWindow().getDecorView(), R.id.input_count));
        assertEquals("30.00", text(basic.getWindow().getDecorView(), R.id.pay_price));
        basic.findViewById(R.id.btn_decrease).performClick();
        pay(vip, basic, "15.00元", R.id.iv_alipay_pay);

        // The ad-free plan: one purchase at its price.
        Dialog adFree = choose(vip, R.id.card_free_ad);
        assertEquals("6.00", text(adFree.getWindow().getDecorView(), R.id.pay_price));
        pay(vip, adFree, "6.00元", R.id.iv_alipay_pay);

        assertEquals(PayPlan.FREE, new SessionManager(app).getPayPlan());
        assertFalse(new GlobalSetting(app).isMember());
        assertEquals(PayPlan.FREE, backend.signIn("dan", "Secret#123").getPayPlan());

        // Orders: the unpaid orders are not listed; those paid by the provider's notice (the
        // test's own call) are, with the subject and amount each went out with.
        List<String> orders = backend.server.orders(id);
        assertEquals(4, orders.size());
        click(my, R.id.my_order);
        OrderActivity list = open(next(my, OrderActivity.class));
        BackendRule.await(() -> list.findViewById(R.id.ll_no_data_container).getVisibility() == View.VISIBLE);
        backend.server.payOrder(orders.get(0));
        backend.server.payOrder(orders.get(2));
        backend.server.payOrder(orders.get(3));
        click(my, R.id.my_order);
        OrderActivity paid = open(next(my, OrderActivity.class));
        BackendRule.await(() -> ((RecyclerView) paid.findViewById(R.id.rv_orders)).getAdapter().getItemCount() == 3);
        String[][] rows = {{"月度Pro", "￥30.00"}, {"月度Basic", "￥15.00"}, {"永久免广告", "￥6.00"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(paid, R.id.rv_orders, i);
            assertEquals(rows[i][0], text(row, R.id.order_subject));
            assertEquals(rows[i][1], text(row, R.id.total_amount));
        }
        assertEquals("无", text(row(paid, R.id.rv_orders, 2), R.id.membership_expiry_time));
    }
}
