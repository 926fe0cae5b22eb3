package tech.zallavex.studyplayer.presentation.ui.activity;

import tech.zallavex.studyplayer.ai.OnAiResult;

/**
 * Both outcomes count the latch down once, so a failed AI call never leaves a waiter blocked.
 */
class CustomPlayerActivity$17 implements OnAiResult {
    final CustomPlayerActivity activity;

    public CustomPlayerActivity$17(CustomPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The latch is released before the Chinese text is set, so a waiter may resume before that
     * text is applied.
     */
    private void invokeAiSuccess() {
        CustomPlayerActivity.getLatch(this.activity).countDown();
        CustomPlayerActivity.callSetChinese(this.activity);
        CustomPlayerActivity.finishTranslation(this.activity);
    }

    @Override // tech.zallavex.studyplayer.ai.OnAiResult
    public void onFailure(String message) {
        CustomPlayerActivity.getLatch(this.activity).countDown();
    }

    @Override // tech.zallavex.studyplayer.ai.OnAiResult
    public void onSuccess(String result) {
        CustomPlayerActivity.getHandler(this.activity).post(this::invokeAiSuccess);
    }
}
