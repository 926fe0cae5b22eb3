package unnamed;

import androidx.activity.result.ActivityResultCallback;

import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelPickerDialog;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.FunctionCheck;

/**
 * R8 merged-lambda class: the player screen's single-method callbacks, chosen by kind. Each kind
 * is handed only to the listener type its handler takes.
 */
public final class ActivityListener implements FunctionCheck, ActivityResultCallback<Boolean>,
        CustomMarker.OnValueChangeListener, WheelPickerDialog.OnItemSelectedListener,
        SentenceAdapter.OnItemDoubleClickListener {
    private final CustomPlayerActivity activity;
    private final int kind;

    public ActivityListener(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0: CustomPlayerActivity.callCheckTranslateAvailability(activity); break;
            case 2: CustomPlayerActivity.callOpenStudyDialogIfReady(activity); break;
            default: throw new IllegalStateException("Unknown check kind " + kind);
        }
    }

    @Override
    public void onActivityResult(Boolean result) {
        CustomPlayerActivity.callHandleBooleanResult(activity, result);
    }

    @Override
    public void onValueChanged(CustomMarker marker, float start, float end) {
        CustomPlayerActivity.callOnMarkerRangeChanged(activity, marker, start, end);
    }

    @Override
    public void onItemSelected(String item) {
        CustomPlayerActivity.callApplyPlaybackSpeed(activity, item);
    }

    @Override
    public void onItemDoubleClick(int position) {
        CustomPlayerActivity.callShowSubtitleEditDialog(activity, position);
    }
}
