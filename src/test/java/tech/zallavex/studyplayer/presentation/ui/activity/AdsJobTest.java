package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.studyplayer.AppForeground;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * Ads on the GDT stand-in: a non-member gets the interstitial when the app comes to the foreground,
 * Main's banner and a native ad in Main's list, and WordBook's banner; once the server says the user
 * is a member and Main has refreshed the membership, none of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsJobTest.ReturningUser.class)
public class AdsJobTest {
    @Rule public BackendRule backend = new BackendRule();
    @Rule public AppForeground process = new AppForeground();

    /** The app as it starts after an earlier run stored the user's consent (so the ad SDK is initialised). */
    public static class ReturningUser extends InitApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_policy_agreed", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void nonMemberSeesAdsAndMemberNone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File a = File.createTempFile("lesson-a", ".mp3"), b = File.createTempFile("lesson-b", ".mp3");
        new PlaylistManager(app).add(Arrays.asList(movie(a), movie(b))); // the device's playlist

        // a non-member: interstitial on coming to the foreground, Main's banner and feed ad, WordBook's banner
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        process.enter();
        BackendRule.await(() -> showsAd(main.findViewById(R.id.banner_container)) && interstitial() != null);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        close(interstitial());
        main.findViewById(R.id.wordbook).performClick();
        WordBookActivity words = next(main, WordBookActivity.class);
        BackendRule.await(() -> showsAd(words.findViewById(R.id.banner_container)));

        // the server makes the user a member; Main refreshes the membership of the stored session
        AuthResponse user = backend.register("member", "13800000017", "Passw0rd!");
        backend.server.setMembership(user.getId(), "PROMONTH", 30);
        new SessionManager(app).saveUserInfo(user); // as the login screen stores an accepted login
        words.findViewById(R.id.main_page).performClick();
        MainActivity refreshing = next(words, MainActivity.class);
        BackendRule.await(() -> ((InitApplication) app).getMember());
        // Main then drops the session (the app's JwtUtil refuses the stand-in's token); the membership stays
        BackendRule.await(() -> !new SessionManager(app).isLoggedIn());
        new PlaylistManager(app).add(Arrays.asList(movie(a), movie(b))); // the device's playlist again

        refreshing.findViewById(R.id.wordbook).performClick();
        WordBookActivity memberWords = next(refreshing, WordBookActivity.class);
        memberWords.findViewById(R.id.main_page).performClick();
        MainActivity memberMain = next(memberWords, MainActivity.class);
        process.leave();
        process.enter(); // back within 30 s: a non-member would get the second interstitial slot
        assertFalse(showsAd(memberWords.findViewById(R.id.banner_container)));
        assertFalse(showsAd(memberMain.findViewById(R.id.banner_container)));
        assertEquals(2, new PlaylistManager(memberMain).getPlaylist().size());
        assertEquals(2, ((RecyclerView) memberMain.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertNull(interstitial());
    }

    private static Movie movie(File file) {
        return new Movie(file.getName(), file.getPath(), file.getPath() + ".pcm", file.getPath() + ".json", Uri.fromFile(file).toString(), "audio");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static boolean showsAd(View view) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, "广告 AD", View.FIND_VIEWS_WITH_TEXT);
        return view.isShown() && !found.isEmpty();
    }

    /** The placeholder interstitial on screen, if one is. */
    private static Dialog interstitial() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && showsAd(d.getWindow().getDecorView())) return d;
        }
        return null;
    }

    private static void close(Dialog ad) {
        ArrayList<View> close = new ArrayList<>();
        ad.getWindow().getDecorView().findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertFalse(ad.isShowing());
    }
}
