/*
 * Success receives data, text and an error message; failure receives only the message.
 */
package tech.zallavex.studyplayer.data.server.audio_to_text;

public interface AudioToTextListener {
    void onSuccess(String data, String text, String errorMessage);
    void onFailed(String errorMessage);
}
