package tech.zallavex.studyplayer.words;

// 数据类
public class Word {
    public final String text;
    /**
     * Times are in milliseconds; a word is current while startTime <= position < endTime.
     */
    public final float startTime;
    public final float endTime;

    public Word(String text, float startTime, float endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
