package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.server.user.UserApi;
import tech.zallavex.studyplayer.user.AvatarHelper;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.work.UpdateWordbookWorker;

/**
 * Account info: an avatar picked from the gallery, cropped square by the uCrop stand-in and
 * uploaded; logout; delete account. The session is stored as LoginActivity stores an accepted
 * login (BackendRule.signIn): the UI login itself is refused by the app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountInfoTest {
    @Rule public BackendRule backend = new BackendRule();

    /** The avatar the stand-in returns for the user (getAvatar needs no login). */
    private static String serverAvatar(long id) {
        try {
            return RetrofitClient.getClientOnChildThread().create(UserApi.class).getUserAvatar(id).execute().body().getData().getAvatar();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void avatarCroppedAndUploadedLogoutAndDelete() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        long id = backend.register("cara", "13600000000", "Secret#123").getId();
        backend.signIn("cara", "Secret#123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AccountInfoActivity account = open(intent(AccountInfoActivity.class).putExtra("from", "my"));

        // Avatar: gallery -> the crop screen -> upload. The photo is red in its centre square, blue at the sides.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(picked);
        canvas.clipRect(50, 0, 250, 200);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(account, R.id.iv_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(account);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).create().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        BackendRule.await(() -> serverAvatar(id) != null);
        assertEquals(session.getUser().getAvatar(), serverAvatar(id));
        Bitmap avatar = AvatarHelper.decodeBase64(serverAvatar(id));
        assertEquals(avatar.getWidth(), avatar.getHeight());
        for (int[] at : new int[][]{{0, 0}, {avatar.getWidth() / 2, avatar.getHeight() / 2}, {avatar.getWidth() - 1, avatar.getHeight() - 1}}) {
            int pixel = avatar.getPixel(at[0], at[1]);
            assertTrue("red at " + at[0] + "," + at[1], Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }

        // Logout: the changed word-book rows go up, then word book, membership and session are
        // cleared and the word-book work is cancelled.
        AppDatabase.getDatabase(app).wordbookDao().add(new WordBookEntity("apple"));
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UpdateWordbookWorker.class)
                .addTag("update_wordbook_work_tag").setInitialDelay(1, TimeUnit.HOURS).build();
        WorkManager.getInstance(app).enqueue(work).getResult().get();
        click(account, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        next(account, MyActivity.class);
        assertTrue(backend.server.wordbook(id).contains("apple"));
        assertTrue(AppDatabase.getDatabase(app).wordbookDao().queryByUpdateTime(0, Long.MAX_VALUE).isEmpty());
        assertFalse(session.isLoggedIn());
        assertFalse(app.getSharedPreferences("global_preferences", Context.MODE_PRIVATE).getBoolean("is_member", true));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState());

        // Delete account (a FREE plan may): the server forgets the user.
        backend.signIn("cara", "Secret#123");
        account = open(intent(AccountInfoActivity.class).putExtra("from", "my"));
        click(account, R.id.btn_delete_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("注销成功");
        next(account, MyActivity.class);
        assertFalse(session.isLoggedIn());
        assertTrue(backend.server.wordbook(id).isEmpty());
    }
}
