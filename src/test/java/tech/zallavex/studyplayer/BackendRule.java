package tech.zallavex.studyplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import tech.zallavex.stub.ai.ChatCompletionsServer;
import tech.zallavex.stub.ai.DashScopeServer;
import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.RegisterRequest;
import tech.zallavex.studyplayer.presentation.ui.activity.MainActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.StartActivity;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * Runs the backend stand-in on 127.0.0.1 for one test and points the app's host setting and
 * session context (RetrofitClient) at it.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
        RetrofitClient.setAppContext(RuntimeEnvironment.getApplication());
        deviceHasAnId();
    }

    /** A device has an ANDROID_ID (DeviceIdUtil reads it); Robolectric's starts empty. */
    public static void deviceHasAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c7e1a3d4e60");
    }

    @Override
    protected void after() {
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    /** Runs the main looper (where the app's callbacks land) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** As await, for work that takes longer (speech, OCR, ffmpeg): up to the given seconds. */
    public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Registers an account on the stand-in (code, then register) and returns its answer. */
    public AuthResponse register(String username, String phone, String password) throws Exception {
        AuthApi auth = RetrofitClient.getClientOnChildThread().create(AuthApi.class);
        auth.sendCode(new CodeRequest(phone, "register")).execute();
        return auth.register(new RegisterRequest(username, phone, password)).execute().body().getData();
    }

    /**
     * The public folders (Download, DCIM, ...) lie in shared storage, as on a device (Robolectric
     * keeps them apart), so FileProvider's external-path serves files saved there.
     */
    public static void sharedStorageHoldsPublicFolders() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /**
     * Main as the launcher opens it once the terms are agreed to (the ad SDK is then initialised;
     * Main fetches the AI config from the stand-in; the AI stand-ins are installed), with a new
     * user signed in, stored as the login screen stores an accepted login
     * (SessionManager.saveUserInfo with the stand-in's answer). Main's own token check refuses the
     * stand-in's token (the app's embedded JWT key stays) and ends the session; the same login is
     * then stored again, as signing in once more would.
     */
    public MainActivity signedInMain(String username, String phone) throws Exception {
        ChatCompletionsServer.install(server);
        DashScopeServer.install(server);
        sharedStorageHoldsPublicFolders();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        AuthResponse login = register(username, phone, "Secret123");
        session.saveUserInfo(login);
        Application app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        start.findViewById(R.id.agree_btn).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        await(() -> !session.isLoggedIn());
        session.saveUserInfo(login);
        return main;
    }
}
