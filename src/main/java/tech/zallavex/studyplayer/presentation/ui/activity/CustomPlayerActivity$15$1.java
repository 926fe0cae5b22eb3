package tech.zallavex.studyplayer.presentation.ui.activity;

class CustomPlayerActivity$15$1 implements Runnable {
    final CustomPlayerActivity$15 downloadThread;

    public CustomPlayerActivity$15$1(CustomPlayerActivity$15 downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Interrupts the audio-to-text thread only if it exists and is still alive. The progress
        // dialog is hidden in either case.
        if (CustomPlayerActivity.getAudioToTextThread(this.downloadThread.activity) != null && CustomPlayerActivity.getAudioToTextThread(this.downloadThread.activity).isAlive()) {
            CustomPlayerActivity.getAudioToTextThread(this.downloadThread.activity).interrupt();
        }
        CustomPlayerActivity.triggerHideProgressDialog(this.downloadThread.activity);
    }
}
