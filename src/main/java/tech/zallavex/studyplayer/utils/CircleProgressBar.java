package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import tech.zallavex.studyplayer.R;

/**
 * 圆形进度条（0..100），用于录音/学习倒计时和模拟进度。
 * Styles (attr progress_style): line = line_count ticks round the circle, the passed ones in the
 * progress colour; solid_line = a stroked ring with a progress arc; solid = a filled pie. The
 * progress colour runs from progress_start_color to progress_end_color through the chosen shader.
 * The text in the middle comes from the formatter ("40%" by default); a null formatter shows none.
 */
public class CircleProgressBar extends View {
    private static final int STYLE_LINE = 0;
    private static final int STYLE_SOLID = 2;
    private static final int STYLE_SOLID_LINE = 1;
    private static final int SHADER_LINEAR = 0;
    private static final int SHADER_RADIAL = 1;
    private static final int SHADER_SWEEP = 2;

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final class DefaultProgressFormatter implements ProgressFormatter {
        @Override
        public CharSequence format(int progress, int max) {
            return Math.round(100f * progress / max) + "%";
        }
    }

    private int progress;
    private final int max = 100;
    private ProgressFormatter progressFormatter = new DefaultProgressFormatter();

    private final int lineCount;
    private final float lineWidth;
    private final float strokeWidth;
    private final int style;
    private final int shaderType;
    private final int startColor;
    private final int endColor;
    private final int backgroundColor;
    private final int startDegree;
    private final boolean drawBackgroundOutsideProgress;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float centerX;
    private float centerY;
    private float radius;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        try {
            lineCount = a.getInt(R.styleable.CircleProgressBar_line_count, 45);
            lineWidth = a.getDimension(R.styleable.CircleProgressBar_line_width, 4 * dp);
            strokeWidth = a.getDimension(R.styleable.CircleProgressBar_progress_stroke_width, dp);
            style = a.getInt(R.styleable.CircleProgressBar_progress_style, STYLE_LINE);
            shaderType = a.getInt(R.styleable.CircleProgressBar_progress_shader, SHADER_LINEAR);
            startColor = a.getColor(R.styleable.CircleProgressBar_progress_start_color, 0xFF3F51B5);
            endColor = a.getColor(R.styleable.CircleProgressBar_progress_end_color, startColor);
            backgroundColor = a.getColor(R.styleable.CircleProgressBar_progress_background_color, 0xFFDDDDDD);
            startDegree = a.getInt(R.styleable.CircleProgressBar_progress_start_degree, -90);
            drawBackgroundOutsideProgress = a.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress, false);
            textPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progress_text_color, startColor));
            textPaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_progress_text_size, 11 * dp));
            Paint.Cap[] caps = {Paint.Cap.BUTT, Paint.Cap.ROUND, Paint.Cap.SQUARE};
            progressPaint.setStrokeCap(caps[a.getInt(R.styleable.CircleProgressBar_progress_stroke_cap, 0)]);
            float blurRadius = a.getDimension(R.styleable.CircleProgressBar_progress_blur_radius, 0);
            if (blurRadius > 0) {
                BlurMaskFilter.Blur[] blurs = BlurMaskFilter.Blur.values();
                progressPaint.setMaskFilter(new BlurMaskFilter(blurRadius, blurs[a.getInt(R.styleable.CircleProgressBar_progress_blur_style, 0)]));
            }
        } finally {
            a.recycle();
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(progressPaint.getStrokeCap());
        Paint.Style paintStyle = style == STYLE_SOLID ? Paint.Style.FILL : Paint.Style.STROKE;
        progressPaint.setStyle(paintStyle);
        backgroundPaint.setStyle(paintStyle);
        float width = style == STYLE_LINE ? strokeWidth : lineWidth;
        progressPaint.setStrokeWidth(width);
        backgroundPaint.setStrokeWidth(width);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(centerX, centerY) - Math.max(lineWidth, strokeWidth);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Shader shader = null;
        if (startColor != endColor) {
            if (shaderType == SHADER_RADIAL) {
                shader = radius > 0 ? new RadialGradient(centerX, centerY, radius, startColor, endColor, Shader.TileMode.CLAMP) : null;
            } else if (shaderType == SHADER_SWEEP) {
                shader = new SweepGradient(centerX, centerY, startColor, endColor);
            } else {
                shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, startColor, endColor, Shader.TileMode.CLAMP);
            }
        }
        progressPaint.setShader(shader);
        if (shader == null) {
            progressPaint.setColor(startColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) {
            return;
        }
        float sweep = 360f * progress / max;
        if (style == STYLE_LINE) {
            int passed = Math.round((float) lineCount * progress / max);
            float inner = radius - lineWidth;
            for (int i = 0; i < lineCount; i++) {
                double angle = Math.toRadians(startDegree + 360.0 * i / lineCount);
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                canvas.drawLine(centerX + inner * cos, centerY + inner * sin, centerX + radius * cos, centerY + radius * sin,
                        i < passed ? progressPaint : backgroundPaint);
            }
        } else {
            if (drawBackgroundOutsideProgress) {
                canvas.drawArc(bounds, startDegree + sweep, 360 - sweep, style == STYLE_SOLID, backgroundPaint);
            } else if (style == STYLE_SOLID_LINE) {
                canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
            } else {
                canvas.drawArc(bounds, startDegree, 360, true, backgroundPaint);
            }
            canvas.drawArc(bounds, startDegree, sweep, style == STYLE_SOLID, progressPaint);
        }
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(progress, max);
            if (text != null) {
                float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, 0, text.length(), centerX, baseline, textPaint);
            }
        }
    }
}
