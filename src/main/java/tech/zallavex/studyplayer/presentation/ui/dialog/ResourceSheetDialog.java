/*
 * Shows a bottom sheet with a play row and a download row. The dialog built by the superclass gets
 * the inflated sheet layout as its content, and each row gets its own ResourceSheetClickListener.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import tech.zallavex.studyplayer.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.ResourceSheetClickListener;

public class ResourceSheetDialog extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog bottomSheetDialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.PlayListDialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_resource_sheet, null);
        bottomSheetDialog.setContentView(view);
        // The two rows' listeners differ only by this integer, 0 for play and 1 for download, so
        // the values must stay distinct.
        view.findViewById(R.id.ll_play).setOnClickListener(new ResourceSheetClickListener(0));
        view.findViewById(R.id.ll_download).setOnClickListener(new ResourceSheetClickListener(1));
        return bottomSheetDialog;
    }

    public static void onPlayClick(View view) {

    }

    public static void onDownloadClick(View view) {

    }
}
