package tech.zallavex.studyplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import tech.zallavex.stub.ai.ChatCompletionsServer;
import tech.zallavex.stub.ai.DashScopeServer;
import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.stub.bilibili.BilibiliStub;
import tech.zallavex.stub.dict.YouDaoServer;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * The start command (README): starts the stand-ins on 127.0.0.1, points the app's host setting at
 * them, then, under Robolectric, creates the Application and the manifest's launcher activity (or
 * the activity named by -Dactivity=...) and writes a PNG of its screen to target/screens/; with
 * -Dtap=ID it then taps the view with that id and writes a second PNG, NAME-ID.png.
 * Not a test of its own: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("port", 0));
        new BilibiliStub(server);
        ChatCompletionsServer.install(server);
        DashScopeServer.install(server);
        YouDaoServer.install(server);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
        System.out.println("stand-ins at " + server.origin());
        BackendRule.deviceHasAnId();
        BackendRule.plusAllowed(); // the user has granted the storage access Main's "+" asks for

        String name = System.getProperty("activity");
        Intent intent = name != null
                ? new Intent().setClassName(RuntimeEnvironment.getApplication(), name)
                : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        File png = screenshot(activity, cls.getSimpleName());
        System.out.println("screen of " + cls.getName() + " written to " + png);
        String tap = System.getProperty("tap");
        if (tap != null) {
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a sheet slides in
            settle();
            png = screenshot(activity, cls.getSimpleName() + "-" + tap);
            System.out.println("screen after tapping " + tap + " written to " + png);
        }
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a window's root view (an activity's or a dialog's) into target/screens/NAME.png. */
    public static File screenshot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
