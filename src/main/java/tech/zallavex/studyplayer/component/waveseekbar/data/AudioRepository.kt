/*
 * Forwards a path to AudioManager.getAmplitudes on the given dispatcher and returns the resulting
 * AudioData unchanged to the caller.
 */
package tech.zallavex.studyplayer.component.waveseekbar.data

import kotlin.coroutines.ContinuationInterceptor

import kotlinx.coroutines.withContext

class AudioRepository(
    private val audioManager: AudioManager,
    private val ioDispatcher: ContinuationInterceptor
) {

    suspend fun loadAudioAmplitudes(path: String) = withContext(ioDispatcher) {
        return@withContext audioManager.getAmplitudes(path)
    }

}
