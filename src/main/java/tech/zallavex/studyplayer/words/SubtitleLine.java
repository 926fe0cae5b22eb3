/*
 * Immutable subtitle line whose start and end times are taken from its first and last Word.
 */
package tech.zallavex.studyplayer.words;

import java.util.List;

// 数据类
public class SubtitleLine {
    public final String text;
    public final List<Word> words;
    public final float startTime;
    public final float endTime;

    public SubtitleLine(List<Word> words, String text) {
        this.text = text;
        this.words = words;
        // words must be non-empty: an empty list makes get(0) throw.
        this.startTime = words.get(0).startTime;
        this.endTime = words.get(words.size() - 1).endTime;
    }
}
