/*
 * Stand-in for Amplituda's com.linc.amplituda.AmplitudaResult (Amplituda is not served by any
 * registry here): the amplitudes of one audio and its duration. See Amplituda for how they are
 * computed.
 */
package com.linc.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaResult<T> {
    public enum DurationUnit {
        SECONDS, MILLIS
    }

    private final int[] amplitudes;
    private final long durationMillis;

    AmplitudaResult(int[] amplitudes, long durationMillis) {
        this.amplitudes = amplitudes;
        this.durationMillis = durationMillis;
    }

    public List<Integer> amplitudesAsList() {
        List<Integer> list = new ArrayList<>(amplitudes.length);
        for (int amplitude : amplitudes) list.add(amplitude);
        return list;
    }

    public long getAudioDuration(DurationUnit unit) {
        return unit == DurationUnit.SECONDS ? durationMillis / 1000 : durationMillis;
    }
}
