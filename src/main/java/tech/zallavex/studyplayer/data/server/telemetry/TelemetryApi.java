package tech.zallavex.studyplayer.data.server.telemetry;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TelemetryApi {

    /**
     * Posts one TelemetryRequest per call. The response carries no payload.
     */
    @POST("v1/operation-logs")
    Call<ResponseWrapper<Void>> create(@Body TelemetryRequest request);
}
