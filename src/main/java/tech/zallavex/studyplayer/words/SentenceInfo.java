/*
 * Mutable holder for one sentence: its text, the transcription Word array it covers, its start and
 * end times and a word count, each set by the constructor and replaceable by a setter.
 */
package tech.zallavex.studyplayer.words;

public class SentenceInfo {
    private String text;
    private Transcription.Word[] words;
    private double starttime;
    private double endtime;
    /**
     * Stored apart from words, so nothing here keeps it equal to words.length.
     */
    private int wordcount;

    public SentenceInfo(String text, Transcription.Word[] word, double starttime, double endtime, int wordcount) {
        this.text = text;
        this.words = word;
        this.starttime = starttime;
        this.endtime = endtime;
        this.wordcount = wordcount;
    }

    public double getEndtime() {
        return endtime;
    }

    /**
     * Returns the array exactly as it was stored by the constructor or setResult; it is not
     * copied.
     */
    public Transcription.Word[] getResult() {
        return words;
    }

    public double getStarttime() {
        return starttime;
    }

    public String getText() {
        return text;
    }

    public int getWordcount() {
        return wordcount;
    }


    public void setEndtime(double endtime) {
        this.endtime = endtime;
    }

    public void setResult(Transcription.Word[] word) {
        this.words = word;
    }

    public void setStarttime(double starttime) {
        this.starttime = starttime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWordcount(int wordcount) {
        this.wordcount = wordcount;
    }
}
