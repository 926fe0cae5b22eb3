package tech.zallavex.studyplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * A free-plan user's translate quota on the stand-in (3 a day): each use, stored back as the
 * screens do on success, takes one from the quota; once it is used up a use asks for a reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureUsageManagerTest {
    @Rule public BackendRule backend = new BackendRule();

    /** "ok N" when the use goes ahead with N left, "reward N" when it needs a reward first. */
    private static String use(FeatureUsageManager manager) {
        String[] answer = new String[1];
        manager.useFeature(1, new FeatureUsageManager.FeatureCallback() {
            @Override public void onNeedReward(float remain) { answer[0] = "reward " + (int) remain; }
            @Override public void onSuccess(float remain) { answer[0] = "ok " + (int) remain; }
        });
        return answer[0];
    }

    private SessionManager session;

    /** bob signed in on the free plan, and the translate quota's manager on a new screen. */
    private FeatureUsageManager freeUserTranslating() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        session = new SessionManager(activity);
        session.saveUserInfo(backend.register("bob", "13700000000", "Secret123"));
        return new FeatureUsageManager(activity, session, UsageType.TRANSLATE);
    }

    @Test
    public void freePlanUseTakesFromQuotaAndIsRefusedWhenUsedUp() throws Exception {
        FeatureUsageManager manager = freeUserTranslating();
        for (int left = 2; left >= 0; left--) {
            String expected = "ok " + left;
            BackendRule.await(() -> expected.equals(use(manager)));
            manager.updatefreeRemain(left);
        }
        BackendRule.await(() -> "reward 0".equals(use(manager)));
        assertEquals(0, BackendRule.userQuota(session.getUserId()).getTranslateRemain());
    }

    /**
     * The update's answer carries the new count. A read sent beside it can be answered with the
     * count from before the update and land last, so no read follows an update.
     */
    @Test
    public void updateAnswerIsTheCountWithNoReadRacingIt() throws Exception {
        FeatureUsageManager manager = freeUserTranslating();
        BackendRule.await(() -> "ok 2".equals(use(manager)));
        Reward before = BackendRule.userQuota(session.getUserId());
        AtomicInteger reads = new AtomicInteger();
        backend.server.route("GET v1/quota/quota-and-revenue-user-get", q -> { reads.incrementAndGet(); return before; });

        manager.updatefreeRemain(0);
        BackendRule.await(() -> "reward 0".equals(use(manager)));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reward 0", use(manager));
        assertEquals(0, reads.get());
    }
}
