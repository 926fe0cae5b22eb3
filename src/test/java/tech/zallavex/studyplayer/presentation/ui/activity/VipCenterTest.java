package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * VIP centre: Pro monthly paid by WeChat Pay (WeChat missing) and by Alipay (the stand-in never
 * pays) comes back unpaid, and the plan stays FREE; the orders list. The session is stored as
 * LoginActivity stores an accepted login (BackendRule.signIn): the UI login is refused by the
 * app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    @Rule public BackendRule backend = new BackendRule();

    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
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
            click(vip, R.id.card_pro_monthly);
            Dialog buy = ShadowDialog.getLatestDialog();
            ((CheckBox) buy.findViewById(R.id.agreementCheckBox)).setChecked(true);
            buy.findViewById(R.id.confirmButton).performClick();
            assertEquals("30.00元", text(vip.getWindow().getDecorView(), R.id.tv_price));
            click(vip, way);
            click(vip, R.id.btn_confirm_payment);
            BackendRule.await(() -> "支付失败".equals(alert()));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(PayPlan.FREE, new SessionManager(app).getPayPlan());
        assertFalse(new GlobalSetting(app).isMember());
        assertEquals(PayPlan.FREE, backend.signIn("dan", "Secret#123").getPayPlan());

        // Orders: the two unpaid orders are not listed; one paid by the provider's notice (the
        // test's own call) is.
        List<String> orders = backend.server.orders(id);
        assertEquals(2, orders.size());
        click(my, R.id.my_order);
        OrderActivity list = open(next(my, OrderActivity.class));
        BackendRule.await(() -> list.findViewById(R.id.ll_no_data_container).getVisibility() == View.VISIBLE);
        backend.server.payOrder(orders.get(0));
        click(my, R.id.my_order);
        OrderActivity paid = open(next(my, OrderActivity.class));
        BackendRule.await(() -> ((RecyclerView) paid.findViewById(R.id.rv_orders)).getAdapter().getItemCount() == 1);
        assertEquals("月度Pro", text(row(paid, R.id.rv_orders, 0), R.id.order_subject));
    }
}
