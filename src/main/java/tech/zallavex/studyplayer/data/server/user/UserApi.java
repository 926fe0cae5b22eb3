/*
 * Retrofit calls for the user account: avatar lookup by userId and upload of a whole User, account
 * deletion, phone and email updates, and invite-code lookup, invitee list and update. Only
 * getUserAvatar passes a user id explicitly; the others name no user in their arguments.
 */
package tech.zallavex.studyplayer.data.server.user;

import java.util.List;

import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.user.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * The payload type is AuthResponse, not an avatar-specific class.
     */
    @GET("v1/users/getAvatar")
    Call<ResponseWrapper<AuthResponse>> getUserAvatar(@Query("userId") Long userId);

    @POST("v1/users/upload")
    Call<ResponseWrapper<Void>> uploadAvatar(@Body User user);

    /**
     * HTTP DELETE with no body or query.
     */
    @DELETE("v1/users")
    Call<ResponseWrapper<Void>> deleteAccount();

    @POST("v1/users/update-phone")
    Call<ResponseWrapper<Void>> updatePhone(@Body UpdatePhoneRequest request);

    @POST("v1/users/update-email")
    Call<ResponseWrapper<Void>> updateEmail(@Body UpdateEmailRequest request);

    @GET("v1/users/my-inviter-code")
    Call<ResponseWrapper<MyInviterCodeResponse>> getMyInviterCode();

    @GET("v1/users/my-invitees")
    Call<ResponseWrapper<List<MyInviteeResponse>>> getMyInvitees();

    @POST("v1/users/update-invite-code")
    Call<ResponseWrapper<Void>> updateInviteCode(@Body UpdateInviteCodeRequest request);
}
