/*
 * Fetches amplitude data for an audio path from the repository in the view model's coroutine scope
 * and publishes it as read-only LiveData for observers.
 */
package tech.zallavex.studyplayer.component.waveseekbar.waveform

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioData
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioRepository

class AudioWaveformViewModel(
    private val audioRepository: AudioRepository // 传入音频仓库
) : ViewModel() {

    /**
     * Only this class writes the mutable holder; the public property exposes it read-only.
     */
    private val _audioData = MutableLiveData<AudioData>()
    val audioData: LiveData<AudioData> get() = _audioData

    fun loadAudio(path: String) {
        viewModelScope.launch {
            try {
                val amplitudes = audioRepository.loadAudioAmplitudes(path) // 仓库获取音频数据
                _audioData.postValue(amplitudes)
            } catch (e: Exception) {
                // Failures are only logged, so audioData keeps its previous value and observers
                // get no signal.
                e.printStackTrace()
            }
        }
    }

}
