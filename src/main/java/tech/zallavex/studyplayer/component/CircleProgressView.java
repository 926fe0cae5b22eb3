/*
 * Draws a ring with a progress arc over it, taking colours and stroke width from the
 * CircleProgressView XML attributes. setProgress stores a fraction and invalidates the view.
 * onDraw turns that fraction into a sweep angle that starts at the top of the view. The only
 * constructor takes an AttributeSet, as used when the view is inflated from a layout.
 */
package tech.zallavex.studyplayer.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import tech.zallavex.studyplayer.R;

public class CircleProgressView extends View {

    //Paint进行绘制
    private Paint mPaint;
    //大圆的颜色
    private int mCircleColor;
    //进度的颜色
    private int mProgressColor;
    //圆环的宽度
    private float mCircleWidth;
    //一个扇形的矩形范围
    private RectF mRectF;
    private float mProgress=0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        mPaint = new Paint();
        mPaint.setAntiAlias(true); //设置抗锯齿
        mRectF = new RectF();

        //设置默认值
        mCircleColor = Color.WHITE;
        mProgressColor = Color.GREEN;
        //Attributes为在attrs中的styleable名
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        //根据自定义属性设置对应的颜色或宽度
        mCircleColor = typedArray.getColor(R.styleable.CircleProgressView_circleColor, Color.WHITE);
        mProgressColor = typedArray.getColor(R.styleable.CircleProgressView_progressColor, Color.GREEN);
        // Without the attribute the width falls back to 20dp in pixels, cut to an int; for
        // example, 60 px at density 3.
        mCircleWidth = typedArray.getDimension(R.styleable.CircleProgressView_circleWidth, dp2px(20));
        // The TypedArray is recycled only after all three attributes have been read from it.
        typedArray.recycle();


    }
    public int dp2px(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        int cx = width / 2;
        //设置圆心的y坐标
        int cy = height / 2;
        //获取大圆的半径
        int radius = Math.min(width, height) / 2;
        //绘制大圆
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(mCircleColor);
        // The circle's radius is half of the computed radius, which is a quarter of the shorter
        // side; for example, a 400x300 view gives a radius of 150 and draws a circle of radius 75
        // centred at (200,150).
        canvas.drawCircle(cx, cy, radius/2, mPaint);
        //绘制扇形
        mPaint.setColor(mProgressColor);
        //圆环的矩形区域
        mRectF.set(0 + mCircleWidth / 2, 0 + mCircleWidth / 2, width - mCircleWidth / 2, height - mCircleWidth / 2);
        //绘制圆环
        canvas.drawArc(mRectF, -90, 360 * mProgress, false, mPaint);
    }

    /*
     * 提供一个接口，供外界调用，动态改变进度
     * */
    public void setProgress(float progress) {
        // The value is not clamped; drawArc treats a sweep of 360 degrees or more as a full oval,
        // and a negative sweep runs counter-clockwise.
        this.mProgress = progress;//设置进度
        invalidate();//重绘
    }

}
