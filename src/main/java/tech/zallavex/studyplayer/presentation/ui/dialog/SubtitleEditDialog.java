/*
 * Edits the text of one subtitle entry, identified by its position, in a centred dialog. Callers
 * build it through newInstance, which packs position, current text and a backup flag into the
 * fragment arguments that onCreateDialog reads back. They register an OnSaveListener through
 * setOnSaveListener. Save reports only changed text, restore reports only when a backup exists,
 * and cancel always reports; each closes the dialog except a save with unchanged text. onStart
 * sizes the window and raises the soft keyboard, and onDismiss tries to lower it again.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import tech.zallavex.studyplayer.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import unnamed.SubtitleCancelClickListener;

public class SubtitleEditDialog extends DialogFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_TEXT = "currentText";
    private static final String ARG_HAS_BACKUP = "hasBackup";

    /**
     * Callback contract; every method receives the position read from the arguments so the host
     * can tell which subtitle entry to update.
     */
    public interface OnSaveListener {
        void onSave(int position, String newText);

        void onRestore(int position);

        void onCancel(int position);
    }

    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the system has no
     * listener until setOnSaveListener is called again; every use checks for null, and the dialog
     * still closes without one.
     */
    private OnSaveListener saveListener;

    /**
     * Cancel path: the listener hears onCancel first, then the dialog closes, and the dismiss runs
     * even when no listener is set.
     */
    public static void onCancelClick(SubtitleEditDialog dialog, int position, View view) {
        if (dialog.saveListener != null) {
            dialog.saveListener.onCancel(position);
        }
        dialog.dismiss();
    }

    /**
     * Use this rather than the constructor so the values survive recreation through the arguments
     * bundle; a null text is read back as empty by onCreateDialog.
     */
    public static SubtitleEditDialog newInstance(int position, String text, boolean hasBackup) {
        SubtitleEditDialog fragment = new SubtitleEditDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_TEXT, text);
        args.putBoolean(ARG_HAS_BACKUP, hasBackup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to position 0, empty text and no backup; the text is trimmed
        // here so the save check below compares trimmed against trimmed.
        int position = getArguments() != null ? getArguments().getInt(ARG_POSITION, 0) : 0;
        String currentText = getArguments() != null
                ? getArguments().getString(ARG_TEXT, "").trim()
                : "";
        boolean hasBackup = getArguments() != null && getArguments().getBoolean(ARG_HAS_BACKUP, false);

        View view = getLayoutInflater().inflate(R.layout.dialog_subtitle_edit, null);
        EditText editText = view.findViewById(R.id.edit_subtitle);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSave = view.findViewById(R.id.btn_save);
        Button btnRestore = view.findViewById(R.id.btn_restore);

        // 恢复按钮状态控制
        btnRestore.setEnabled(hasBackup);
        // A disabled restore button is also dimmed to 40% opacity, so its state is visible and not
        // only untappable.
        btnRestore.setAlpha(hasBackup ? 1.0f : 0.4f);

        // 设置初始文本和光标位置
        editText.setText(currentText);
        // Puts the cursor after the last character, e.g. at index 5 for "Hello"; skipped for empty
        // text, where there is nothing to move past.
        if (!TextUtils.isEmpty(currentText)) {
            editText.setSelection(currentText.length());
        }

        // 设置按钮点击事件
        btnCancel.setOnClickListener(new SubtitleCancelClickListener(position, 2, this));
        btnSave.setOnClickListener(v -> {
            String newText = editText.getText().toString().trim();
            // Both sides are trimmed, so whitespace-only edits count as unchanged: original "Hi"
            // and typed "Hi  " compare equal, giving a toast and no save, and the dialog stays
            // open.
            if (newText.equals(currentText)) {
                // 内容未修改，提示用户
                Toast.makeText(requireActivity(), "字幕未修改，无需保存", Toast.LENGTH_SHORT).show();
            } else {
                // 保存修改
                if (saveListener != null) {
                    saveListener.onSave(position, newText);
                }
                dismiss();
            }
        });
        btnRestore.setOnClickListener(v -> {
            // 恢复原始字幕
            if (saveListener != null && hasBackup) {
                // The hasBackup check repeats the guard that the disabled button already gives;
                // the dialog closes whether or not onRestore was called.
                saveListener.onRestore(position);
            }
            dismiss(); // 关闭弹窗
        });

        // The dialog is an AlertDialog carrying the inflated layout as its custom view, so the
        // layout's own buttons are its only actions.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onStart() {
        // Runs after super.onStart so the dialog window exists and its layout params can be
        // changed.
        super.onStart();
        // 动态设置对话框尺寸
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Width is 85% of the screen width in pixels, truncated, e.g. 1080 px gives 918 px;
            // the height follows the content.
            int margin = (int) (metrics.widthPixels * 0.85); // 85%屏幕宽度

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = margin;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 自适应高度
            dialog.getWindow().setAttributes(params);

            // 显示软键盘
            EditText editText = dialog.findViewById(R.id.edit_subtitle);
            if (editText != null) {
                editText.requestFocus(); // 必须先获取焦点
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may still
                // decline.
                InputMethodManager imm = (InputMethodManager) requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hiding needs the edit field's window token; when no fragment view or field is found, the
        // keyboard is left as it is.
        View view = getView();

        if (view != null) {
            View viewById = view.findViewById(R.id.edit_subtitle);
            EditText editText = (EditText) viewById;
            if (editText != null) {
                // 手动隐藏软键盘
                InputMethodManager imm = (InputMethodManager) requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Must be called before any button is tapped for the callbacks to fire; a later call replaces
     * the earlier listener.
     */
    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }
}
