/*
 * Wraps a Switch placed as its first child and, while that Switch is disabled, takes over its
 * touches so that releasing a tap shows the tips text in a toast instead of reaching the Switch.
 * If the first child is missing or is not a Switch, nothing is intercepted.
 */
package tech.zallavex.studyplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.Toast;

public class SwitchContainer extends FrameLayout {

    private String tips; // 子开关禁用时点击显示的提示文本
    public SwitchContainer(Context context) {
        super(context);
        init();
    }

    public SwitchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
    }

    // 获取子 View 引用
    private Switch getChildSwitch() {
        if (getChildCount() > 0 && getChildAt(0) instanceof Switch) {
            return (Switch) getChildAt(0);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View switchView = getChildSwitch();
        // Returning true sends the rest of the gesture to onTouchEvent below instead of the child.
        return switchView != null && !switchView.isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP arrive, so one tap
        // gives one toast.
        return true;
    }
    @Override
    public boolean performClick(){
        super.performClick();
        View switchView = getChildSwitch();
        if (switchView != null && !switchView.isEnabled()) {
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    // 设置提示标签
    public void setTips(String tips) {
        this.tips = tips;
    }
}
