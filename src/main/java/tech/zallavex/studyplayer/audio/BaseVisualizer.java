/*
 * An abstract View that hands waveform bytes from an Android audio-effect Visualizer to a subclass
 * for drawing. setPlayer attaches a Visualizer to an audio session id. Each waveform capture
 * stores its bytes in the shared bytes field and invalidates the view, and subclasses read that
 * field in onDraw. Every constructor creates the Paint before calling the abstract init(), so
 * subclasses can configure the paint there. release() sets bytes to null, so the next draw has
 * nothing to show.
 */
package tech.zallavex.studyplayer.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

public abstract class BaseVisualizer extends View {
    protected byte[] bytes;
    protected int color=Color.BLUE;
    protected Paint paint;
    protected Visualizer visualizer;

    public BaseVisualizer(Context context) {
        super(context);
        paint=new Paint();
        init(null);
        init();
    }
    public BaseVisualizer(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        paint=new Paint();
        init(attributeSet);
        init();
    }
    public BaseVisualizer(Context context, AttributeSet attributeSet,int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        paint=new Paint();
        init(attributeSet);
        init();
    }
    private void init(AttributeSet attributeSet){

    }
    public abstract void init();

    public Visualizer getVisualizer(){
        return visualizer;
    }

    public void setPlayer(int id){
        // The Visualizer is disabled first because its capture size and listener can only be
        // changed while it is disabled.
        visualizer=new Visualizer(id);
        visualizer.setEnabled(false);
        // Index 1 of the range array is the largest capture size the device allows.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Only waveform capture is requested (true, false), at half the maximum capture rate; the
        // FFT callback does nothing.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                BaseVisualizer.this.bytes=bytes;
                invalidate();
            }
            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        },Visualizer.getMaxCaptureRate()/2,true,false);
        visualizer.setEnabled(true);
    }
    @Deprecated
    public void setPlayer(ExoPlayer player){
        setPlayer(player.getAudioSessionId());
    }

    public void release() {
        if (visualizer == null) {
            return;
        }

        visualizer.release();

        // After the Visualizer is released, clearing bytes and invalidating lets subclasses that
        // check for null draw nothing.
        bytes = null;
        invalidate();
    }
    public void setColor(int int_color){
        color=int_color;
        paint.setColor(color);
    }

}
