/*
 * Three states for an audio-to-text task, with getEntries returning them as a list in declaration
 * order.
 */
package tech.zallavex.studyplayer.data.server.ai;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioToTextTaskStatus {
    ONGOING,
    FAILED,
    COMPLETED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
