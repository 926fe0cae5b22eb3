package tech.zallavex.studyplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import tech.zallavex.stub.ai.ChatCompletionsServer;
import tech.zallavex.stub.ai.DashScopeServer;
import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.studyplayer.Ads.RewardVideoActivity;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.LoginRequest;
import tech.zallavex.studyplayer.data.server.QuotaAndRevenueApi;
import tech.zallavex.studyplayer.data.server.RegisterRequest;
import tech.zallavex.studyplayer.domain.MediaFile;
import tech.zallavex.studyplayer.presentation.adapter.PlayListAdapter;
import tech.zallavex.studyplayer.presentation.service.PlayMediaService;
import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.DisplayActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.MainActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.StartActivity;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.words.Transcription;

/**
 * Runs the backend stand-in on 127.0.0.1 for one test and points the app's host setting and
 * session context (RetrofitClient) at it.
 */
public class BackendRule extends ExternalResource {
    public BackendServer server;
    private ServiceController<PlayMediaService> playerService;
    private AuthResponse login;

    @Override
    protected void before() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
        RetrofitClient.setAppContext(RuntimeEnvironment.getApplication());
        deviceHasAnId();
        // FileProvider keeps each authority's roots in a static cache; Robolectric gives every test
        // new storage folders, so the roots one test cached don't hold the next test's files.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** A device has an ANDROID_ID (DeviceIdUtil reads it); Robolectric's starts empty. */
    public static void deviceHasAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c7e1a3d4e60");
    }

    @Override
    protected void after() {
        if (playerService != null) playerService.destroy(); // its media session would outlive the test
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Starts a backend and points the host setting at it before Robolectric creates the
     * Application (call it from @BeforeClass; stop it and clear the setting in @AfterClass), so
     * what InitApplication.onCreate sends reaches it.
     */
    public static BackendServer startBeforeApp() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
        return server;
    }

    /** Runs the main looper (where the app's callbacks land) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Like await, but the main looper's clock runs too (layout passes, animations, delayed posts). */
    public static void awaitUi(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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

    /**
     * As await(condition, seconds), but the main looper's clock moves on 10 ms a step, so the
     * player's delayed tasks (its subtitle follower, the translation's progress) come due.
     */
    public static void awaitStepping(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.interrupted(); // the player interrupts the main thread when its translation ends
            Thread.sleep(2);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The reward video the host started (RewardVideoActivity on the GDT stand-in) plays out and is
     * closed, and its result goes back to the host.
     */
    public static void rewardVideoWatched(Activity host) throws InterruptedException {
        Intent adIntent = shadowOf(host).getNextStartedActivity();
        RewardVideoActivity ad = Robolectric.buildActivity(RewardVideoActivity.class, adIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the placeholder video plays out
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        await(ad::isFinishing);
        shadowOf(host).receiveResult(adIntent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }

    /** A signed-up user's quotas as the stand-in holds them now. */
    public static Reward userQuota(long userId) {
        try {
            return RetrofitClient.getClientOnChildThread().create(QuotaAndRevenueApi.class).getUserQuotaAndRevenue(userId).execute().body().getData();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app as a user starts it: the launcher's consent screen, with the terms agreed to (the ad SDK starts). */
    public static StartActivity agreedAtLaunch() {
        Application app = RuntimeEnvironment.getApplication();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        start.findViewById(R.id.agree_btn).performClick();
        return start;
    }

    /** Registers an account on the stand-in (code, then register) and returns its answer. */
    public AuthResponse register(String username, String phone, String password) throws Exception {
        AuthApi auth = RetrofitClient.getClientOnChildThread().create(AuthApi.class);
        auth.sendCode(new CodeRequest(phone, "register")).execute();
        return auth.register(new RegisterRequest(username, phone, password)).execute().body().getData();
    }

    /**
     * Logs in on the stand-in and stores its AuthResponse as LoginActivity does after an accepted
     * login (SessionManager.saveUserInfo). The login screen itself refuses the stand-in's token
     * (JwtUtil's embedded key stays), so screens behind login are reached from behind that check.
     */
    public AuthResponse signIn(String identifier, String password) throws Exception {
        AuthResponse accepted = RetrofitClient.getClientOnChildThread().create(AuthApi.class)
                .login(new LoginRequest(identifier, password, "device-1")).execute().body().getData();
        new SessionManager(RuntimeEnvironment.getApplication()).saveUserInfo(accepted);
        return accepted;
    }

    /** Writes a tone of the given length to the file with ffmpeg (WAV or MP3 by its name). */
    public static File tone(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        java.lang.Process ff = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds, file.getAbsolutePath()).inheritIO().start();
        assertTrue("ffmpeg", ff.waitFor() == 0 && file.length() > 0);
        return file;
    }

    /** A device's audio file: a MediaStore row and a tone at its path. */
    public static Uri mediaStoreAudio(String displayName, int seconds) throws Exception {
        Uri uri = mediaStoreRow(displayName);
        tone(pathOf(uri), seconds);
        return uri;
    }

    /** A WAV's row in the device's MediaStore; Robolectric's media provider picks its path (pathOf). */
    public static Uri mediaStoreRow(String displayName) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName);
        row.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    public static File pathOf(Uri row) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(row, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /**
     * The device has a shared storage volume, and the user has granted the media and all-files
     * access that Main's "+" asks for.
     */
    public static void plusAllowed() {
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** Whether a user sees the view: shown, and some of it inside the window. */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Main's "+", the sheet slides up (the clock runs a second for each move), then the sheet's entry, once it is on screen. */
    public static void fromPlusSheet(Activity main, int entry) {
        assertTrue(main.findViewById(R.id.click_button).isShown());
        main.findViewById(R.id.click_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(onScreen(main.findViewById(entry)));
        main.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * "+" then "add local file": DisplayActivity lists the device's media (Robolectric's media
     * provider answers the video collection with every row too, so a file is listed twice) and a
     * tap on the file's audio row adds it; Main comes back with it listed (the user signed in by
     * signedInMain).
     */
    public ActivityController<MainActivity> listedThroughPlus(Activity main, String displayName) throws InterruptedException {
        fromPlusSheet(main, R.id.add_local_source);
        Activity display = Robolectric.buildActivity(DisplayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView files = display.findViewById(R.id.listView);
        files.findViewHolderForAdapterPosition(audioRow(files, displayName)).itemView.performClick();
        assertTrue(display.isFinishing());
        return mainKeepingLogin(shadowOf(display).getNextStartedActivity());
    }

    /**
     * The row of DisplayActivity's list that shows the device's audio file of that name, once it
     * is laid out (a non-member's feed ad may take a row among the files).
     */
    public static int audioRow(RecyclerView files, String displayName) throws InterruptedException {
        int[] audio = {-1};
        awaitStepping(() -> {
            List<?> found = ((PlayListAdapter) files.getAdapter()).getMediaFiles();
            audio[0] = -1;
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i) instanceof MediaFile && ((MediaFile) found.get(i)).type.equals("audio")
                        && displayName.equals(((MediaFile) found.get(i)).getDisplayName())) audio[0] = i;
            }
            return audio[0] >= 0 && files.findViewHolderForAdapterPosition(audio[0]) != null;
        }, 10);
        return audio[0];
    }

    /**
     * Speaks the sentences with espeak-ng into one WAV (22.05 kHz mono; any other name: ffmpeg
     * puts it beside a still picture in that container, PCM sound) and writes the subtitle file
     * the speech-to-text download leaves for it (MyFileUtils.readJsonFromFile's Transcription[],
     * one per sentence, times in seconds; each sentence's words share its span evenly).
     */
    public static void spokenLesson(File media, File sttJson, String... sentences) throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        List<Transcription> lines = new ArrayList<>();
        for (String sentence : sentences) {
            File part = File.createTempFile("sentence", ".wav");
            new ProcessBuilder("espeak-ng", "-w", part.getPath(), sentence).inheritIO().start().waitFor();
            byte[] bytes = Files.readAllBytes(part.toPath());
            part.delete();
            float start = pcm.size() / 44100f, span = (bytes.length - 44) / 44100f;
            pcm.write(bytes, 44, bytes.length - 44);
            String[] words = sentence.split(" ");
            Transcription.Word[] timed = new Transcription.Word[words.length];
            for (int i = 0; i < words.length; i++) {
                timed[i] = new Transcription.Word();
                timed[i].setWord(words[i]);
                timed[i].setStart(start + span * i / words.length);
                timed[i].setEnd(start + span * (i + 1) / words.length);
            }
            Transcription.Alternative alternative = new Transcription.Alternative();
            alternative.setText(sentence);
            alternative.setResult(timed);
            Transcription line = new Transcription();
            line.setAlternatives(new Transcription.Alternative[]{alternative});
            lines.add(line);
        }
        media.getParentFile().mkdirs();
        File wav = media.getName().endsWith(".wav") ? media : File.createTempFile("lesson", ".wav");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wav))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + pcm.size()));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(0x00010001));
            out.writeInt(Integer.reverseBytes(22050));
            out.writeInt(Integer.reverseBytes(44100));
            out.writeInt(Integer.reverseBytes(0x00100002));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(pcm.size()));
            pcm.writeTo(out);
        }
        if (wav != media) {
            new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=navy:s=320x180:r=5", "-i", wav.getPath(),
                    "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "pcm_s16le", media.getPath()).inheritIO().start().waitFor();
            wav.delete();
        }
        sttJson.getParentFile().mkdirs();
        Files.write(sttJson.toPath(), new Gson().toJson(lines).getBytes("UTF-8"));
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
    public ActivityController<MainActivity> signedInMain(String username, String phone) throws Exception {
        ChatCompletionsServer.install(server);
        DashScopeServer.install(server);
        sharedStorageHoldsPublicFolders();
        login = register(username, phone, "Secret123");
        new SessionManager(RuntimeEnvironment.getApplication()).saveUserInfo(login);
        return mainKeepingLogin(shadowOf(agreedAtLaunch()).getNextStartedActivity());
    }

    /** Main as the intent opens it, the login stored again once Main's token check has ended the session (signedInMain). */
    private ActivityController<MainActivity> mainKeepingLogin(Intent intent) throws InterruptedException {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> !session.isLoggedIn());
        session.saveUserInfo(login);
        return main;
    }

    /** The sentences spoken (spokenLesson) into Download/NAME, with no transcript beside it yet. */
    public static File spokenDownload(String name, String... sentences) throws Exception {
        File media = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        spokenLesson(media, File.createTempFile("none", ".json"), sentences);
        return media;
    }

    /**
     * What the stand-in's speech-to-text task yields (nothing here recognises speech): the
     * sentences, their words 400 ms apart, and their translations.
     */
    public void transcriptIs(String[] sentences, String[] translations) {
        StringBuilder words = new StringBuilder(), lines = new StringBuilder();
        int ms = 0;
        for (int s = 0; s < sentences.length; s++) {
            for (String word : sentences[s].split(" ")) {
                words.append(words.length() > 0 ? "," : "").append(String.format(
                        "{\"SentenceId\":%d,\"Start\":%d,\"End\":%d,\"Text\":\"%s\"}", s + 1, ms, ms + 400, word));
                ms += 400;
            }
            lines.append(s > 0 ? "," : "").append("{\"Text\":\"").append(translations[s]).append("\"}");
        }
        String[] result = {"{\"Transcription\":{\"Paragraphs\":[{\"Words\":[" + words + "]}]}}",
                "{\"Translation\":{\"Paragraphs\":[{\"Sentences\":[" + lines + "]}]}}"};
        server.setTranscriber((file, audio) -> result);
    }

    /**
     * The player as a tap on the file's row in Main opens it: the file is listed as the app lists
     * its own results (ActivityUtil.addResource); PlayMediaService answers the player's bind as
     * the system would. (Wait on the player with awaitStepping.)
     */
    public ActivityController<CustomPlayerActivity> playerOn(ActivityController<MainActivity> main, File media) throws Exception {
        MainActivity m = main.get();
        ActivityUtil.addResource(m, new PlaylistManager(m), new SessionManager(m), media.getName(), media.getPath(), ResourceSource.TRANSLATE, null);
        main.pause().resume();
        return playerFromList(main);
    }

    /** The player as a tap on the last file's row in Main opens it (PlayMediaService answers its bind). */
    public ActivityController<CustomPlayerActivity> playerFromList(ActivityController<MainActivity> main) {
        MainActivity m = main.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = m.findViewById(R.id.recycler_view);
        int row = list.getAdapter().getItemCount() - 1;
        while (list.getAdapter().getItemViewType(row) != 0) row--;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ComponentName name = new ComponentName(m, PlayMediaService.class);
        playerService = Robolectric.buildService(PlayMediaService.class).create();
        shadowOf(m.getApplication()).setComponentNameAndServiceForBindService(name,
                playerService.get().onBind(new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)));
        return Robolectric.buildActivity(CustomPlayerActivity.class, shadowOf(m).getNextStartedActivity()).setup();
    }
}
