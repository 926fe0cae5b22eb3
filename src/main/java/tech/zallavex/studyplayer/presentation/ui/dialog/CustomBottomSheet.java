/*
 * Wraps a Material BottomSheetDialog whose content layout is chosen by LookType, and relays the
 * sheet's slide and state changes to one optional callback. The constructor inflates the view,
 * builds the dialog and hooks the sheet's behavior, which starts collapsed. show and dismiss act
 * only when the showing state would change. Callers fill the sheet through the view that
 * getContentView returns.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import tech.zallavex.studyplayer.R;

public class CustomBottomSheet {
    private BottomSheetCallback bottomSheetCallback;
    private BottomSheetDialog bottomSheet;
    private View bottomSheetView;
    private Context context;
    private LookType type;

    public CustomBottomSheet(Context context, LookType type) {
        this.context = context;
        this.type = type;
        initBottomSheet();
    }

    private void initBottomSheet() {
        // type must be non-null; DUTATION picks the first layout and any other value, that is
        // TIMES, picks the second.
        if(type.equals(LookType.DUTATION)){
            bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet, null);
        }else{
            bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_ai, null);
        }
        bottomSheet = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        bottomSheet.setContentView(bottomSheetView);

        // 获取 BottomSheetBehavior
        View parent = (View) bottomSheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The field is read at every event, so a callback set after construction still
                // receives updates, and while it is null events are dropped.
                if (bottomSheetCallback != null) {
                    bottomSheetCallback.onStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (bottomSheetCallback != null) {
                    bottomSheetCallback.onSlide(slideOffset);
                }
            }
        });

        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Routes cancellation through dismiss, whose isShowing check prevents a second
                // dismiss call.
                dismiss();
            }
        });
    }

    public View getContentView() {
        return bottomSheetView;
    }

    public void setBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
        this.bottomSheetCallback = bottomSheetCallback;
    }

    public void show() {
        if (!bottomSheet.isShowing()) {
            bottomSheet.show();
        }
    }

    public void dismiss() {
        if (bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    public enum LookType{DUTATION,TIMES}

    public interface BottomSheetCallback {
        void onSlide(float slideOffset);
        void onStateChanged(int newState);
    }

}
