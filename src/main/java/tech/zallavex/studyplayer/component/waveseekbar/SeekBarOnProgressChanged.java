package tech.zallavex.studyplayer.component.waveseekbar;

/**
 * 进度条拖动监听事件
 */
public interface SeekBarOnProgressChanged {
    /**
     * 进度条拖动通知
     *
     * @param waveformSeekBar 进度条
     * @param process         进度
     * @param isDragged       是否拖动
     */
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float process, boolean isDragged);
}
