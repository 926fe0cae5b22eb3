package tech.zallavex.studyplayer.component.waveseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.waveseekbar.utils.Utils;
import tech.zallavex.studyplayer.component.waveseekbar.utils.WaveGravity;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.words.SentenceInfo;

/**
 * 音频波形进度条
 * <p>
 * Positions ("progress") are in units of {@link #getFrequency()} milliseconds: a 120000 ms track
 * at frequency 64 has a max progress of 1875, and position 120 is 7680 ms. The amplitudes
 * (one bar each, as Amplituda gives them) are spread over the whole track.
 * <p>
 * With a visible progress above 0 the bar shows only that many units across its width, the
 * current progress in the middle, and the wave scrolls as the progress moves; dragging scrolls
 * it by hand. With 0 the whole track fits the width and a touch sets the progress where it lands.
 * Either way the listener hears of a change by touch once the finger lifts, with isDragged true.
 * <p>
 * On top of the wave it draws the range set by {@link #setParameters} (the sentence or the
 * manual break), the sentence starts when {@link #setDisplaySentence} is on, the paused
 * position ({@link #setPlaybackPos}) and the current time.
 */
public class WaveformSeekBar extends View {
    private int[] sample;
    private long duration;
    private int frequency = 64;
    private float progress;
    private float maxProgress = 100f;
    private float visibleProgress;

    private float waveWidth;
    private float waveGap;
    private float waveMinHeight;
    private float waveCornerRadius;
    private float wavePaddingTop;
    private float wavePaddingBottom;
    private float wavePaddingLeft;
    private float wavePaddingRight;
    private WaveGravity waveGravity = WaveGravity.CENTER;
    private int waveBackgroundColor;
    private int waveProgressColor;
    private int markerColor;
    private float markerWidth;
    private int markerTextColor;
    private float markerTextPadding;

    private float rangeStart = -1;
    private float rangeEnd = -1;
    private float playbackPos = -1;
    private boolean displaySentence;
    private boolean manualBreakEnable;
    private final List<SentenceInfo> sentenceInfoList = new ArrayList<>();

    private SeekBarOnProgressChanged onProgressChanged;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF waveRect = new RectF();

    private final int touchSlop;
    private float touchDownX;
    private float touchDownProgress;
    private boolean dragging;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveformSeekBar, defStyleAttr, 0);
        try {
            waveWidth = ta.getDimension(R.styleable.WaveformSeekBar_wave_width, Utils.dp(context, 2));
            waveGap = ta.getDimension(R.styleable.WaveformSeekBar_wave_gap, Utils.dp(context, 1));
            waveMinHeight = ta.getDimension(R.styleable.WaveformSeekBar_wave_min_height, Utils.dp(context, 2));
            waveCornerRadius = ta.getDimension(R.styleable.WaveformSeekBar_wave_corner_radius, Utils.dp(context, 1));
            wavePaddingTop = ta.getDimension(R.styleable.WaveformSeekBar_wave_padding_top, 0);
            wavePaddingBottom = ta.getDimension(R.styleable.WaveformSeekBar_wave_padding_Bottom, 0);
            wavePaddingLeft = ta.getDimension(R.styleable.WaveformSeekBar_wave_padding_left, 0);
            wavePaddingRight = ta.getDimension(R.styleable.WaveformSeekBar_wave_padding_right, 0);
            waveGravity = WaveGravity.values()[ta.getInt(R.styleable.WaveformSeekBar_wave_gravity, WaveGravity.CENTER.ordinal())];
            waveBackgroundColor = ta.getColor(R.styleable.WaveformSeekBar_wave_background_color, Color.LTGRAY);
            waveProgressColor = ta.getColor(R.styleable.WaveformSeekBar_wave_progress_color, 0xFF3F51B5);
            progress = ta.getFloat(R.styleable.WaveformSeekBar_wave_progress, 0f);
            maxProgress = ta.getFloat(R.styleable.WaveformSeekBar_wave_max_progress, 100f);
            visibleProgress = ta.getFloat(R.styleable.WaveformSeekBar_wave_visible_progress, 0f);
            markerColor = ta.getColor(R.styleable.WaveformSeekBar_marker_color, 0xFFFF5722);
            markerWidth = ta.getDimension(R.styleable.WaveformSeekBar_marker_width, Utils.dp(context, 1));
            markerTextColor = ta.getColor(R.styleable.WaveformSeekBar_marker_text_color, Color.DKGRAY);
            markerTextPadding = ta.getDimension(R.styleable.WaveformSeekBar_marker_text_padding, Utils.dp(context, 2));
            textPaint.setTextSize(ta.getDimension(R.styleable.WaveformSeekBar_marker_text_size, Utils.dp(context, 10)));
        } finally {
            ta.recycle();
        }
        rangePaint.setColor(Color.argb(48, Color.red(markerColor), Color.green(markerColor), Color.blue(markerColor)));
    }

    // <editor-fold desc="数据">

    /**
     * 设置波形数据（每个振幅一根波形柱）
     */
    public void setSample(int[] sample) {
        this.sample = sample;
        invalidate();
    }

    public int[] getSample() {
        return sample;
    }

    /**
     * 设置音频时长（毫秒），最大进度随之变为 duration / frequency
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (frequency > 0) {
            maxProgress = (float) duration / frequency;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        invalidate();
    }

    public long getDuration() {
        return duration;
    }

    /**
     * 每个进度单位的毫秒数
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
        if (duration > 0 && frequency > 0) {
            maxProgress = (float) duration / frequency;
        }
        invalidate();
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * 异步加载音频振幅：结果由 viewModel 的 audioData 发出，观察者再交给 setSample/setDuration
     */
    public void setSampleFrom(AudioWaveformViewModel viewModel, String path) {
        viewModel.loadAudio(path);
    }

    public float millsToProgressPos(long mills) {
        if (frequency <= 0) {
            return 0;
        }
        return (float) mills / frequency;
    }

    public long progressPosToMills(float progressPos) {
        return (long) (progressPos * frequency);
    }
    // </editor-fold>

    // <editor-fold desc="进度">
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setVisibleProgress(float visibleProgress) {
        this.visibleProgress = visibleProgress;
        invalidate();
    }

    public float getVisibleProgress() {
        return visibleProgress;
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged onProgressChanged) {
        this.onProgressChanged = onProgressChanged;
    }

    /**
     * 播放区间（进度单位）；start 或 end 小于0时不绘制
     */
    public void setParameters(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /**
     * 暂停时的播放位置（进度单位）
     */
    public void setPlaybackPos(float playbackPos) {
        this.playbackPos = playbackPos;
        invalidate();
    }

    public void setDisplaySentence(boolean displaySentence) {
        this.displaySentence = displaySentence;
        invalidate();
    }

    public void setManualBreakEnable(boolean manualBreakEnable) {
        this.manualBreakEnable = manualBreakEnable;
        invalidate();
    }

    public boolean isManualBreakEnable() {
        return manualBreakEnable;
    }

    /**
     * 句子列表被复制保存，null 只清空
     */
    public void setSentenceInfoList(List<SentenceInfo> list) {
        sentenceInfoList.clear();
        if (list != null) {
            sentenceInfoList.addAll(list);
        }
        invalidate();
    }

    public void clearSentenceInfoList() {
        sentenceInfoList.clear();
        invalidate();
    }

    /**
     * 波形可用宽度（像素），即视图宽度减去左右内边距
     */
    public float getAvailableWidthForExternal() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - wavePaddingLeft - wavePaddingRight;
    }
    // </editor-fold>

    // <editor-fold desc="绘制">
    private float left() {
        return getPaddingLeft() + wavePaddingLeft;
    }

    /** The first progress unit drawn at the left edge. */
    private float windowStart() {
        return visibleProgress > 0 ? progress - visibleProgress / 2 : 0;
    }

    /** Progress units per pixel. */
    private float unitsPerPixel() {
        float width = getAvailableWidthForExternal();
        if (width <= 0) {
            return 0;
        }
        return (visibleProgress > 0 ? visibleProgress : maxProgress) / width;
    }

    private float unitToX(float unit) {
        float perPixel = unitsPerPixel();
        return perPixel == 0 ? left() : left() + (unit - windowStart()) / perPixel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getAvailableWidthForExternal();
        float top = getPaddingTop() + wavePaddingTop;
        float bottom = getHeight() - getPaddingBottom() - wavePaddingBottom;
        float height = bottom - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        float perPixel = unitsPerPixel();
        float start = windowStart();

        if (rangeStart >= 0 && rangeEnd > rangeStart) {
            float x1 = Math.max(left(), unitToX(rangeStart));
            float x2 = Math.min(left() + width, unitToX(rangeEnd));
            if (x2 > x1) {
                canvas.drawRect(x1, top, x2, bottom, rangePaint);
            }
        }

        if (sample != null && sample.length > 0 && maxProgress > 0) {
            int maxAmplitude = 1;
            for (int a : sample) {
                maxAmplitude = Math.max(maxAmplitude, a);
            }
            float step = waveWidth + waveGap;
            for (float x = left(); x + waveWidth <= left() + width; x += step) {
                float unit = start + (x - left() + waveWidth / 2) * perPixel;
                if (unit < 0 || unit > maxProgress) {
                    continue;
                }
                int index = Math.min(sample.length - 1, (int) (unit / maxProgress * sample.length));
                float barHeight = Math.max(waveMinHeight, height * sample[index] / maxAmplitude);
                float barTop;
                if (waveGravity == WaveGravity.TOP) {
                    barTop = top;
                } else if (waveGravity == WaveGravity.BOTTOM) {
                    barTop = bottom - barHeight;
                } else {
                    barTop = top + (height - barHeight) / 2;
                }
                waveRect.set(x, barTop, x + waveWidth, barTop + barHeight);
                wavePaint.setColor(unit <= progress ? waveProgressColor : waveBackgroundColor);
                canvas.drawRoundRect(waveRect, waveCornerRadius, waveCornerRadius, wavePaint);
            }
        }

        markerPaint.setStrokeWidth(markerWidth);
        if (displaySentence) {
            markerPaint.setColor(waveBackgroundColor);
            for (SentenceInfo info : sentenceInfoList) {
                float x = unitToX(millsToProgressPos((long) info.getStarttime()));
                if (x >= left() && x <= left() + width) {
                    canvas.drawLine(x, top, x, bottom, markerPaint);
                }
            }
        }
        if (playbackPos >= 0) {
            markerPaint.setColor(waveProgressColor);
            float x = unitToX(playbackPos);
            if (x >= left() && x <= left() + width) {
                canvas.drawLine(x, top, x, bottom, markerPaint);
            }
        }
        markerPaint.setColor(markerColor);
        float x = unitToX(progress);
        canvas.drawLine(x, top, x, bottom, markerPaint);
        textPaint.setColor(markerTextColor);
        String time = Utils.formatMillis(progressPosToMills(progress));
        float textX = Math.min(x + markerTextPadding, left() + width - textPaint.measureText(time));
        canvas.drawText(time, Math.max(left(), textX), top + markerTextPadding - textPaint.ascent(), textPaint);
    }
    // </editor-fold>

    // <editor-fold desc="触摸">
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getAvailableWidthForExternal() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownProgress = progress;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - touchDownX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setProgress(progressAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(dragging ? progressAt(event.getX()) : tappedProgress(event.getX()));
                dragging = false;
                performClick();
                if (onProgressChanged != null) {
                    onProgressChanged.onProgressChanged(this, progress, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setProgress(touchDownProgress);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** While dragging: a scrolling wave moves against the finger, a whole one follows it. */
    private float progressAt(float x) {
        float delta = (x - touchDownX) * unitsPerPixel();
        return visibleProgress > 0 ? touchDownProgress - delta : tappedProgress(x);
    }

    /** The progress under a tap. */
    private float tappedProgress(float x) {
        return windowStart() + (x - left()) * unitsPerPixel();
    }
    // </editor-fold>
}
