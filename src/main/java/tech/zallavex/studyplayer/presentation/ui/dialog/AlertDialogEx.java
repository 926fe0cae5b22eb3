/*
 * Wraps an AppCompat AlertDialog built from a data-bound layout and offers chained setters for
 * title, content and button labels. The constructor inflates the binding, builds a non-cancelable
 * dialog around its root and wires the negative button to close it. Each setter writes to the
 * binding or button and returns this, so calls like title(...).content(...).show() chain. The
 * positive button has no handler until positiveBtnListener receives a listener, which then runs
 * before the dialog closes.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.databinding.DialogAlertExBinding;
import tech.zallavex.studyplayer.utils.ActivityUtil;

import androidx.appcompat.app.AlertDialog;

import androidx.databinding.DataBindingUtil;

/**
 * 类AlertDialogEx的实现描述：自定义AlertDialog
 * AlertDialog
 */
public class AlertDialogEx {

    private AlertDialog dialog;
    private final DialogAlertExBinding binding;

    public AlertDialogEx(Context context){
         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,R.style.AlertDialogStyle);
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_alert_ex, null, false);
        dialogBuilder.setView(binding.getRoot());
        // Back press and outside taps cannot close it, so closing goes through the buttons or
        // dismiss().
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();

        if(dialog.getWindow()!=null){
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.settings_card_bg);
        }

        // The negative button always closes the dialog, and no caller hook is attached to it.
        binding.btnNegative.setOnClickListener(v -> dismissDialog(v));
    }
    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    public AlertDialogEx content(String content){
        binding.setContent(content);
        return this;
    }

    public void dismiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public AlertDialogEx negativeBtnText(int text) {
        binding.btnNegative.setText(text);
        return this;
    }
    public AlertDialogEx negativeBtnText(String text){
        binding.btnNegative.setText(text);
        return this;
    }

    private void onPositiveClick(View.OnClickListener listener, View v) {
        // The caller's listener runs first, while the dialog is still showing, and dismiss then
        // closes it.
        listener.onClick(v);
        dismiss();
    }
    public AlertDialogEx positiveBtnListener(View.OnClickListener listener){
        // A null listener is ignored, so any earlier positive listener stays in place.
        if(listener!=null){
            binding.btnPositive.setOnClickListener(v -> onPositiveClick(listener, v));
        }
        return this;
    }

    public AlertDialogEx positiveBtnText(int text){
        binding.btnPositive.setText(text);
        return this;
    }
    public AlertDialogEx positiveBtnText(String text){
        binding.btnPositive.setText(text);
        return this;
    }

    public AlertDialogEx show(){
        if(dialog != null){
            dialog.show();
            ActivityUtil.setWindowParams(dialog.getContext(), dialog, 16);
        }
        return this;
    }

    public AlertDialogEx title(String title){
        binding.setTitle(title);
        return this;
    }
}
