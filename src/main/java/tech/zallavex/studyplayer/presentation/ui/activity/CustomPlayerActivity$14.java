package tech.zallavex.studyplayer.presentation.ui.activity;

import android.widget.Toast;

import java.util.Objects;
import java.util.function.Supplier;

import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener;

/**
 * Handles the audio-to-text result. On success it stores both URLs and a task id, then starts the
 * download for that id.
 */
class CustomPlayerActivity$14 implements AudioToTextListener {
    final CustomPlayerActivity activity;

    public CustomPlayerActivity$14(CustomPlayerActivity activity) {
        this.activity = activity;
    }

    private String supplyTaskId() {
        // The digits of the user id followed by the current millis. For example, user 42 at 5000
        // ms gives "425000".
        return String.valueOf(CustomPlayerActivity.getSessionManager(this.activity).getUserId()) + System.currentTimeMillis();
    }

    @Override // tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener
    public void onFailed(String message) {
        // The progress dialog is hidden on failure so it does not stay up.
        CustomPlayerActivity.triggerHideProgressDialog(this.activity);
        Toast.makeText(this.activity, message, 0).show();
    }

    @Override // tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener
    public void onSuccess(String transcriptionUrl, String translationUrl, String taskId) {
        CustomPlayerActivity.setTranscriptionUrl(this.activity, transcriptionUrl);
        CustomPlayerActivity.setTranslationUrl(this.activity, translationUrl);
        CustomPlayerActivity customPlayerActivity = this.activity;
        Supplier<String> taskIdSupplier = this::supplyTaskId;
        // Without a task id from the service, build one from the user id and the current time
        if (taskId == null) {
            taskId = taskIdSupplier.get();
            Objects.requireNonNull(taskId, "supplier.get()");
        }
        CustomPlayerActivity.setAigcTaskId(customPlayerActivity, taskId);
        CustomPlayerActivity currentActivity = this.activity;
        // Reads back the id just stored, whether it came from the service or was built here.
        CustomPlayerActivity.triggerDownloadTingwu(currentActivity, CustomPlayerActivity.getAigcTaskId(currentActivity));
    }
}
