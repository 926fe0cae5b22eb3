package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;

/**
 * Settings: the switches are stored and applied, feedback reaches the server, the version page
 * downloads the newer APK and offers it for install, and the agreement, privacy and ICP pages load
 * the stand-in's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return Robolectric.buildActivity(screen, Screens.next(from, screen)).setup().get();
    }

    /** The page a screen's WebView loads, fetched from the stand-in as the WebView would. */
    private static String page(Activity screen, int webViewId) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void switchesFeedbackUpdateAndPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = "study player 3.7.0".getBytes(StandardCharsets.UTF_8);
        backend.server.setLatestApp("3.7.0", "新功能", apk);
        // The user opened the app: Main stores the server's latest version (and prompts for it).
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        settings.findViewById(R.id.vibrate_close).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.play_mode, R.id.data_switch, R.id.ad_recommend_switch}) {
            settings.findViewById(id).performClick();
        }
        // Applied: no more vibration on taps, Main's taps use the plain player.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(InitApplication.getInstance().isVibrate());
        assertTrue(InitApplication.getInstance().getPlayMode());
        // Stored, and shown again by the next settings screen.
        SharedPreferences global = app.getSharedPreferences("global_preferences", Context.MODE_PRIVATE);
        assertFalse(global.getBoolean("enable_vibrate", true));
        assertTrue(global.getBoolean("enable_play_mode", false));
        assertTrue(global.getBoolean("enable_download_by_mobile_data", false));
        assertEquals(1, global.getInt("enable_ad_recommend", 0));
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        boolean[] shown = new boolean[4];
        int[] ids = {R.id.vibrate_close, R.id.play_mode, R.id.data_switch, R.id.ad_recommend_switch};
        for (int i = 0; i < 4; i++) shown[i] = ((CompoundButton) again.findViewById(ids[i])).isChecked();
        assertArrayEquals(new boolean[]{false, true, true, true}, shown);

        // Feedback is sent; the stand-in records it and the screen closes.
        Activity feedback = open(settings, R.id.feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etFeedbackContent)).setText("字幕偶尔不同步");
        feedback.findViewById(R.id.btnSubmit).performClick();
        BackendRule.await(() -> !backend.server.records("feedback").isEmpty() && feedback.isFinishing());
        assertEquals("字幕偶尔不同步", backend.server.records("feedback").get(0).get("content").getAsString());

        // Version update: the APK is downloaded and handed to the package installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity update = open(settings, R.id.version_update, VersionUpdateActivity.class);
        update.findViewById(R.id.btn_update).performClick();
        BackendRule.await(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File downloaded = new File(app.getCacheDir(), "study_player.apk");
        assertArrayEquals(backend.server.blob("files/app/3.7.0.apk"), Files.readAllBytes(downloaded.toPath()));

        // The agreement, privacy policy and ICP pages.
        assertTrue(page(open(settings, R.id.useragreement, UserAgreeMentActivity.class), R.id.useragreement).contains("user_agreement"));
        assertTrue(page(open(settings, R.id.policy, PrivacyPolicyActivity.class), R.id.privacy_policy_webview).contains("privacy_policy"));
        assertTrue(page(open(settings, R.id.beianinfo, BeianInfoActivity.class), R.id.beianinfoview).contains("ICP"));
    }
}
