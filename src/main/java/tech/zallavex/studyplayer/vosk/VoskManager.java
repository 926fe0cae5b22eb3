/*
 * Hands out one shared Vosk, created on the first getVosk call or the first after releaseVosk,
 * which destroys it.
 */
package tech.zallavex.studyplayer.vosk;

import android.content.Context;

public class VoskManager {
    private static VoskManager instance;
    private Vosk globalVosk;
    private boolean isVoskReleased = true;

    private Vosk createResource(Context context) {
        return new Vosk(context);
    }

    /**
     * The context is used only when a new Vosk is created.
     */
    public Vosk getVosk(Context context) {
        if (isVoskReleased) {
            globalVosk = createResource(context);
            isVoskReleased = false;
        }
        return globalVosk;
    }

    public void releaseVosk() {
        if (!isVoskReleased) {
            if (globalVosk != null) {
                globalVosk.destroy();
                globalVosk = null;
                isVoskReleased = true;
            }
        }
    }
}
