package tech.zallavex.studyplayer.data.server.telemetry

import unnamed.JsonField

/**
 * Only operation is required; deviceId and properties default to null, so they may be left out.
 */
data class TelemetryRequest(
    @JsonField("operation")
    val operation: String,
    @JsonField("deviceId")
    val deviceId: String? = null,
    @JsonField("properties")
    val properties: Map<String, String>? = null
)
