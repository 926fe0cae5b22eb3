package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.dialog.ResourceSheetDialog;

/** R8-merged click lambdas of ResourceSheetDialog: 0 = the play row, 1 = the download row. */
public final class ResourceSheetClickListener implements View.OnClickListener {
    private final int kind;

    public ResourceSheetClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ResourceSheetDialog.onPlayClick(v);
                break;
            case 1:
                ResourceSheetDialog.onDownloadClick(v);
                break;
            default:
                break;
        }
    }
}
