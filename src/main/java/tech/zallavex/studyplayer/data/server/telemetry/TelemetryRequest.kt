/*
 * Request body naming a telemetry operation; Gson writes each field under its annotated name, and
 * deviceId and properties default to null.
 */
package tech.zallavex.studyplayer.data.server.telemetry

import com.google.gson.annotations.SerializedName

data class TelemetryRequest(
    @SerializedName("operation")
    val operation: String,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("properties")
    val properties: Map<String, String>? = null
)
