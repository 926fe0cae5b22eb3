/*
 * Records where the latest touch landed, both relative to the view and on screen, before normal
 * text-view handling, so other code can read it back through the getters.
 */
package tech.zallavex.studyplayer.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TouchableTextView extends AppCompatTextView {
    private float lastTouchX;
    private float lastTouchY;
    private int lastTouchRawX;
    private int lastTouchRawY;

    public TouchableTextView(Context context) {
        this(context, null);
    }

    public TouchableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every action, not only ACTION_DOWN, overwrites the values; they stay 0 until the first
     * touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        // Raw screen coordinates are truncated to whole pixels.
        lastTouchRawX = (int) event.getRawX();
        lastTouchRawY = (int) event.getRawY();

        return super.onTouchEvent(event);
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public int getLastTouchRawX() {
        return lastTouchRawX;
    }

    public int getLastTouchRawY() {
        return lastTouchRawY;
    }
}
