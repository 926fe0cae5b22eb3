/*
 * Callback with no arguments; DownloadDialog calls it when its cancel button is clicked.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

public interface OnCancelledListener {
    void onCancelled();
}
