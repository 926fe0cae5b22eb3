package unnamed;

import android.view.MotionEvent;
import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the touch listener on the floating subtitle dialog's window (kind 0).
 */
public final class DialogTouchListener implements View.OnTouchListener {
    private final int kind;

    public DialogTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind != 0) throw new IllegalStateException("Unknown touch kind " + kind);
        return CustomPlayerActivity.consumeTouch(v, event);
    }
}
