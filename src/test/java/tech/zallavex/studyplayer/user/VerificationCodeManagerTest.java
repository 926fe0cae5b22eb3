package tech.zallavex.studyplayer.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.CodeResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.presentation.viewmodel.CodeViewModel;

/**
 * A code sent by the stand-in and saved as the register screen saves it is accepted once within
 * five minutes, and refused once it is older.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerificationCodeManagerTest {
    @Rule public BackendRule backend = new BackendRule();

    private static final String PHONE = "13900000000";

    private String sendAndSave(Context context) throws Exception {
        CodeViewModel codes = new CodeViewModel();
        List<Resource<?>> sent = new ArrayList<>();
        codes.getCodeResponse().observeForever(sent::add);
        codes.sendCode(new CodeRequest(PHONE, "register"));
        BackendRule.await(() -> !sent.isEmpty());
        CodeResponse response = (CodeResponse) ((Resource.Success<?>) sent.get(0)).getData();
        new VerificationCodeManager(context).saveCode(response.getPhone(), response.getCode(), "register");
        return response.getCode();
    }

    /** Moves the saved code's time back, as if that much time had passed since it was sent. */
    private static void age(Context context, long millis) {
        SharedPreferences prefs = context.getSharedPreferences("verification_code_pref", Context.MODE_PRIVATE);
        String key = "time_" + PHONE + "_register";
        prefs.edit().putLong(key, prefs.getLong(key, 0) - millis).commit();
    }

    @Test
    public void sentCodeIsRefusedOnceExpired() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VerificationCodeManager manager = new VerificationCodeManager(context);

        String code = sendAndSave(context);
        age(context, 5 * 60_000L + 1_000L);
        assertFalse("expired code", manager.verifyCode(PHONE, code, "register"));

        code = sendAndSave(context);
        age(context, 4 * 60_000L);
        assertFalse("wrong code", manager.verifyCode(PHONE, "x" + code, "register"));
        assertTrue(manager.verifyCode(PHONE, code, "register"));
        assertFalse("used once", manager.verifyCode(PHONE, code, "register"));
    }
}
