/*
 * Keeps a start/end range for two draggable MarkerView handles and keeps it in step with a
 * WaveformSeekBar. MarkerView reports key presses and touches back through the MarkerListener
 * callbacks. Each handler recomputes mStartPos and mEndPos, clamps them with trap to [0, mMaxPos],
 * reports them to the OnValueChangeListener, passes them to the seek bar through updateWaveform
 * and repositions the handles through updateMarker. setWaveformSeekBar and
 * addOnValueChangeListener must be called before any key or touch callback arrives, because those
 * paths use both fields directly. updateMarker lays out nothing until manual-break mode is on and
 * both positions are non-negative.
 */
package tech.zallavex.studyplayer.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.utils.VibrationUtil;

/**
 * 自定义Marker类，用于处理音频/视频播放器中的范围选择标记功能
 * 支持通过拖动或键盘操作调整起始和结束位置
 */
public class CustomMarker implements MarkerView.MarkerListener {
    private static final String TAG = "CustomMarker";

    /**
     * 值变化监听器接口，用于通知外部组件标记位置的变化
     */
    public interface OnValueChangeListener {
        /**
         * 当标记位置发生变化时调用
         *
         * @param marker 发生变化的标记对象
         * @param start  起始位置
         * @param end    结束位置
         */
        void onValueChanged(CustomMarker marker, float start, float end);
    }

    /**
     * -1 means no range has been set yet; updateMarker skips layout while either position is
     * negative.
     */
    private float mStartPos = -1;        // 标记起始位置
    private float mEndPos = -1;          // 标记结束位置
    /**
     * Upper bound for trap and for the right-move clamps; while it is left at 0, every trapped
     * position becomes 0.
     */
    private float mMaxPos = 0;           // 允许的最大位置
    private MarkerView mStartMarker;     // 起始标记视图
    private MarkerView mEndMarker;       // 结束标记视图
    /**
     * Written by setMarkerVisible and forced to true after a successful layout in updateMarker.
     */
    private boolean mStartVisible;       // 起始标记是否可见
    private boolean mEndVisible;         // 结束标记是否可见
    /**
     * Set while arrow keys are moving a marker, and cleared again on key-up or when a marker gains
     * focus.
     */
    private boolean mKeyDown = false;    // 组件是否正在接收键盘事件
    private boolean areControlPanelsVisible = true; // 控制面板是否可见
    /**
     * Base value for the top margin when updateMarker lays out the handles.
     */
    private int relative_height = 0;     // 标记布局使用的相对高度（像素）
    private Context context;
    /**
     * updateMarker returns early unless this is true.
     */
    private boolean isManualBreak;       // 是否处于手动断点模式

    /**
     * Snapshot taken in markerTouchStart, so each move event applies the finger's total travel to
     * the positions as they were when the touch began, rather than adding step by step.
     */
    private float mTouchStart;           // 触摸起始位置（X轴）
    private float mTouchInitialStartPos; // 触摸时的初始起始位置
    private float mTouchInitialEndPos;   // 触摸时的初始结束位置
    private boolean mTouchDragging;      // 是否正在拖动标记

    /**
     * Posts to the main thread, so delayed view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WaveformSeekBar waveformSeekBar; // 关联的波形SeekBar
    private OnValueChangeListener listener; // 值变化监听器

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param startMarker  起始标记视图
     * @param endMarker    结束标记视图
     */
    public CustomMarker(Context context, MarkerView startMarker, MarkerView endMarker) {
        this.context = context;
        mStartMarker = startMarker;
        mEndMarker = endMarker;
        // Both handles start invisible and send their events back to this object.
        initMarker();
    }

    /**
     * 添加值变化监听器
     *
     * @param listener 要添加的监听器
     */
    public void addOnValueChangeListener(OnValueChangeListener listener) {
        // Only one listener is held; a second call replaces the first.
        this.listener = listener;
    }

    /**
     * 初始化标记视图
     * 设置标记的监听器、可见性和焦点属性
     */
    public void initMarker() {
        // Registering this object routes the handle's key and touch events to the callbacks below.
        mStartMarker.setListener(this);
        mStartMarker.setAlpha(1f);
        mStartMarker.setFocusable(true);
        mStartMarker.setFocusableInTouchMode(true);
        mStartVisible = false;
        mStartMarker.setVisibility(View.INVISIBLE);

        mEndMarker.setListener(this);
        mEndMarker.setAlpha(1f);
        mEndMarker.setFocusable(true);
        mEndMarker.setFocusableInTouchMode(true);
        mEndVisible = false;
        mEndMarker.setVisibility(View.INVISIBLE);
    }

    @Override
    public void markerDraw() {
        // 标记绘制时的回调，当前无需要处理的逻辑
    }

    @Override
    public void markerEnter(MarkerView marker) {
        // 标记进入时的回调，当前无需要处理的逻辑
    }

    /**
     * 标记获得焦点时的回调
     * 重置键盘事件标志并延迟更新波形和标记显示
     *
     * @param marker 获得焦点的标记
     */
    @Override
    public void markerFocus(MarkerView marker) {
        mKeyDown = false;
        // The waveform and handle refresh runs 100 ms after focus instead of immediately.
        handler.postDelayed(() -> {
            updateWaveform();
            updateMarker();
        }, 100);
    }

    /**
     * 处理键盘按键释放事件
     * 重置键盘事件标志并更新波形和标记显示
     */
    @Override
    public void markerKeyUp() {
        mKeyDown = false;
        updateWaveform();
        updateMarker();
    }

    /**
     * 处理标记向左移动的操作
     *
     * @param marker   要移动的标记
     * @param keyCount 移动的键盘按键次数
     */
    @Override
    public void markerLeft(MarkerView marker, int keyCount) {
        mKeyDown = true;
        float progress;
        // Each key press moves a tenth of the visible progress window; e.g. visible progress 50
        // and keyCount 2 give a step of 50*2/10 = 10.
        if (waveformSeekBar.getVisibleProgress() > 0) {
            progress = waveformSeekBar.getVisibleProgress() * keyCount / 10;
        } else {
            // With no visible window, the step is the seek bar's whole current progress value.
            progress = waveformSeekBar.getProgress();
        }
        if (marker == mStartMarker) {
            float oldStart = mStartPos;
            // The start moves left and stops at 0. The end then shifts by the distance the start
            // actually moved, so the width is kept; e.g. start 3, end 8, step 5 gives start 0 and
            // end 8-3 = 5.
            mStartPos = trap(mStartPos - progress);
            mEndPos = trap(mEndPos - (oldStart - mStartPos));
        }
        if (marker == mEndMarker) {
            // When both positions coincide, moving the end left carries the start with it.
            if (mEndPos == mStartPos) {
                mStartPos = mEndPos = trap(mStartPos - progress);
            } else {
                mEndPos = trap(mEndPos - progress);
            }
        }
        // The listener is reported before the views are redrawn.
        listener.onValueChanged(this, mStartPos, mEndPos);
        updateWaveform();
        updateMarker();
    }

    /**
     * 处理标记向右移动的操作
     *
     * @param marker   要移动的标记
     * @param keyCount 移动的键盘按键次数
     */
    @Override
    public void markerRight(MarkerView marker, int keyCount) {
        mKeyDown = true;
        float progress;
        if (waveformSeekBar.getVisibleProgress() > 0) {
            progress = waveformSeekBar.getVisibleProgress() * keyCount / 10;
        } else {
            progress = waveformSeekBar.getProgress();
        }
        if (marker == mStartMarker) {
            float oldStart = mStartPos;
            // The start moves right and is capped at mMaxPos. The end is shifted by the same
            // actual amount and then capped; e.g. max 100, start 95, end 98, step 10 gives start
            // 100 and end 103 capped to 100.
            mStartPos += progress;
            if (mStartPos > mMaxPos) {
                mStartPos = mMaxPos;
            }
            mEndPos = mStartPos - oldStart + mEndPos;
            if (mEndPos > mMaxPos) {
                mEndPos = mMaxPos;
            }
        }
        if (marker == mEndMarker) {
            // Only the end moves here, capped at mMaxPos.
            mEndPos += progress;
            if (mEndPos > mMaxPos) {
                mEndPos = mMaxPos;
            }
        }
        listener.onValueChanged(this, mStartPos, mEndPos);
        updateWaveform();
        updateMarker();
    }

    /**
     * 标记触摸结束时的回调
     * 结束拖动状态
     *
     * @param marker 被触摸的标记
     */
    @Override
    public void markerTouchEnd(MarkerView marker) {
        // Only clears the drag flag; positions stay where the last move left them.
        mTouchDragging = false;
    }

    /**
     * 处理标记触摸移动的操作
     * 根据触摸偏移量调整标记位置，并同步更新监听器和视图
     *
     * @param marker 被触摸的标记
     * @param pos    触摸点的X坐标
     */
    @Override
    public void markerTouchMove(MarkerView marker, float pos) {
        // Pixel distance from the X recorded at touch start.
        float delta = pos - mTouchStart;
        // Triggers haptic feedback on every move event that has travelled more than 1 pixel in
        // total.
        if (Math.abs(delta) > 1) {
            VibrationUtil.touchMoveVibrator(context.getApplicationContext());
        }
        float progress;
        // Converts pixels to position units, scaled by the visible window when there is one,
        // otherwise by the full max progress; e.g. width 1000, visible 60, delta 250 gives 15.
        if (waveformSeekBar.getVisibleProgress() > 0) {
            progress = delta / waveformSeekBar.getAvailableWidthForExternal() * waveformSeekBar.getVisibleProgress();
        } else {
            progress = delta / waveformSeekBar.getAvailableWidthForExternal() * waveformSeekBar.getMaxProgress();
        }
        float newStart;
        float newEnd;
        if (marker == mStartMarker) {
            // The int cast truncates toward zero before clamping, so dragged positions land on
            // whole units; e.g. 12.7 becomes 12.
            newStart = trap((int) (mTouchInitialStartPos + progress));
            newEnd = trap((int) (mTouchInitialEndPos + progress));
            // Keeps at least 0.01 between the ends. If that would push the end past mMaxPos, the
            // pair is pinned to the top of the range instead.
            if (Math.abs(newEnd - newStart) < 0.01f) {
                newEnd = newStart + 0.01f;
                if (newEnd > mMaxPos) {
                    newStart = mMaxPos - 0.01f;
                    newEnd = mMaxPos;
                }
            }
        } else {
            // Dragging the end handle leaves the start alone and stops the end 0.01 above it.
            newStart = mStartPos;
            newEnd = trap((int) (mTouchInitialEndPos + progress));
            if (newEnd < newStart + 0.01f) {
                newEnd = newStart + 0.01f;
            }
        }
        mStartPos = newStart;
        mEndPos = newEnd;
        listener.onValueChanged(this, mStartPos, mEndPos);
        updateWaveform();
        updateMarker();
    }

    /**
     * 标记触摸开始时的回调
     * 记录触摸初始状态和位置信息
     *
     * @param marker 被触摸的标记
     * @param pos    触摸点的X坐标
     */
    @Override
    public void markerTouchStart(MarkerView marker, float pos) {
        mTouchDragging = true;
        mTouchStart = pos;
        // Captures the range as it was when the touch began, for markerTouchMove to offset from.
        mTouchInitialStartPos = mStartPos;
        mTouchInitialEndPos = mEndPos;
    }

    /**
     * 设置控制面板是否可见
     *
     * @param areControlPanelsVisible 是否可见
     */
    public void setControlPanelsVisible(boolean areControlPanelsVisible) {
        this.areControlPanelsVisible = areControlPanelsVisible;
    }

    /**
     * 设置是否处于手动断点模式
     *
     * @param isManualBreak 是否为手动断点模式
     */
    public void setManualBreak(boolean isManualBreak) {
        this.isManualBreak = isManualBreak;
    }

    /**
     * 设置标记的可见性
     *
     * @param start 起始标记是否可见
     * @param end   结束标记是否可见
     */
    public void setMarkerVisible(boolean start, boolean end) {
        mStartVisible = start;
        mEndVisible = end;
        // The handles are shown only as a pair: if either flag is false, both are hidden.
        if (!mStartVisible || !mEndVisible) {
            mStartMarker.setVisibility(View.INVISIBLE);
            mEndMarker.setVisibility(View.INVISIBLE);
        } else {
            mStartMarker.setVisibility(View.VISIBLE);
            mEndMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置允许的最大位置
     *
     * @param maxPos 最大位置
     */
    public void setMaxPos(float maxPos) {
        mMaxPos = maxPos;
    }

    /**
     * 设置标记布局使用的相对高度
     *
     * @param relative_height 高度（单位：像素）
     */
    public void setRelativeHeight(int relative_height) {
        this.relative_height = relative_height;
    }

    /**
     * 设置关联的WaveformSeekBar
     *
     * @param waveformSeekBar 波形SeekBar实例
     */
    public void setWaveformSeekBar(WaveformSeekBar waveformSeekBar) {
        this.waveformSeekBar = waveformSeekBar;
    }

    /**
     * 将位置值限制在有效范围内
     *
     * @param pos 要限制的位置值
     * @return 限制后的位置值（不小于0且不大于最大位置）
     */
    public float trap(float pos) {
        // Clamps to [0, mMaxPos]; e.g. with max 100, -3 becomes 0 and 120 becomes 100.
        if (pos < 0) {
            return 0;
        }
        return Math.min(pos, mMaxPos);
    }

    /**
     * 更新标记的位置和布局
     * 根据当前的起始和结束位置，更新标记在视图中的显示位置
     */
    public void updateMarker() {
        if (!isManualBreak || mStartPos < 0 || mEndPos < 0) {
            return;
        }
        // This method can show the handles, but it never hides them.
        if (areControlPanelsVisible) {
            mStartMarker.setVisibility(View.VISIBLE);
            mEndMarker.setVisibility(View.VISIBLE);
        }
        // Positions are multiplied by the seek bar's frequency before going to millsToProgressPos,
        // which gives an X in pixels; e.g. position 12 with frequency 1000 gives 12000.
        int frequency = waveformSeekBar.getFrequency();
        long millsStart = (long) (mStartPos * frequency);
        long millsEnd = (long) (mEndPos * frequency);
        float startProgressPos = waveformSeekBar.millsToProgressPos(millsStart);
        float endProgressPos = waveformSeekBar.millsToProgressPos(millsEnd);

        float availableWidth = waveformSeekBar.getAvailableWidthForExternal();
        // Both X values are kept inside [0, availableWidth] so the handles stay over the waveform.
        if (startProgressPos < 0) startProgressPos = 0;
        if (endProgressPos < 0) endProgressPos = 0;
        if (startProgressPos > availableWidth) startProgressPos = availableWidth;
        if (endProgressPos > availableWidth) endProgressPos = availableWidth;

        // 两个标记过近时，以中点为中心拉开最小间距
        if (Math.abs(endProgressPos - startProgressPos) < 10) {
            // e.g. start 100 and end 104 give mid 102, which places the handles at 97 and 107 so
            // they are 10 pixels apart.
            float mid = (startProgressPos + endProgressPos) / 2;
            startProgressPos = Math.max(0, mid - 5);
            endProgressPos = Math.min(availableWidth, mid + 5);
        }

        // Half widths are subtracted from the left margins so that each handle is centred on its
        // X.
        int startMarkerOffset = mStartMarker.getWidth() / 2;
        int endMarkerOffset = mEndMarker.getWidth() / 2;

        // Any layout failure is logged rather than thrown, and the visibility flags are only set
        // when both layouts succeed.
        try {
            RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            startParams.setMargins(
                    (int) (startProgressPos - startMarkerOffset),
                    relative_height - waveformSeekBar.getHeight(),
                    -mStartMarker.getWidth(),
                    -mStartMarker.getHeight()
            );
            mStartMarker.setLayoutParams(startParams);

            RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            endParams.setMargins(
                    (int) (endProgressPos - endMarkerOffset),
                    relative_height - mEndMarker.getHeight(),
                    -mStartMarker.getWidth(),
                    -mStartMarker.getHeight()
            );
            mEndMarker.setLayoutParams(endParams);

            mStartMarker.setAlpha(1f);
            mStartVisible = true;
            mEndMarker.setAlpha(1f);
            mEndVisible = true;
        } catch (Exception e) {
            Log.e(TAG, "Error setting marker positions: " + e.getMessage());
        }
    }

    /**
     * 更新起始和结束位置
     * 直接设置新的起始和结束位置值
     *
     * @param start 新的起始位置
     * @param end   新的结束位置
     */
    public void updatePos(float start, float end) {
        // Only stores the values; the caller must call updateWaveform and updateMarker for the
        // change to show.
        mStartPos = start;
        mEndPos = end;
    }

    /**
     * 更新波形显示
     * 将当前的起始和结束位置传递给WaveformSeekBar，并触发视图重绘
     */
    public void updateWaveform() {
        // The seek bar gets the raw positions, and invalidate requests a redraw with them.
        waveformSeekBar.setParameters(mStartPos, mEndPos);
        waveformSeekBar.invalidate();
    }
}
