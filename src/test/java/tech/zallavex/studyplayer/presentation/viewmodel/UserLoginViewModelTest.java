package tech.zallavex.studyplayer.presentation.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.LoginRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.TokenStatusResponse;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * Password login as the login screen joins it: UserLoginViewModel, then SessionManager.saveUserInfo
 * on success, then AuthViewModel's token check sends the stored token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserLoginViewModelTest {
    @Rule public BackendRule backend = new BackendRule();

    private static <T> List<T> values(LiveData<T> data) {
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        return seen;
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneStoresTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        backend.register("amy", "13800000000", "Secret123");

        UserLoginViewModel login = new UserLoginViewModel();
        List<Resource<?>> results = values(login.getAuthResponse());
        login.login("13800000000", "wrong", "device-1");
        BackendRule.await(() -> results.size() == 1);
        assertEquals("用户名或密码错误", ((Resource.Error<?>) results.get(0)).getMessage());
        assertFalse(session.isLoggedIn());

        // The right password: the stand-in accepts it, but its token is not signed with the app's
        // embedded key, so the view model's JwtUtil check refuses it.
        login.login("13800000000", "Secret123", "device-1");
        BackendRule.await(() -> results.size() == 2);
        assertEquals("用户登录失败，请重试", ((Resource.Error<?>) results.get(1)).getMessage());
        assertFalse(session.isLoggedIn());

        // Behind that check: the same accepted answer, handed to the session as the screen does.
        AuthResponse accepted = RetrofitClient.getClientOnChildThread().create(AuthApi.class)
                .login(new LoginRequest("13800000000", "Secret123", "device-1")).execute().body().getData();
        session.saveUserInfo(accepted);
        assertTrue(session.isLoggedIn());
        assertEquals("Bearer " + accepted.getToken(), session.getToken());
        assertEquals("amy", session.getUsername());
        assertEquals(PayPlan.FREE, session.getPayPlan());

        // The stored token goes out as Authorization: the stand-in knows the caller, until logout.
        List<TokenStatusResponse> status = values(new AuthViewModel().tokenStatus());
        BackendRule.await(() -> !status.isEmpty());
        assertTrue(status.get(0).getCanUse());
        session.clearSession();
        List<TokenStatusResponse> after = values(new AuthViewModel().tokenStatus());
        BackendRule.await(() -> !after.isEmpty());
        assertFalse(after.get(0).getCanUse());
    }
}
