package tech.zallavex.studyplayer.data.server;

import unnamed.a33;
import unnamed.fr;
import unnamed.hm;
import unnamed.ka1;

/**
 * login, loginWithWeChat, register, changePassword, forgetPassword and refreshToken all return
 * AuthResponse, which carries a token. refreshToken, getTokenStatus, getWxParams and verifyEmail
 * take no arguments.
 */
public interface AuthApi {

    @a33("v1/auth/login")
    fr<ResponseWrapper<AuthResponse>> login(@hm LoginRequest loginRequest);

    @a33("v1/auth/wechat")
    fr<ResponseWrapper<AuthResponse>> loginWithWeChat(@hm WxLoginRequest request);

    @a33("v1/auth/getWxParams")
    fr<ResponseWrapper<String>> getWxParams();

    @a33("v1/auth/change-password")
    fr<ResponseWrapper<AuthResponse>> changePassword(@hm ChangePasswordRequest changePasswordRequest);

    @a33("v1/auth/forget-password")
    fr<ResponseWrapper<AuthResponse>> forgetPassword(@hm ForgetPasswordRequest forgetPasswordRequest);

    @a33("v1/auth/register")
    fr<ResponseWrapper<AuthResponse>> register(@hm RegisterRequest registerRequest);

    @a33("v1/auth/refresh-token")
    fr<ResponseWrapper<AuthResponse>> refreshToken();

    @ka1("v1/auth/token-status")
    fr<ResponseWrapper<TokenStatusResponse>> getTokenStatus();

    @a33("v1/auth/send-code")
    fr<ResponseWrapper<CodeResponse>> sendCode(@hm CodeRequest codeRequest);

    @a33("v1/auth/verification/email")
    fr<ResponseWrapper<Void>> verifyEmail();

    /**
     * Send reset password email post call.
     *
     * @param sendResetPasswordEmailReq the request
     * @return the call
     */
   @a33("v1/auth/send-reset-password-email")
   fr<ResponseWrapper<Void>> sendResetPasswordEmail(@hm SendResetPasswordEmailReqDto sendResetPasswordEmailReq);

}
