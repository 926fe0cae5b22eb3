/*
 * Sends analytics events to a server through Retrofit without blocking the caller, discarding
 * replies and only logging failures. userEnterApp reports an "enter_app" event through
 * sendTelemetryData unless a lazily created GlobalSetting says the app was already entered today,
 * then records the time.
 */
package tech.zallavex.studyplayer.utils

import android.content.Context
import android.util.Log
import tech.zallavex.studyplayer.data.file.GlobalSetting
import tech.zallavex.studyplayer.data.server.ResponseWrapper
import tech.zallavex.studyplayer.data.server.telemetry.TelemetryApi
import tech.zallavex.studyplayer.data.server.telemetry.TelemetryRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

object TelemetryUtil {
    private val TAG: String? = "TelemetryUtil"
    /**
     * Set on the first userEnterApp, from the context it is given.
     */
    private var globalSetting: GlobalSetting? = null

    fun capture(type: String, name: String?, properties: Map<String, String>? = null) {
        // A blank type sends nothing; no request is built and nothing is logged.
        if (StringUtil.isBlank(type)) {
            return
        }
        // Lowercasing with a fixed locale gives the same type on every device; for example,
        // "Play_Video" is sent as "play_video".
        RetrofitClient.getClientOnChildThread().create(TelemetryApi::class.java)
            .create(TelemetryRequest(type.lowercase(Locale.CHINA), name, properties))
            .enqueue(object : Callback<ResponseWrapper<Void?>> {
                override fun onResponse(
                    call: Call<ResponseWrapper<Void?>>,
                    response: Response<ResponseWrapper<Void?>>
                ) {
                }

                override fun onFailure(call: Call<ResponseWrapper<Void?>>, t: Throwable) {
                    Log.e(TAG, "capture telemetry data error, operation: " + type, t)
                }
            })
    }

    fun sendTelemetryData(operation: String, value: String?) {
        if (StringUtil.isBlank(operation)) {
            return
        }
        RetrofitClient.getClientOnChildThread().create(TelemetryApi::class.java).create(
            TelemetryRequest(
                operation.lowercase(
                    Locale.CHINA
                ), value
            )
        ).enqueue(object : Callback<ResponseWrapper<Void?>> {
            override fun onResponse(
                call: Call<ResponseWrapper<Void?>>,
                response: Response<ResponseWrapper<Void?>>
            ) {
            }

            override fun onFailure(call: Call<ResponseWrapper<Void?>>, t: Throwable) {
                Log.e(TAG, "send telemetry data error, operation: " + operation, t)
            }
        })
    }

    /**
     * 用户进入app
     */
    fun userEnterApp(context: Context, value: String?) {
        val globalSetting = globalSetting ?: GlobalSetting(context.applicationContext).also { globalSetting = it }
        // Returns before sending when today's entry is already recorded, so repeated calls on that
        // day send nothing.
        if (globalSetting.isEnterAppToday()) {
            return
        }

        sendTelemetryData("enter_app", value)
        // The time is stored as soon as the request is enqueued, before any response arrives, so a
        // failed send still counts for the day.
        globalSetting.updateEnterAppTime()
    }
}
