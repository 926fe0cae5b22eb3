/*
 * Lists the three positions a waveform can be drawn at, and exposes them as a Kotlin EnumEntries
 * list built once.
 */
package tech.zallavex.studyplayer.component.waveseekbar.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 音波展示位置
 */
public enum WaveGravity {
    TOP, CENTER, BOTTOM;

    private static final EnumEntries<WaveGravity> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WaveGravity> getEntries() {
        return ENTRIES;
    }
}
