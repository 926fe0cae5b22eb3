package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.dialog.SubtitleEditDialog;

/** R8-merged click lambdas of SubtitleEditDialog, picked by kind (2 = the cancel button). */
public final class SubtitleCancelClickListener implements View.OnClickListener {
    private final int position;
    private final int kind;
    private final SubtitleEditDialog dialog;

    public SubtitleCancelClickListener(int position, int kind, SubtitleEditDialog dialog) {
        this.position = position;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                SubtitleEditDialog.onCancelClick(dialog, position, v);
                break;
            default:
                break;
        }
    }
}
