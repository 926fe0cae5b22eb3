package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the player screen's click handlers, chosen by kind.
 */
public final class ClickListener implements View.OnClickListener {
    private final CustomPlayerActivity activity;
    private final int kind;

    public ClickListener(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: CustomPlayerActivity.callOnWatchAdOrSttClick(activity, view); break;
            case 1: CustomPlayerActivity.callStartTranslateCheck(activity, view); break;
            case 2: CustomPlayerActivity.callSettingDialogClick(activity, view); break;
            case 3: CustomPlayerActivity.onNewClick(activity, view); break;
            case 4: CustomPlayerActivity.callHandleStudyClickAction(activity, view); break;
            case 5: CustomPlayerActivity.callHandleNewClick(activity, view); break;
            case 6: CustomPlayerActivity.callHandlePlayListClick(activity, view); break;
            case 7: CustomPlayerActivity.callHandleToolSetClick(activity, view); break;
            case 8: CustomPlayerActivity.callHandleSkipBackClick(activity, view); break;
            case 9: CustomPlayerActivity.callHandleSkipForwardClick(activity, view); break;
            case 11: CustomPlayerActivity.callInternalDialogClick(activity, view); break;
            case 12: CustomPlayerActivity.callHandleInternalCancelClick(activity, view); break;
            case 13: CustomPlayerActivity.callHandleBackClick(activity, view); break;
            case 14: CustomPlayerActivity.callHandleVideoShowClick(activity, view); break;
            default: throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}
