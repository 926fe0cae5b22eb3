package tech.zallavex.studyplayer.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.BackendRule;

import java.io.File;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

/** A MediaController connected to PlayMediaService through a SessionToken plays a generated file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = tech.zallavex.studyplayer.PacedAudioTrack.class)
public class PlayMediaServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the main looper (the player's thread and the session's) until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void controllerPlaysAFileAndSeeksBackWithTheCustomCommand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service's PlaylistManager keys the playlist by the device's ANDROID_ID.
        BackendRule.deviceHasAnId();
        ComponentName name = new ComponentName(app, PlayMediaService.class);
        ServiceController<PlayMediaService> service = Robolectric.buildService(PlayMediaService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.get().onBind(new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)));

        ListenableFuture<MediaController> future = new MediaController.Builder(app, new SessionToken(app, name)).buildAsync();
        runUntil("the controller to connect", future::isDone);
        MediaController controller = future.get();
        assertTrue(controller.isConnected());

        controller.setMediaItem(MediaItem.fromUri(Uri.fromFile(BackendRule.tone(new File(tmp.getRoot(), "tone.wav"), 3))));
        controller.prepare();
        controller.play();
        // Robolectric's AudioTrack counts every frame written as played at once, so the player
        // writes the whole file in a step or two and may already have ended: the position is what
        // shows that it played.
        runUntil("playback to advance", () -> controller.getCurrentPosition() > 500);
        assertEquals(3000, controller.getDuration(), 50);

        // The notification's "back 5 s" custom command, granted at connection, seeks to the start.
        long before = controller.getCurrentPosition();
        Future<SessionResult> result = controller.sendCustomCommand(
                new SessionCommand(ServiceConstant.ACTION_REW_5, Bundle.EMPTY), Bundle.EMPTY);
        runUntil("the custom command's result", result::isDone);
        assertEquals(SessionResult.RESULT_SUCCESS, result.get().resultCode);
        runUntil("the seek back", () -> controller.getCurrentPosition() < before);

        controller.release();
        service.destroy();
    }
}
