package tech.zallavex.studyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.zallavex.studyplayer.presentation.ui.activity.MainActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.StartActivity;

/** The app starts from the manifest's launcher: the consent screen; agreeing stores it and opens Main. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void launcherAgreeReachesMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof InitApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        start.findViewById(R.id.agree_btn).performClick();
        assertTrue(app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getBoolean("privacy_policy_agreed", false));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BackendRule.await(() -> !main.isFinishing());
        assertTrue(main.getWindow().getDecorView().isShown());
    }
}
