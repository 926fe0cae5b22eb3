/*
 * Retrofit calls for check-in points: two GETs read a user's points and exchange history by userId
 * query, and three POSTs send bodies to fetch recorded dates, record a check-in and exchange
 * points.
 */
package tech.zallavex.studyplayer.data.server.checkin;

import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CheckinPointApi {
    @GET("v1/checkin/checkin-get")
    Call<ResponseWrapper<PointResDto>> getPoint(@Query("userId")Long userId);

    @GET("v1/checkin/checkin-get-history")
    Call<ResponseWrapper<List<PointExchangeResDto>>> getExchangeHistory(@Query("userId")Long userId);

    /**
     * Sends its filter in a POST body rather than query parameters, unlike the two GETs above.
     */
    @POST("v1/checkin/checkin-record-date")
    Call<ResponseWrapper<List<PointRecordResDto>>> getRecordDates(@Body PointRecordReqDto pointRecordReqDto);

    @POST("v1/checkin/checkin-update")
    Call<ResponseWrapper<PointResDto>> updateRecordPoint(@Body PointRecordReqDto pointRecordReqDto);

    @POST("v1/checkin/checkin-exchange")
    Call<ResponseWrapper<PointResDto>> exchangeBenefit(@Body PointExchangeReqDto pointExchangeReqDto);

}
