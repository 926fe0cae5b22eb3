/*
 * Retrofit endpoints for quota and revenue in two parallel sets: one keyed by device id and
 * returning TempUsers data, one keyed by user id and returning Reward data. Each set has an update
 * POST that takes only the id as a query parameter, a remain POST that sends a JSON body, and a
 * GET. Every response arrives inside ResponseWrapper.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.TempUsers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuotaAndRevenueApi {

    /**
     * Returns TempUsersResponse, which nests the record under tempUser, unlike the remain and get
     * calls that return TempUsers directly.
     */
    @POST("v1/quota/quota-and-revenue-update")
    Call<ResponseWrapper<TempUsersResponse>> updateQuotaAndRevenue(
            @Query("deviceId") String deviceId
    );
    @POST("v1/quota/quota-and-revenue-remain")
    Call<ResponseWrapper<TempUsers>> updateQuotaRemain(
           @Body TempUsersRequest request
    );

    @POST("v1/quota/quota-and-revenue-user-remain")
    Call<ResponseWrapper<Reward>> updateUserQuotaRemain(
           @Body RewardRequest request
    );

    @GET("v1/quota/quota-and-revenue-get")
    Call<ResponseWrapper<TempUsers>> getQuotaAndRevenue(
            @Query("deviceId") String deviceId
    );

    /**
     * Like the device update, this returns a wrapper object, RewardResponse, with the Reward
     * nested inside it.
     */
    @POST("v1/quota/quota-and-revenue-user-update")
    Call<ResponseWrapper<RewardResponse>> updateUserQuotaAndRevenue(
            @Query("userId") Long userId
    );

    @GET("v1/quota/quota-and-revenue-user-get")
    Call<ResponseWrapper<Reward>> getUserQuotaAndRevenue(
            @Query("userId") Long userId
    );
}
