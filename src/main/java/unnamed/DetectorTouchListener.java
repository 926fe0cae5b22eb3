package unnamed;

import android.view.MotionEvent;
import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.InviteActivity;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;

/**
 * R8-merged touch lambdas, picked by kind (1 = InviteActivity's tap outside the share sheet,
 * 5 = WordDefinitionDialog's swipe-down drag).
 */
public final class DetectorTouchListener implements View.OnTouchListener {
    private final Object owner;
    private final int kind;

    public DetectorTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 1:
                return InviteActivity.dispatchRootTouch((InviteActivity) owner, v, event);
            case 5:
                return WordDefinitionDialog.onDragTouch((WordDefinitionDialog) owner, v, event);
            default:
                return false;
        }
    }
}
