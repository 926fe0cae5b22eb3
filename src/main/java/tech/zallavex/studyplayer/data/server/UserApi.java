/*
 * Declares Retrofit endpoints under v1/users; each method returns an unexecuted Call whose body is
 * a ResponseWrapper, and the caller runs it with execute or enqueue.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.data.server.user.UpdateEmailRequest;
import tech.zallavex.studyplayer.data.server.user.UpdatePhoneRequest;
import tech.zallavex.studyplayer.user.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @POST("v1/users/upload")
    Call<ResponseWrapper<Void>> uploadAvatar(@Body User user);

    @DELETE("v1/users")
    Call<ResponseWrapper<Void>> deleteAccount();

    /**
     * Retrofit leaves out the userId query parameter when the value is null.
     */
    @GET("v1/users/getAvatar")
    Call<ResponseWrapper<AuthResponse>> getUserAvatar(@Query("userId") Long userId);
    @POST("v1/users/update-phone")
    Call<ResponseWrapper<Void>> updatePhone(@Body UpdatePhoneRequest request);

    @POST("v1/users/update-email")
    Call<ResponseWrapper<Void>> updateEmail(@Body UpdateEmailRequest request);


}
