/*
 * Draws the captured waveform as a row of vertical bars, each built from square blocks stacked
 * upward from the bottom edge. density sets how many bars there are, and setDensity clamps it to
 * 16..256. gap is the pixel space removed from each block. onDraw reads both values on every
 * redraw.
 */
package tech.zallavex.studyplayer.audio.visualizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import tech.zallavex.studyplayer.audio.BaseVisualizer;

public class SquareBarVisualizer extends BaseVisualizer {
    private float density=16.F;
    private int gap;


    public SquareBarVisualizer(Context context) {
        super(context);
    }
    public SquareBarVisualizer(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public SquareBarVisualizer(Context context, AttributeSet attributeSet,int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
    }

    @Override
    public void init(){
        density=16.f;
        gap=2;
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas){
        if(bytes!=null){
            // Each bar is width/density pixels wide and samples every step-th byte; for example,
            // 512 bytes at density 16 give a step of 32, so the indices are 0, 32, …, 480.
            float barWidth=getWidth()/density;
            float step=bytes.length/density;
            paint.setStrokeWidth(barWidth-gap);
            for(int i=0;i<density;i++){
                int index=(int) Math.ceil(i*step);
                byte magnitude=(byte) (Math.abs(bytes[index])+128);
                // After the abs step the stack height equals the absolute value of
                // height*magnitude/128; for example, magnitude 64 on a 200-pixel view gives 300,
                // then |200-300| = 100.
                int length=getHeight()*magnitude/128+getHeight();
                length=Math.abs(getHeight()-length);
                // 自底向上逐个绘制方块
                for(int n=0,k=0;n<length+1;k++,n+=Math.max(1.f,barWidth)){
                    canvas.drawLine(barWidth/2+i*barWidth,getHeight()-(gap/2.f+barWidth)*k,barWidth/2+i*barWidth,getHeight()-((gap/2.f+barWidth)*k+(barWidth-gap/2.f)),paint);
                }
            }
            super.onDraw(canvas);
        }
    }

    public void setDensity(float density){
        this.density = density;
        if (this.density>256.f){
            this.density=256.f;
        }else if(this.density<16.f){
            this.density=16.f;
        }
    }

    public void setGap(int gap){
        this.gap=gap;
    }
}
