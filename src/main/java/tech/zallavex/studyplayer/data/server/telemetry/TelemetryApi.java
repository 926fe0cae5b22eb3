package tech.zallavex.studyplayer.data.server.telemetry;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import unnamed.Body;
import unnamed.Call;
import unnamed.POST;

public interface TelemetryApi {

    /**
     * Posts one TelemetryRequest per call. The response carries no payload.
     */
    @POST("v1/operation-logs")
    Call<ResponseWrapper<Void>> create(@Body TelemetryRequest request);
}
