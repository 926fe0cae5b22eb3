/*
 * Retrofit declarations for account endpoints: login, WeChat login, registration, password
 * changes, token refresh and status, code sending and email verification. Each returns a Call
 * whose reply comes wrapped in ResponseWrapper, with Void where no payload is expected.
 */
package tech.zallavex.studyplayer.data.server;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("v1/auth/login")
    Call<ResponseWrapper<AuthResponse>> login(@Body LoginRequest loginRequest);

    @POST("v1/auth/wechat")
    Call<ResponseWrapper<AuthResponse>> loginWithWeChat(@Body WxLoginRequest request);

    /**
     * Declared as POST with no body; the reply payload is a single string.
     */
    @POST("v1/auth/getWxParams")
    Call<ResponseWrapper<String>> getWxParams();

    @POST("v1/auth/change-password")
    Call<ResponseWrapper<AuthResponse>> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @POST("v1/auth/forget-password")
    Call<ResponseWrapper<AuthResponse>> forgetPassword(@Body ForgetPasswordRequest forgetPasswordRequest);

    @POST("v1/auth/register")
    Call<ResponseWrapper<AuthResponse>> register(@Body RegisterRequest registerRequest);

    /**
     * Takes no arguments and returns a fresh AuthResponse in the wrapper.
     */
    @POST("v1/auth/refresh-token")
    Call<ResponseWrapper<AuthResponse>> refreshToken();

    @GET("v1/auth/token-status")
    Call<ResponseWrapper<TokenStatusResponse>> getTokenStatus();

    @POST("v1/auth/send-code")
    Call<ResponseWrapper<CodeResponse>> sendCode(@Body CodeRequest codeRequest);

    /**
     * No request body and a Void payload, so success is read from the wrapper alone.
     */
    @POST("v1/auth/verification/email")
    Call<ResponseWrapper<Void>> verifyEmail();

    /**
     * Send reset password email post call.
     *
     * @param sendResetPasswordEmailReq the request
     * @return the call
     */
   @POST("v1/auth/send-reset-password-email")
   Call<ResponseWrapper<Void>> sendResetPasswordEmail(@Body SendResetPasswordEmailReqDto sendResetPasswordEmailReq);

}
