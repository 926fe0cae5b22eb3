/*
 * Base for popups that sit directly above an anchor view. The constructor inflates a layout into a
 * PopupWindow, measures it once and lets the subclass bind its views through initViews. It then
 * rounds the card and configures the window. show places the popup above the anchor, and
 * updateRules lets the subclass refresh its content.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

public abstract class PopupBase {
    private final Context context;
    private PopupWindow popupWindow;
    public View contentView;
    public CardView cardView;
    public final int validColor;
    public final int invalidColor;

    private int height;

    /**
     * initViews runs here, before any subclass field initializers. Subclass fields it assigns must
     * therefore have no initializers, or those initializers would overwrite them. It must also set
     * cardView, which the next line uses.
     */
    public PopupBase(Context context,int resource) {
        this.context = context;
        validColor = context.getColor(android.R.color.holo_green_dark);
        invalidColor = context.getColor(android.R.color.darker_gray);
        init(resource);
        initViews();
        cardView.setRadius(14.0f);
        setPopupWindow();
    }

    /**
     * UNSPECIFIED in both directions lets the content take its natural size. The height is
     * captured once, during construction, so later content changes that alter the size do not show
     * up in getHeight or show.
     */
    private void measureContentView() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        height = contentView.getMeasuredHeight();
    }

    private void setPopupWindow(){
        popupWindow.setBackgroundDrawable(null);

        popupWindow.setOutsideTouchable(false);
        // Overrides the focusable true passed to the PopupWindow constructor, so the popup does
        // not take input focus.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(false);
    }

    public void dismiss(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public int getHeight() {
        return height;
    }

    public void init(int layout) {
        contentView = LayoutInflater.from(context).inflate(layout, null);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.white)));

        // 计算 contentView 的高度
        measureContentView();
    }

    public void show(View view) {
        if (popupWindow.isShowing()) {
            return;
        }

        // Shifting up by the anchor's height plus the popup's height puts the popup's bottom at
        // the anchor's top. For example, a 120 px anchor and a 300 px popup give offsetY -420. An
        // anchor that is not yet laid out has height 0.
        int offsetY = -(view.getHeight() + this.height);
        popupWindow.showAsDropDown(view, 0, offsetY);
    }

    public abstract void initViews();

    public abstract void updateRules(String password);
}
