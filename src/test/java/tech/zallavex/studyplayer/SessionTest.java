package tech.zallavex.studyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.studyplayer.presentation.ui.activity.MainActivity;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.TelemetryUtil;

/**
 * The app's entry reaches the server's telemetry; a token the server marks unusable (the account
 * logged in elsewhere) logs the user out when Main checks it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static BackendServer server;

    @BeforeClass
    public static void backendBeforeTheApp() throws Exception {
        server = BackendRule.startBeforeApp();
        // TelemetryUtil keeps the settings of the first Application it meets, as one process has
        // one; tests before this one ran earlier Applications in this JVM, so it is cleared here as
        // a new process would start it.
        Field kept = TelemetryUtil.class.getDeclaredField("globalSetting");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void entryIsReportedAndAnUnusableTokenLogsOut() throws Exception {
        // InitApplication.onCreate reported the entry (once a day) as the app started.
        BackendRule.await(() -> !server.records("telemetry").isEmpty());
        assertEquals("enter_app", server.records("telemetry").get(0).get("operation").getAsString());

        // A session stored as the login screen stores an accepted login (the app's JwtUtil refuses
        // the stand-in's tokens, so the login screen itself cannot get this far).
        BackendRule.deviceHasAnId();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveUserInfo(new BackendRule().register("amy", "13800000000", "Secret123"));
        server.setTokenUsable(session.getToken(), false);

        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        BackendRule.await(() -> !session.isLoggedIn());
        assertEquals("用户已在其他设备上登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
