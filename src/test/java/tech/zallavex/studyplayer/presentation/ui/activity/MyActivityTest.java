package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.text;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;

/**
 * The My tab: the card of the stored plan with its quotas, the daily check-in and the points.
 * The session is stored as LoginActivity stores an accepted login (BackendRule.signIn): the UI
 * login itself is refused by the app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Rule public BackendRule backend = new BackendRule();

    @Test
    public void planCardQuotasCheckInAndPoints() throws Exception {
        long id = backend.register("amy", "13800000000", "Secret123").getId();
        backend.signIn("amy", "Secret123");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        View free = my.findViewById(R.id.free);
        assertEquals(View.VISIBLE, free.getVisibility());
        BackendRule.await(() -> text(free, R.id.translate_remain_time).equals("剩余：3次 | 总次数：3次"));
        assertEquals("amy", text(free, R.id.user_login_name));
        // The quotas sit in the card's benefit list, which its arrow opens.
        assertFalse(free.findViewById(R.id.translate_remain_time).isShown());
        free.findViewById(R.id.benefit_show).performClick();
        assertTrue(free.findViewById(R.id.translate_remain_time).isShown());

        // Daily check-in: 10 points, the button is spent for today.
        my.findViewById(R.id.checkin_points_btn).performClick();
        BackendRule.await(() -> text(my.getWindow().getDecorView(), R.id.checkin_points_record_score).equals("10/10"));
        assertFalse(my.findViewById(R.id.checkin_points_btn).isEnabled());
        assertEquals(my.getString(R.string.checked_in_today), text(my.getWindow().getDecorView(), R.id.checkin_points_btn));

        // Paid plans get their own card with the benefit quotas (set by the test, never by a payment).
        for (String plan : new String[]{"BASEMONTH", "PROMONTH"}) {
            backend.server.setMembership(id, plan, 30);
            backend.signIn("amy", "Secret123");
            MyActivity paid = Robolectric.buildActivity(MyActivity.class).setup().get();
            View card = paid.findViewById(plan.equals("PROMONTH") ? R.id.pro : R.id.basic);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertEquals(View.GONE, paid.findViewById(R.id.free).getVisibility());
            String remain = plan.equals("PROMONTH") ? "10.00" : "5.00";
            BackendRule.await(() -> text(card, R.id.translate_remain_time).startsWith("剩余：" + remain + "万字"));
        }
        // A plan that has lapsed on the server: the benefit fetch is refused, and the screen says so.
        backend.server.setMembership(id, "FREE", 0);
        ShadowToast.reset();
        Robolectric.buildActivity(MyActivity.class).setup();
        BackendRule.await(() -> ShadowToast.showedToast("获取数据失败"));
    }
}
