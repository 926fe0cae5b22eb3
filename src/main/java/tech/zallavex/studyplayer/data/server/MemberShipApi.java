/*
 * Retrofit POST sending the user id as query parameter, returning a wrapped MemberShipResponse.
 */
package tech.zallavex.studyplayer.data.server;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MemberShipApi {
    @POST("v1/membership/get-membership")
    Call<ResponseWrapper<MemberShipResponse>> getMemberShip(
            @Query("userId") Long userId
    );
}
