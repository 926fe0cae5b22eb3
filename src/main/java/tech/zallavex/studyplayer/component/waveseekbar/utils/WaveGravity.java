package tech.zallavex.studyplayer.component.waveseekbar.utils;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * 音波展示位置
 */
public enum WaveGravity {
    TOP, CENTER, BOTTOM;

    /**
     * Built once from values() so every caller shares the same entry list.
     */
    private static final EnumEntryList ENTRIES = EnumEntryLists.fromArray(values());

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }
}
