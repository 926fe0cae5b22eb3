/*
 * Holds the constant string STREAM_DONE and exposes it through one static getter.
 */
package tech.zallavex.studyplayer.ai.stream;

public final class ChatCompletionStreamResponseKt {
    private static final String STREAM_DONE = "[DONE]";

    public static final String getSTREAM_DONE() {
        return STREAM_DONE;
    }
}
