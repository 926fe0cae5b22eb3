/*
 * Decodes an audio file into waveform data through Amplituda on the supplied dispatcher, returning
 * the amplitudes and the duration in milliseconds as AudioData.
 */
package tech.zallavex.studyplayer.component.waveseekbar.data

import com.linc.amplituda.Amplituda
import com.linc.amplituda.AmplitudaResult
import com.linc.amplituda.Cache

import kotlin.coroutines.ContinuationInterceptor

import kotlinx.coroutines.withContext

class AudioManager(
    private val amplituda: Amplituda,
    private val ioDispatcher: ContinuationInterceptor
) {


    suspend fun getAmplitudes(path: String): AudioData = withContext(ioDispatcher) {
        val result = amplituda.processAudio(path, Cache.withParams(2))
            .get { it.printStackTrace() }
        // The boxed list goes through an array and is then unboxed into the primitive IntArray
        // that AudioData stores.
        val amplitudes = result.amplitudesAsList().toTypedArray().toIntArray()
        val audioDuration = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS)
        return@withContext AudioData(amplitudes, audioDuration)
    }


}
