/*
 * Callbacks for each received AiResultContent, for a failure, and for completion.
 */
package tech.zallavex.studyplayer.ai.stream;

import tech.zallavex.studyplayer.ai.AiResultContent;

public interface OnStreamListener {
    void onMessageReceived(AiResultContent finalTranscript);
    void onError(Throwable t);
    void onComplete();
}
