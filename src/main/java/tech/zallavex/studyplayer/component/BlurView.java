/*
 * Shows a blurred copy of one rectangle of a screen bitmap, drawn at that rectangle's own
 * position. setBlurRect has to be called before updateBlurredBitmap, which returns early while the
 * rectangle is null. updateBlurredBitmap crops the given bitmap to the rectangle, blurs it by
 * shrinking and then enlarging it, keeps the result and invalidates the view. onDraw paints the
 * result only when both the bitmap and the rectangle are set.
 */
package tech.zallavex.studyplayer.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BlurView extends View {
    private Bitmap blurredBitmap;
    private BitmapDrawable blurredBitmapDrawable;
    private Paint paint;
    private RectF blurRect;
    private boolean isMoving=false;
    private float touchStartY;
    private long lastTouchTime;

    public BlurView(Context context) {
        super(context);
        init();
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    private void init() {
        // 启用绘制
        setWillNotDraw(false);
        paint = new Paint();
    }

    public RectF getBlurRect(){
        return blurRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredBitmap != null && blurRect != null) {
            // 直接在指定位置绘制模糊后的bitmap
            canvas.drawBitmap(blurredBitmap, blurRect.left, blurRect.top, paint);
            Log.d("BlurDebug", "Drawing blurred bitmap");
        } else {
            Log.d("BlurDebug", "Blurred bitmap or blurRect is null");
        }
    }

    /**
     * Only the rectangle is stored; the blurred bitmap is not recomputed until updateBlurredBitmap
     * is called again, so until then the old image is drawn at the new position.
     */
    public void setBlurRect(RectF rect) {
        this.blurRect = rect;
        invalidate();
    }

    public void updateBlurredBitmap(Bitmap screenBitmap) {
        if (screenBitmap != null && blurRect != null) {
            // 提取出blurRect范围的bitmap
            int imageWidth = screenBitmap.getWidth();
            int imageHeight = screenBitmap.getHeight();
            // The rectangle is truncated to ints and clamped to the bitmap bounds; for example,
            // (-10, 20, 1200, 300) on a 1080x1920 bitmap becomes left 0, top 20, right 1080,
            // bottom 300, a 1080x280 region.
            int left = Math.max(0, (int) blurRect.left);
            int top = Math.max(0, (int) blurRect.top);
            int right = Math.min(imageWidth, (int) blurRect.right);
            int bottom = Math.min(imageHeight, (int) blurRect.bottom);

            int width = right - left;
            int height = bottom - top;

            Log.d("BlurDebug", "updateBlurredBitmap: dimensions" +
                    " left= " + left +
                    " top= " + top +
                    " right= " + right +
                    " bottom= " + bottom
            );

            // A rectangle that lies outside the bitmap or is inverted gives a zero or negative
            // size and is skipped, and the previously blurred bitmap stays in use.
            if (width > 0 && height > 0) {
                try {
                    // 提取出blurRect范围的bitmap
                    Bitmap croppedBitmap = Bitmap.createBitmap(screenBitmap, left, top, width, height);
                    // 先缩小bitmap以加速模糊效果
                    int scaledWidth = Math.max(1, width / 16);   // 缩放比例可以调整，数值越大模糊效果越明显
                    // Integer division by 16, with a floor of one pixel, turns 1080x280 into
                    // 67x17; filtered scaling back up to 1080x280 then spreads each small pixel
                    // over roughly a 16x16 area, which produces the blur.
                    int scaledHeight = Math.max(1, height / 16); // 调整为合适的缩放值
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, scaledWidth, scaledHeight, true);
                    // 放大回原始尺寸
                    blurredBitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);

                    // 回收中间bitmap
                    croppedBitmap.recycle();
                    scaledBitmap.recycle();

                    Log.d("BlurDebug", "Blurred bitmap created: " + width + "x" + height);
                    invalidate();
                } catch (IllegalArgumentException e) {
                    // Bitmap.createBitmap throws IllegalArgumentException for a region it rejects;
                    // the error is logged and the previous blurred bitmap is kept.
                    Log.e("BlurDebug", "Error creating blurred bitmap", e);
                }
            } else {
                Log.d("BlurDebug", "updateBlurredBitmap: Invalid dimensions");
            }
        } else {
            Log.d("BlurDebug", "updateBlurredBitmap: bitmap or blurRect is null");
        }
    }
}
