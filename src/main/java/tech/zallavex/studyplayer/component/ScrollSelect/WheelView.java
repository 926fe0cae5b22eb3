/*
 * Draws a vertical list of strings as a scroll wheel clipped to a rounded rectangle. The row whose
 * centre lies within half a row of the middle is enlarged and covered by a translucent band. Touch
 * drags change totalScrollY, and onDraw turns that value into each row's position. Lifting the
 * finger snaps the scroll to a whole row and sets selectedIndex, which getSelectedItem reads.
 * setSelectedIndex and setItems change the same state from code. Vibration marks drag movement, at
 * most once per interval, and also marks a switch to the idle scroll state.
 */
package tech.zallavex.studyplayer.component.ScrollSelect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.utils.VibrationUtil;

public class WheelView extends View {
    // 常量定义
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Minimum gap in milliseconds between drag vibrations. checkAndPerformVibration skips any move
     * that comes within this gap.
     */
    private static final long VIBRATION_INTERVAL = 10; // 震动间隔（毫秒）
    /**
     * Distance in pixels that a single move event must exceed to count for drag state and
     * vibration. Smaller moves still scroll the wheel.
     */
    private static final float MOVEMENT_THRESHOLD = 5.0f; // 移动阈值

    private Paint paint;                  // 画笔对象
    private List<String> items;           // 数据列表
    private int selectedIndex;            // 当前选中项的索引
    /**
     * Row height in pixels, which is also the scroll step. Row i is centred exactly when
     * totalScrollY equals i * itemHeight.
     */
    private float itemHeight;             // 每一项的高度
    private float scaleFactor;            // 缩放因子
    private float lastTouchY;             // 上一次触摸的位置Y坐标
    /**
     * Pixels scrolled, measured from the point where row 0 is centred. A larger value moves rows
     * up. It is unbounded while dragging and is only snapped and clamped on release.
     */
    private float totalScrollY;           // 总的滚动位置

    private Context context;

    private int mScrollState = SCROLL_STATE_IDLE;

    private long mLastVibrationTime; // 上一次震动的时间

    private Paint.FontMetrics fontMetrics;

    private Path clipPath; // 用于裁剪圆角的路径
    private RectF rectF;   // 用于圆角路径的矩形
    private float cornerRadius; // 圆角半径

    private static final int VISIBLE_ITEMS_COUNT = 5; // 可见项目数量

    public WheelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 调整颜色的亮度
     * @param color 原始颜色
     * @param factor 缩放比例
     * @return 调整后的颜色
     */
    private int adjustColorBrightness(int color, double factor) {
        // Scales each RGB channel by factor and keeps the alpha. For example, GRAY's channels of
        // 136 at factor 0.4 become 54.
        int red = (int) (Color.red(color) * factor);
        int green = (int) (Color.green(color) * factor);
        int blue = (int) (Color.blue(color) * factor);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    private void checkAndPerformVibration() {
        long currentTime = System.currentTimeMillis();
        // Compares wall-clock milliseconds, so a burst of move events produces at most one
        // vibration per interval.
        if (currentTime - mLastVibrationTime > VIBRATION_INTERVAL) {
            VibrationUtil.startVibrator(context);
            mLastVibrationTime = currentTime;
        }
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 软件渲染
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔对象
        clipPath = new Path(); // 初始化路径对象
        rectF = new RectF();   // 初始化矩形对象
        // Converts 14 dp to pixels for the rounded corners of the clip path built in
        // onSizeChanged.
        cornerRadius = dp2px(14); // 设置圆角半径（例如 14dp）
        paint.setTextSize(30); // 设置字体大小
        paint.setColor(Color.BLACK); // 设置字体颜色
        items = new ArrayList<>();     // 初始化数据列表
        selectedIndex = 0;             // 初始化选中项的索引
        itemHeight = 50;               // 设置每一项的高度
        scaleFactor = 1.5f;            // 设置缩放因子

        // 设置绘制文本的颜色和大小
        paint.setTextSize(30); // 设置字体大小
        paint.setColor(Color.BLACK); // 设置字体颜色
        // The metrics are read once, for text size 30. onDraw's vertical centring of text relies
        // on these stored values.
        fontMetrics = paint.getFontMetrics(); // 获取字体度量信息
    }

    private void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            // Only a switch into idle vibrates. In onTouchEvent, that switch happens on
            // ACTION_CANCEL.
            VibrationUtil.startVibrator(context);
        }
    }

    private void setScrollState(int state) {
        // Repeated calls with the same state are ignored, so the idle vibration fires once per
        // transition.
        if (mScrollState != state) {
            mScrollState = state;
            onScrollStateChanged(state);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int save = canvas.save(); // 保存画布状态
        try {
            // Clips anything drawn by View's dispatchDraw to the same rounded path that onDraw
            // uses.
            canvas.clipPath(clipPath); // 在绘制子视图之前应用裁剪路径
            super.dispatchDraw(canvas); // 调用 super 的绘制方法，绘制子视图
        } finally {
            canvas.restoreToCount(save); // 恢复画布状态
        }
    }

    /**
     * 辅助方法
     *
     * @param dpValue dpValue
     * @return pxValue
     */
    public int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 提供给外部获取 items 的方法
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * 提供给外部获取 selectedItem 的方法
     */
    public String getSelectedItem() {
        // Returns null for an empty list or an out-of-range index, for example after setItems
        // shrinks the list below selectedIndex.
        if (items == null || items.isEmpty() || selectedIndex < 0 || selectedIndex >= items.size()) {
            return null; // 如果 items 为空或索引不合法，返回 null
        }
        return items.get(selectedIndex); // 如果没有其他错误，返回选中的项目
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws into an offscreen layer the size of the view, which restoreToCount composites back
        // in the finally block.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG); // 保存图层

        try {
            canvas.clipPath(clipPath); // 在绘制内容之前应用裁剪路径
            super.onDraw(canvas); // 调用 super 的绘制方法，绘制自定义内容

            // Returning here still runs the finally block, so the layer is always restored.
            if (items.isEmpty()) return;

            float centerY = getHeight() / 2f; // 计算中心Y坐标
            int count = items.size(); // 获取项目数量

            for (int i = 0; i < count; i++) {
                // With height 250 (centerY 125), itemHeight 50 and totalScrollY 100, row 2 lands
                // at 125 + 100 - 100 = 125, the centre, and row 3 lands at 175.
                float itemY = centerY + i * itemHeight - totalScrollY; // 计算项目Y坐标
                float scale = 1f; // 默认缩放因子
                int bgColor = Color.DKGRAY; // 默认背景颜色
                int textColor = Color.BLACK; // 默认文本颜色
                int alpha = 255; // 默认透明度

                // Rows are itemHeight apart and the test is strict at half that distance, so at
                // most one row can count as the middle row.
                if (Math.abs(itemY - centerY) < itemHeight / 2) {
                    scale = scaleFactor; // 如果是中间项目，则放大
                    textColor = Color.BLACK; // 中间项目的文本颜色
                    alpha = 255; // 中间项目的透明度
                } else {
                    // 计算渐变色
                    float factor = (float) i / count; // 计算因子
                    bgColor = adjustColorBrightness(Color.GRAY, factor); // 调整背景颜色
                    textColor = Color.BLACK; // 非中间项目的文本颜色
                    alpha = Math.max((int) (255 * factor), 50); // 非中间项目的透明度
                }

                float rectHeight = itemHeight; // 计算矩形高度
                float currentX = getWidth() / 2f; // 计算当前X坐标

                // 绘制背景矩形
                paint.setColor(bgColor);
                paint.setAlpha(alpha); // 设置矩形透明度
                // The background band spans the full width and is itemHeight tall, centred on
                // itemY.
                canvas.drawRect(0, itemY - rectHeight / 2, getWidth(), itemY + rectHeight / 2, paint); // 绘制矩形

                // 设置文本颜色和透明度
                paint.setColor(textColor);
                // Text is always drawn opaque, whatever alpha its row's background used.
                paint.setAlpha(255); // 设置文本透明度

                // 计算文本内容
                String text = items.get(i); // 获取项目文本
                float textWidth = paint.measureText(text); // 测量文本宽度

                // 计算文本 Y 坐标
                float textY = itemY - (fontMetrics.top + fontMetrics.bottom) / 2;

                // 绘制文本
                canvas.save();
                // Scales around the row's centre point so the enlarged text stays centred. The
                // factor is 1.5 for the middle row and 1 for all others.
                canvas.scale(scale, scale, currentX, itemY); // 缩放画布
                canvas.drawText(text, (getWidth() - textWidth) / 2, textY, paint); // 绘制文本
                canvas.restore();
            }

            // 绘制中间项目的背景
            paint.setColor(Color.DKGRAY);
            paint.setAlpha(128); // 设置透明度
            // Drawn after all rows, this half-transparent band sits over the middle row to mark
            // the selection.
            canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint); // 绘制中间矩形

        } finally {
            canvas.restoreToCount(save); // 恢复画布状态
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调用 super 的 onMeasure 方法
        // Height is fixed at five rows (250 px with the defaults), whatever the parent allows.
        // Width comes from super.
        int desiredHeight = (int) (itemHeight * VISIBLE_ITEMS_COUNT); // 计算期望的高度
        setMeasuredDimension(getMeasuredWidth(), desiredHeight); // 设置测量的尺寸
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(0, 0, w, h); // 设置矩形的位置和大小
        clipPath.reset(); // 重置路径
        // Rebuilt on every size change so the rounded clip matches the current bounds.
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW); // 添加圆角矩形到路径
        clipPath.close(); // 闭合路径
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY(); // 记录触摸Y坐标
                setScrollState(SCROLL_STATE_DRAGGING); // 设置滚动状态为拖动中
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. That lowers totalScrollY and brings earlier
                // rows into view.
                float deltaY = event.getY() - lastTouchY; // 计算滚动距离
                if (Math.abs(deltaY) > MOVEMENT_THRESHOLD) { // 如果滚动距离超过阈值
                    setScrollState(SCROLL_STATE_DRAGGING); // 设置滚动状态为拖动中
                    checkAndPerformVibration(); // 检查并执行震动
                }

                totalScrollY -= deltaY; // 更新总的滚动位置
                invalidate(); // 重绘视图
                // Updated on every move, so each delta is measured from the previous event rather
                // than from the down point.
                lastTouchY = event.getY(); // 更新触摸Y坐标
                break;
            // On release, the scroll snaps to the nearest row and is clamped. For example,
            // totalScrollY 130 with itemHeight 50 rounds to 150, which is index 3. With only three
            // items, that index becomes 2 and totalScrollY becomes 100. Dragging past the top
            // gives index 0. An empty list also gives index 0, since max(0, -1) is 0.
            case MotionEvent.ACTION_UP:
                // 修正 totalScrollY 为 itemHeight 的整数倍
                totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
                // 确保 selectedIndex 不会超出范围
                selectedIndex = Math.max(0, Math.min(Math.round(totalScrollY / itemHeight), items.size() - 1));
                totalScrollY = selectedIndex * itemHeight; // 更新 totalScrollY
                invalidate(); // 重绘视图
                break;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE); // 设置滚动状态为空闲
                break;
        }
        // Consumes every event, so the view keeps receiving the move and up events of the same
        // gesture.
        return true;
    }

    /**
     * 设置数据列表
     */
    public void setItems(List<String> items) {
        // Copies into the view's own list, so later changes to the caller's list are not shown.
        // selectedIndex and the scroll position stay as they were.
        this.items.clear();
        this.items.addAll(items);
        invalidate(); // 重绘视图
    }

    /**
     * 设置选中项的索引
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored, and on an empty list every index is out of range.
        if (index >= 0 && index < items.size()) {
            this.selectedIndex = index; // 更新选中项的索引
            this.totalScrollY = index * itemHeight; // 更新总的滚动位置
            invalidate(); // 重绘视图
        }
    }
}
