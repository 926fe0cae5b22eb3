/*
 * Wraps an Android PopupWindow that shows the inflated popup_menu layout with two choices, reports
 * the chosen row as an index to one registered listener, and closes itself after either choice.
 * The window and both click handlers are built once in the constructor. show measures the content
 * and places it relative to the anchor, and dismiss does nothing unless the window is showing.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import tech.zallavex.studyplayer.R;

public class MenuPopupMenu {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Optional. When it is null, a tap still closes the popup but reports nothing. Each
     * setOnMenuItemClickListener call replaces the previous listener rather than adding another.
     */
    private OnMenuItemClickListener listener;
    
    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }
    
    public MenuPopupMenu(Context context) {
        this.context = context;
        init();
    }
    
    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        
        // WRAP_CONTENT sizes the window to the laid-out menu. The final true makes the window
        // focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent)); // 透明背景
        popupWindow.setOutsideTouchable(true); // 点击外部可关闭
        
        // 设置点击事件
        LinearLayout llText = contentView.findViewById(R.id.ll_input_text);
        LinearLayout llCamera = contentView.findViewById(R.id.ll_input_camare);
        
        // The listener runs before dismiss, so it sees the popup still showing. The text row
        // reports 0 and the camera row below reports 1.
        llText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(0); // 0 表示文本
            }
            dismiss();
        });
        
        llCamera.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(1); // 1 表示摄像头
            }
            dismiss();
        });
    }
    
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
    
    public void show(View anchorView) {
        // 测量内容大小
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        
        // 获取屏幕宽度
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        
        // 计算X位置：居中显示
        int xOffset = (int) anchorView.getX() - (popupWidth / 2);
        
        // 计算Y位置：在控件下方，添加一些间距
        int yOffset = (int) anchorView.getY() + (int) (60 * context.getResources().getDisplayMetrics().density);
        
        // With NO_GRAVITY, both offsets are measured from the top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }
    
    public void dismiss() {
        // The guard makes a repeated call harmless, for example after an outside touch has already
        // closed the window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
