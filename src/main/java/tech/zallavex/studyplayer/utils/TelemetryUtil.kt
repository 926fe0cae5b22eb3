package tech.zallavex.studyplayer.utils

import android.util.Log
import tech.zallavex.studyplayer.InitApplication
import tech.zallavex.studyplayer.data.file.GlobalSetting
import tech.zallavex.studyplayer.data.server.ResponseWrapper
import tech.zallavex.studyplayer.data.server.telemetry.TelemetryApi
import tech.zallavex.studyplayer.data.server.telemetry.TelemetryRequest
import unnamed.ck3
import unnamed.fr
import unnamed.or
import java.util.Locale

object TelemetryUtil {
    private val TAG: String? = "TelemetryUtil"
    /**
     * Lazy, so the app context is read on first use; the !! throws if it is still null then.
     */
    private val globalSetting: GlobalSetting by lazy {
        GlobalSetting(InitApplication.getAppContext()!!)
    }

    fun capture(type: String, name: String?, properties: Map<String, String>? = null) {
        // A blank type sends nothing.
        if (StringUtil.isBlank(type)) {
            return
        }
        // Lowercased with a fixed locale so the sent type does not change with the device
        // language.
        RetrofitClient.getClientOnChildThread().b(TelemetryApi::class.java)
            .create(TelemetryRequest(type.lowercase(Locale.CHINA), name, properties))
            .T(object : or<ResponseWrapper<Void?>> {
                // The response is ignored; only failures are logged.
                override fun onResponse(
                    call: fr<ResponseWrapper<Void?>>,
                    response: ck3<ResponseWrapper<Void?>>
                ) {
                }

                override fun onFailure(call: fr<ResponseWrapper<Void?>>, t: Throwable) {
                    Log.e(TAG, "capture telemetry data error, operation: " + type, t)
                }
            })
    }

    fun sendTelemetryData(operation: String, value: String?) {
        if (StringUtil.isBlank(operation)) {
            return
        }
        RetrofitClient.getClientOnChildThread().b(TelemetryApi::class.java).create(
            TelemetryRequest(
                operation.lowercase(
                    Locale.CHINA
                ), value
            )
        ).T(object : or<ResponseWrapper<Void?>> {
            override fun onResponse(
                call: fr<ResponseWrapper<Void?>>,
                response: ck3<ResponseWrapper<Void?>>
            ) {
            }

            override fun onFailure(call: fr<ResponseWrapper<Void?>>, t: Throwable) {
                Log.e(TAG, "send telemetry data error, operation: " + operation, t)
            }
        })
    }

    /**
     * 用户进入app
     */
    fun userEnterApp(value: String?) {
        // Sent at most once per day, as tracked by the stored enter-app time.
        if (globalSetting.isEnterAppToday()) {
            return
        }

        sendTelemetryData("enter_app", value)
        // Stored whatever the request outcome, so a failed send is not resent today.
        globalSetting.updateEnterAppTime()
    }
}
