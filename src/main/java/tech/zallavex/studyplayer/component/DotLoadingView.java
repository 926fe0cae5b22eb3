/*
 * Draws three white dots side by side at the centre of the view, with radii that pulse between 10
 * and 15 pixels, each dot a third of a cycle behind the previous one. An infinite ValueAnimator is
 * started when the view is attached and cancelled when it is detached. On each frame it writes new
 * radii into dotRadii and invalidates the view, and onDraw only reads that array.
 */
package tech.zallavex.studyplayer.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

/**
 * 自定义点加载动画视图，通过三个点的缩放动画实现加载效果。
 * 支持自动启动/停止动画，可在XML中直接使用或代码中初始化。
 */
public class DotLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 固定配置参数（直接在代码中定义）
    private static final int DOT_COLOR = Color.parseColor("#FFFFFF");      // 点的颜色
    private static final float MIN_RADIUS = 10.0f;                        // 点最小尺寸
    private static final float MAX_RADIUS = 15.0f;                                        // 点最大尺寸
    private static final float SPACING = 30.0f;                            // 点间距
    private static final long ANIM_DURATION = 1000;                        // 单次动画时长
    private static final int DOT_COUNT = 3;                                // 点数量

    /**
     * Current radius of each dot, updated by the animator and read by onDraw.
     */
    private final float[] dotRadii = new float[DOT_COUNT];
    private ValueAnimator animator;

    public DotLoadingView(Context context) {
        super(context);
        init();
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 根据进度计算当前点的半径（0→0.5时变大，0.5→1时变小）
     */
    private float calculateRadius(float progress) {
        // 进度在0-0.5之间变大（从MIN到MAX）
        if (progress < 0.5f) {
            // Rising half of the pulse; e.g. progress 0.25 gives 10 + 5*0.5 = 12.5.
            return MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * (progress * 2);
        }
        // 进度在0.5-1之间变小（从MAX到MIN）
        else {
            // 反向计算：从0→0.5映射到1→0
            return MAX_RADIUS - (MAX_RADIUS - MIN_RADIUS) * ((progress - 0.5f) * 2);
        }
    }

    private void init() {
        paint.setColor(DOT_COLOR);
        paint.setStyle(Paint.Style.FILL);
        Arrays.fill(dotRadii, MIN_RADIUS);
    }

    private void startAnimation() {
        // The guard stops a second animator from being created while one is already running.
        if (animator != null && animator.isRunning()) return;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        // Linear and endlessly repeating, so the value sweeps from 0 to 1 once a second.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            for (int i = 0; i < DOT_COUNT; i++) {
                // Each dot is offset by a third of a cycle; e.g. at value 0.8, dot 2 gets
                // (0.8+0.666)%1 = 0.466, which gives a radius of about 14.7.
                float offset = 0.333f * i;
                float progress = (value + offset) % 1f;
                dotRadii[i] = calculateRadius(progress);
            }
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference lets the next attach build a fresh animator.
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int height = getHeight();
        final int centerY = height / 2;
        // Starting one spacing left of centre puts the middle dot at the centre; e.g. a width of
        // 200 gives X values of 70, 100 and 130.
        final int startX = (int) (getWidth() / 2 - SPACING);

        for (int i = 0; i < DOT_COUNT; i++) {
            final int x = (int) (i * SPACING) + startX;
            canvas.drawCircle(x, centerY, dotRadii[i], paint);
        }
    }
}
