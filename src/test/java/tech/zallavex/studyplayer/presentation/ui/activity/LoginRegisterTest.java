package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * Register with a sent code, login (wrong password refused; the right one is refused too by the
 * app's embedded JWT key, which stays), WeChat login without WeChat, forgot password, change
 * password, phone and email. Past the login check the session is stored as LoginActivity stores an
 * accepted login (BackendRule.signIn).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    @Rule public BackendRule backend = new BackendRule();

    private static void agree(android.app.Activity a) {
        ((CheckBox) a.findViewById(R.id.agreementCheckBox)).setChecked(true);
    }

    @Test
    public void registerLoginForgotAndChangeAccount() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        MyActivity my = open(intent(MyActivity.class));
        click(my, R.id.user_login);
        LoginActivity login = open(next(my, LoginActivity.class));
        click(login, R.id.btnRegister);
        RegisterActivity register = open(next(login, RegisterActivity.class));
        type(register, R.id.phoneNumber, "13900000000");
        type(register, R.id.user_username, "bob");
        type(register, R.id.passwordInput, "Secret#123");
        type(register, R.id.confirmPasswordInput, "Secret#123");
        agree(register);
        click(register, R.id.btnGetCode);
        toast("验证码已发送到您的手机");
        type(register, R.id.verify_code, sentCode("13900000000", "register"));
        // A password without a capital or a symbol is refused before anything is sent.
        type(register, R.id.passwordInput, "password1");
        type(register, R.id.confirmPasswordInput, "password1");
        click(register, R.id.btnRegister);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(register.isFinishing());
        type(register, R.id.passwordInput, "Secret#123");
        type(register, R.id.confirmPasswordInput, "Secret#123");
        click(register, R.id.btnRegister);
        BackendRule.await(register::isFinishing);
        next(register, MyActivity.class);
        assertEquals("bob", session.getUsername());

        // Logged out (logout itself is AccountInfo's job): the login form refuses a wrong password,
        // and the right one is refused by JwtUtil's embedded key.
        session.clearSession();
        login = open(intent(LoginActivity.class));
        // The picture code is shown at no less than three quarters of its own size, so its characters can be read.
        ImageView picture = login.findViewById(R.id.img_verifyCode);
        assertTrue(Screens.onScreen(login, R.id.img_verifyCode));
        Bitmap code = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertTrue(picture.getWidth() * 4 >= code.getWidth() * 3 && picture.getHeight() * 4 >= code.getHeight() * 3);
        agree(login);
        for (String[] attempt : new String[][]{{"wrong#Pass1", "用户名或密码错误"}, {"Secret#123", "用户登录失败，请重试"}}) {
            type(login, R.id.user_identifier_input, "bob");
            type(login, R.id.passwordInput, attempt[0]);
            type(login, R.id.verifyCodeInput, ReflectionHelpers.getField(login, "verifyCode"));
            click(login, R.id.btnLogin);
            toast(attempt[1]);
            assertFalse(session.isLoggedIn());
        }
        // WeChat login: WeChat is not installed here; the loading dialog does not stay up.
        click(login, R.id.btnWechatLogin);
        toast("您的设备没有安装微信！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(login, R.id.btnForgotPassword);
        ForgetPasswordActivity forgot = open(next(login, ForgetPasswordActivity.class));
        type(forgot, R.id.phoneNumber, "13900000000");
        click(forgot, R.id.btnGetCode);
        toast("验证码已发送到您的手机");
        type(forgot, R.id.passwordInput, "Newer#1234");
        type(forgot, R.id.confirmPasswordInput, "Newer#1234");
        type(forgot, R.id.verify_code, sentCode("13900000000", "resetPassword"));
        click(forgot, R.id.btnFinish);
        toast("密码修改成功!");

        // The new password is accepted by the server; signed in from behind the JWT check.
        backend.signIn("bob", "Newer#1234");
        AccountInfoActivity account = open(intent(AccountInfoActivity.class).putExtra("from", "my"));
        click(account, R.id.btn_change_password);
        ChangePasswordActivity change = open(next(account, ChangePasswordActivity.class));
        type(change, R.id.OldPassword, "Newer#1234");
        type(change, R.id.newPasswordInput, "Newest#123");
        type(change, R.id.confirmPasswordInput, "Newest#123");
        click(change, R.id.btnChangePassword);
        toast("密码修改成功，请重新登录!");
        next(change, LoginActivity.class);
        assertFalse(session.isLoggedIn());

        backend.signIn("bob", "Newest#123");
        account = open(intent(AccountInfoActivity.class).putExtra("from", "my"));
        click(account, R.id.et_phone);
        ChangeSingleValueActivity phone = open(next(account, ChangeSingleValueActivity.class));
        assertTrue(Screens.onScreen(phone, R.id.btnGetCode));
        type(phone, R.id.valueInput, "13700000000");
        click(phone, R.id.btnGetCode);
        toast("验证码已发送到您的手机");
        type(phone, R.id.verify_code, sentCode("13700000000", "login"));
        click(phone, R.id.btn_save);
        toast("修改手机号成功");
        assertEquals("13700000000", session.getPhone());
        click(account, R.id.et_email);
        ChangeSingleValueActivity email = open(next(account, ChangeSingleValueActivity.class));
        // An email needs no SMS code: the code field and its button stay hidden.
        assertFalse(Screens.onScreen(email, R.id.verify_code));
        assertFalse(Screens.onScreen(email, R.id.btnGetCode));
        type(email, R.id.valueInput, "bob@example.com");
        click(email, R.id.btn_save);
        toast("修改邮箱成功，请登录新邮箱验证");
        assertEquals("bob@example.com", session.getEmail());
        assertEquals("bob@example.com", backend.signIn("13700000000", "Newest#123").getEmail());
    }
}
