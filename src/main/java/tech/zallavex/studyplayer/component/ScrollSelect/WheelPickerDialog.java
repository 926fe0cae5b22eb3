/*
 * Wraps a WheelView in a dialog with confirm and cancel buttons, and passes the chosen string to a
 * listener on confirm. Items and an initial selection may be given before the dialog is first
 * shown. While the views are not yet found, setItems stores the list in pendingItems. onCreate,
 * which Dialog runs on first show, then hands that list to the wheel and selects the initial item.
 * After onCreate, both setters act on the wheel directly. Both buttons vibrate and dismiss, but
 * only confirm notifies the listener.
 */
package tech.zallavex.studyplayer.component.ScrollSelect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class WheelPickerDialog extends Dialog {

    private WheelView wheelView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Kept so onCreate can apply it once the deferred items arrive. It is matched with equals
     * through indexOf, so a value not in the list selects nothing.
     */
    private String initialSelectedItem; // 初始选中项
    private List<String> pendingItems; // 暂存待设置的items

    private Context context;

    public interface OnItemSelectedListener {
        void onItemSelected(String item);
    }

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPickerDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_picker);

        // Replaces the window's default background with a transparent one, so only the layout's
        // own content is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window spans the full width, and its height follows the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        wheelView = findViewById(R.id.wheelView);
        confirmButton = findViewById(R.id.confirmButton);
        cancelButton = findViewById(R.id.cancelButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(context);
                if (onItemSelectedListener != null) {
                    // Can pass null when the wheel holds no items, because getSelectedItem returns
                    // null in that case.
                    onItemSelectedListener.onItemSelected(wheelView.getSelectedItem());
                }
                dismiss(); // 关闭对话框
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(context);
                dismiss(); // 只是关闭对话框，不执行任何操作
            }
        });

        // 在 onCreate 方法中确保在设置其他属性之后，正确地设置 items
        if (pendingItems != null) {
            // The initial item is applied only inside this branch, so a selection set before
            // showing has no effect here unless items are also pending.
            wheelView.setItems(pendingItems); // 设置 items 需要在 wheelView 初始化之后
            if (initialSelectedItem != null) {
                int index = pendingItems.indexOf(initialSelectedItem);
                if (index != -1) {
                    wheelView.setSelectedIndex(index); // 设置初始选中项
                }
            }
            // Cleared after the handover. The wheel copies the list into its own list, so it does
            // not keep this reference.
            pendingItems = null; // 清空暂存的 items
        }
    }

    public void setInitialSelectedItem(String item) {
        this.initialSelectedItem = item;
        // 如果 wheelView 已初始化，立即设置选中项
        if (wheelView != null) {
            // Searches the wheel's current items. After onCreate, call this after setItems,
            // otherwise the index is -1 and the selection stays unchanged.
            int index = wheelView.getItems().indexOf(item);
            if (index != -1) {
                wheelView.setSelectedIndex(index); // 设置初始选中项
            }
        }
    }

    public void setItems(List<String> items) {
        // 检查 wheelView 是否已初始化
        if (wheelView != null) {
            // Items set after onCreate keep the wheel's current index, and the stored initial item
            // is not applied again.
            wheelView.setItems(items);
        } else {
            // 如果 wheelView 未初始化，暂存 items，稍后在 onCreate 中设置
            pendingItems = items;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
