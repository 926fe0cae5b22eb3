/*
 * Wraps a cancelable AlertDialog that shows a loading layout with an optional prompt line. show
 * and dismiss act only when the showing state would change. destroy drops the dialog and text
 * view, after which show, dismiss and setPrompt do nothing.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.StringUtil;

import androidx.appcompat.app.AlertDialog;

public class LoadingDialog {
    private AlertDialog dialog;
    private TextView tvPrompt;

    public LoadingDialog(Context mContext) {
        this(mContext, null);
    }

    public LoadingDialog(Context mContext, String prompt) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.RoundedDialogTheme);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        tvPrompt = mView.findViewById(R.id.tv_prompt);
        // A null or blank prompt leaves the layout's own text in place.
        if (StringUtil.isNotBlank(prompt)) tvPrompt.setText(prompt);
        dialogBuilder.setView(mView);
        dialog = dialogBuilder.create();
        // Back press can close it without going through dismiss.
        dialog.setCancelable(true);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dismiss();
        // With these cleared, the null checks in the other methods turn them into no-ops.
        dialog = null;
        tvPrompt = null;
    }

    public void setPrompt(String prompt) {
        if (tvPrompt != null) {
            tvPrompt.setText(prompt);
        }
    }
}
