/*
 * Holds waveform data as an array of amplitude values plus a duration, with equality and hashing
 * redefined so that two instances whose arrays hold the same contents compare equal.
 */
package tech.zallavex.studyplayer.component.waveseekbar.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

data class AudioData(
    val amplitudes: IntArray? = null,
    val duration: Long = 0
) : StateFlow<AudioData> {
    override suspend fun collect(collector: FlowCollector<AudioData>): Nothing {
        TODO("Not yet implemented")
    }

    override val replayCache: List<AudioData>
        get() = TODO("Not yet implemented")

    override val value: AudioData
        get() = TODO("Not yet implemented")

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioData

        // If both arrays are null they count as equal, but if only one is null the objects differ
        // before any content check.
        if (amplitudes != null) {
            if (other.amplitudes == null) return false
            if (!amplitudes.contentEquals(other.amplitudes)) return false
        } else if (other.amplitudes != null) return false
        return duration == other.duration
    }

    override fun hashCode(): Int {
        // A null array hashes as 0, so a null array with duration 5 gives 31 * 0 + 5 = 5.
        var result = amplitudes?.contentHashCode() ?: 0
        result = 31 * result + duration.hashCode()
        return result
    }
}
