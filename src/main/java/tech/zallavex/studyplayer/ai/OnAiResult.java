/*
 * Callbacks for one-shot AI tasks; onSuccess may receive null.
 */
package tech.zallavex.studyplayer.ai;

public interface OnAiResult {
    void onSuccess(String result);
    void onFailure(String message);
}
