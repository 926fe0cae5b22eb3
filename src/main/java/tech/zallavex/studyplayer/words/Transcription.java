/*
 * Gson-mapped transcription result: a list of alternatives, each with a confidence, its full text
 * and a result array of words with start and end times. The SerializedName keys fix the JSON field
 * names, so renaming a Java field does not change parsing. Keys missing from the JSON leave object
 * fields null and numbers at 0.
 */
package tech.zallavex.studyplayer.words;

import com.google.gson.annotations.SerializedName;

public class Transcription {
    /**
     * Null when the JSON has no alternatives key; callers must check it before indexing.
     */
    @SerializedName("alternatives")
    private Alternative[] alternatives;

    public static class Alternative {
        @SerializedName("confidence")
        private double confidence;

        @SerializedName("result")
        private Word[] result;

        @SerializedName("text")
        private String text;

        public double getConfidence() {
            return confidence;
        }

        public Word[] getResult() {
            return result;
        }

        public String getText() {
            return text;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public void setResult(Word[] result) {
            this.result = result;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One timed token; its times are floats here, while SentenceInfo keeps its times as doubles.
     */
    public static class Word {
        @SerializedName("end")
        private float end;

        @SerializedName("start")
        private float start;

        @SerializedName("word")
        private String word;

        public float getEnd() {
            return end;
        }

        public float getStart() {
            return start;
        }

        public String getWord() {
            return word;
        }

        public void setEnd(float end) {
            this.end = end;
        }

        public void setStart(float start) {
            this.start = start;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public Alternative[] getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(Alternative[] alternatives) {
        this.alternatives = alternatives;
    }
}
