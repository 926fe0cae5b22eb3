package tech.zallavex.studyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import tech.zallavex.studyplayer.Ads.SplashActivity;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.presentation.ui.activity.LogoActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.MainActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.StartActivity;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * The app starts from the manifest's launcher: the consent screen. Disagreeing closes the app;
 * agreeing stores it and opens Main. A returning non-member online sees the GDT splash ad, then
 * Main; a member goes through the logo screen to Main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherAgreeReachesMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof InitApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // Disagree: the data is cleared and the app closes. Robolectric's killProcess only records
        // the pid (the test JVM goes on), so the test reads that record.
        StartActivity refused = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        refused.findViewById(R.id.disagree_btn).performClick();
        assertTrue(refused.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).contains("privacy_policy_agreed"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        start.findViewById(R.id.agree_btn).performClick();
        assertTrue(app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("privacy_policy_agreed", false));
        Intent toMain = next(start, MainActivity.class);
        assertTrue(start.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        BackendRule.await(() -> !main.isFinishing());
        assertTrue(main.getWindow().getDecorView().isShown());

        // Returning, online, not a member: the splash ad (the GDT stand-in's placeholder), then Main.
        StartActivity again = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next(again, SplashActivity.class)).setup().get();
        assertTrue(again.isFinishing()); // back from the splash does not return to the consent screen
        ViewGroup container = splash.findViewById(R.id.splash_container);
        BackendRule.await(() -> container.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent afterAd = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // A member (the stand-in's own grant, to the stored session), seen by Main's membership
        // refresh: the next start skips the ad and shows the logo, then Main.
        AuthResponse user = backend.register("amy", "13800000000", "Secret123");
        new SessionManager(app).saveUserInfo(user);
        backend.server.setMembership(user.getId(), "PROMONTH", 30);
        Robolectric.buildActivity(MainActivity.class, afterAd).setup();
        BackendRule.await(() -> InitApplication.getInstance().getMember());
        StartActivity member = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, next(member, LogoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(logo, MainActivity.class);
        assertTrue(logo.isFinishing());
    }
}
