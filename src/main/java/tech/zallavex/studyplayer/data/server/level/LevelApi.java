/*
 * Two Retrofit calls for a user's level: a GET by userId query and a POST sending a
 * LevelRecordReqDto, both answering with a LevelResDto in ResponseWrapper.
 */
package tech.zallavex.studyplayer.data.server.level;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LevelApi {
    @GET("v1/level/level-get")
    Call<ResponseWrapper<LevelResDto>> getLevel(@Query("userId")Long userId);

    @POST("v1/level/level-record-update")
    Call<ResponseWrapper<LevelResDto>> updateRecordLevel(@Body LevelRecordReqDto levelRecordReqDto);

}
