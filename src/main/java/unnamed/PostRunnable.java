package unnamed;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the player screen's posted and threaded tasks, chosen by kind.
 */
public final class PostRunnable implements Runnable {
    private final CustomPlayerActivity activity;
    private final int kind;

    public PostRunnable(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: CustomPlayerActivity.callLoadBannerAdIfNeeded(activity); break;
            case 1: CustomPlayerActivity.runUpdateRelativeLayoutHeight(activity); break;
            case 3: CustomPlayerActivity.callCheckTranscriptionsTask(activity); break;
            case 4: CustomPlayerActivity.callRunAudioToTextService(activity); break;
            case 5: CustomPlayerActivity.callHandleControllerConnection(activity); break;
            case 6: CustomPlayerActivity.callRefreshWaveformData(activity); break;
            case 8: CustomPlayerActivity.runInitComponents(activity); break;
            case 9: CustomPlayerActivity.callAiTranslate(activity); break;
            case 11: CustomPlayerActivity.callShowPlaylistFinishedToast(activity); break;
            case 12: CustomPlayerActivity.callGenerateExplainContent(activity); break;
            case 13: CustomPlayerActivity.callRunProcessingWait(activity); break;
            case 14: CustomPlayerActivity.callUpdateSwitchData(activity); break;
            case 15: CustomPlayerActivity.callSimulateProgress(activity); break;
            case 16: CustomPlayerActivity.callConnectToService(activity); break;
            case 18: CustomPlayerActivity.callUpdateRelativeHeight(activity); break;
            default: throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
