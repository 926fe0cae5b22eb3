/*
 * Draws a 25-by-25 grid in which each of 25 columns shows a stack of colored blocks and a held
 * peak line, driven by a preloaded 16-bit PCM file read at an ExoPlayer's position. setPlayer
 * stores the player and passes this view to ((iu0) player).m.a, loadPcmFile fills the sample
 * buffer, and setSampleRate must match that file. When onPlaybackStateChanged receives 3, a
 * main-thread loop calls updateVisualization every 50 ms. Each call copies 2048 samples at the
 * playback offset into fftData, calls fft.a, averages bins into 25 band targets, eases the shown
 * values toward them, damps them on beats and calls invalidate.
 */
package tech.zallavex.studyplayer.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import unnamed.c03;
import unnamed.c63;
import unnamed.d63;
import unnamed.dj0;
import unnamed.e63;
import unnamed.ec2;
import unnamed.f63;
import unnamed.g63;
import unnamed.ha4;
import unnamed.il4;
import unnamed.iu0;
import unnamed.ki2;
import unnamed.ny;
import unnamed.q11;
import unnamed.r53;
import unnamed.s60;
import unnamed.t53;
import unnamed.tc4;
import unnamed.vv0;
import unnamed.wc4;
import unnamed.we;
import unnamed.zb2;

public class AudioVisualizer extends View implements e63 {
    private static final String TAG = "AudioVisualizer";

    /**
     * Null until loadPcmFile succeeds, and updateVisualization returns early while it is null.
     */
    private ByteBuffer pcmData; // 原始PCM数据
    /**
     * Used both to turn playback milliseconds into a byte offset and to map hertz to bin indexes,
     * so a mismatch with the file shifts both.
     */
    private int sampleRate = 16000; // 默认采样率
    private ExoPlayer player;
    private final Paint barPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint blockPaint = new Paint();

    private static final int GRID_ROWS = 25; // 网格行数
    private static final int GRID_COLS = 25; // 网格列数
    private static final int BAR_COUNT = 25; // 柱子数量
    private static final int BLOCK_GAP = 1;  // 方块之间的间隔（像素）

    private q11 fft;
    private static final int FFT_SIZE = 2048;

    /**
     * Pairs stored side by side, 4096 floats in all: slot i*2 takes sample i and slot i*2+1 starts
     * at zero. After fft.a, the band and energy code read each pair back as real and imaginary
     * parts.
     */
    private final float[] fftData = new float[FFT_SIZE * 2];


    /**
     * Per-column values from 0 to 1. onDraw shows the current values, the target is the latest
     * band level, the peak is the held top line, and peakHoldTimes counts the ticks left before
     * the peak starts to fall.
     */
    private final float[] currentAmplitudes = new float[BAR_COUNT];
    private final float[] targetAmplitudes = new float[BAR_COUNT];
    private final float[] peakAmplitudes = new float[BAR_COUNT]; // 峰值保持
    private final int[] peakHoldTimes = new int[BAR_COUNT]; // 峰值停留时间
    // 节奏检测参数
    private static final int ENERGY_HISTORY_SIZE = 43;
    private static final float BEAT_THRESHOLD = 1.5f;
    private static final long MIN_BEAT_INTERVAL = 200;
    /**
     * Ring buffer of the last 43 frame energies, about 2.15 s at 50 ms per tick. energyIndex
     * points at the oldest slot, which the next frame overwrites.
     */
    private float[] energyHistory = new float[ENERGY_HISTORY_SIZE];
    private int energyIndex = 0;
    private float averageEnergy = 0;
    private long lastBeatTime = 0;

    private static final float SMOOTHING_FACTOR = 0.2f;  // 平滑因子
    private static final float AMPLITUDE_MULTIPLIER = 10f; // 振幅乘数
    private static final float DECAY_FACTOR = 0.5f; // 衰减因子（节奏触发时）
    private static final float RECOVERY_FACTOR = 0.2f; // 恢复因子
    private static final float DISPLAY_RANGE = 0.9f;  // 显示范围（0.9表示90%高度）
    private static final int MAX_AMPLITUDE = Short.MAX_VALUE; // 16位音频最大振幅
    private static final int UPDATE_INTERVAL_MS = 50; // 更新频率：50ms（20fps）
    /**
     * Bound to the main looper, so updateVisualization and its invalidate run on the same UI
     * thread as onDraw.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AudioVisualizer(Context context) {
        super(context);
        init();
    }

    public AudioVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 柱子画笔
        barPaint.setColor(Color.GREEN);
        barPaint.setStyle(Paint.Style.FILL);

        // 网格画笔
        gridPaint.setColor(0xFF808080); // 深灰色
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        // 方块画笔
        blockPaint.setColor(Color.GREEN);
        blockPaint.setStyle(Paint.Style.FILL);
        // 初始化振幅为 0
        Arrays.fill(currentAmplitudes, 0f);
        Arrays.fill(targetAmplitudes, 0f);
        fft = new q11();
        fft.a = FFT_SIZE;
        fft.e = 1;
        fft.f = false;
        int n = FFT_SIZE;
        fft.b = new int[(int) Math.ceil(2 + (1 << (int) (vv0.c(n + 0.5) / vv0.c(2.0)) / 2)) + 2];
        fft.c = new float[n];
        fft.d = 1024; // FFT_SIZE / 2
        ny.X(fft.d, fft.b, fft.c);

        // 计算余弦表
        int nc = FFT_SIZE / 4;
        // With FFT_SIZE 2048, nc is 512 and nch is 256. So c[1024] and c[1280] are set first, and
        // the loop fills c[1025..1279] and c[1535 down to 1281], all inside the 2048-long table.
        fft.b[1] = nc;
        int nch = nc >> 1;
        float t = 0.7853982f / nch;
        fft.c[fft.d + nch] = (fft.c[fft.d] = (float) vv0.a(nch * t)) * 0.5f;
        for (int i1 = 1; i1 < nch; i1++) {
            double angle = i1 * t;
            fft.c[fft.d + i1] = (float) vv0.a(angle) * 0.5f;
            fft.c[fft.d + nc - i1] = (float) vv0.e(angle) * 0.5f;
        }
        Log.d(TAG, "AudioVisualizer 初始化完成");
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        // A null player is stored but not passed on, and it then makes every later update return
        // early.
        if (player != null) {
            ((iu0) player).m.a(this);
        }
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    // 加载 PCM 文件
    public void loadPcmFile(String filePath) {
        Log.d(TAG, "Loading PCM file: " + filePath);
        File file = new File(filePath);
        // On a missing file or a read error the previous buffer, if any, stays in place, because
        // pcmData is only assigned after a read succeeds.
        if (!file.exists()) {
            c03.u("PCM file does not exist: ", filePath, TAG);
            return;
        }

        // PCM 数据为 16 位，单声道
        try (FileInputStream fis = new FileInputStream(file)) {
            // The whole file is read into one array, so memory use grows with file length.
            byte[] buffer = new byte[(int) file.length()];
            fis.read(buffer);
            pcmData = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN); // 小端字节序
            Log.d(TAG, "PCM file loaded, size: " + pcmData.capacity() + " bytes");
        } catch (IOException e) {
            Log.e(TAG, "Error loading PCM file", e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Each of the 25 columns is one grid cell wide, and 26 lines in each direction close the
        // outer border.
        float cellWidth = (float) width / GRID_COLS;
        float cellHeight = (float) height / GRID_ROWS;

        // 绘制网格
        for (int i = 0; i <= GRID_ROWS; i++) {
            float y = i * cellHeight;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        for (int i = 0; i <= GRID_COLS; i++) {
            float x = i * cellWidth;
            canvas.drawLine(x, 0, x, height, gridPaint);
        }

        // 绘制彩色方块和峰值
        float maxBarHeight = height * DISPLAY_RANGE; // 最大柱子高度
        for (int i = 0; i < BAR_COUNT; i++) {
            // At most 22 blocks: amplitude 1.0 gives 22 blocks, each 0.9 of a cell tall, so on a
            // 500 px view a full bar is 22 × 18 = 396 px.
            int blocksToDraw = (int) (currentAmplitudes[i] * (GRID_ROWS - 3)); // 减少方块数量
            float left = i * cellWidth + BLOCK_GAP;
            float right = (i + 1) * cellWidth - BLOCK_GAP;

            // 绘制彩色方块（分层）
            for (int j = 0; j < blocksToDraw; j++) {
                // The color depends only on the column, so every block in a bar has the same
                // shade.
                int color = getGradientColor(i); // 获取渐变颜色
                blockPaint.setColor(color);
                float top = height - (j + 1) * cellHeight * DISPLAY_RANGE + BLOCK_GAP;
                float bottom = height - j * cellHeight * DISPLAY_RANGE - BLOCK_GAP;
                canvas.drawRect(left, top, right, bottom, blockPaint);
            }

            // 绘制峰值线
            float peakY = height - peakAmplitudes[i] * maxBarHeight;
            canvas.drawRect(left, peakY - 2, right, peakY, barPaint);
        }

    }

    private void startVisualization() {
        // The runnable re-posts itself after each update, so the loop keeps going until
        // stopVisualization clears the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateVisualization();
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        });
    }
    private void stopVisualization() {
        // A null token removes every pending callback and message on this handler, which only this
        // loop uses.
        handler.removeCallbacksAndMessages(null);
    }
    private void updateVisualization() {
        if (pcmData == null || player == null) {
            Log.w(TAG, "PCM 数据或播放器为空");
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Milliseconds become a byte offset: 1500 ms at 16000 Hz is 24000 samples, and times 2
        // bytes gives 48000. The int cast applies before doubling.
        int offset = (int) (player.getCurrentPosition() * sampleRate / 1000) * 2; // 16位 = 2 bytes
        // Clamping keeps the position legal past the end. The loop then finds fewer than 2 bytes
        // left and fills zeros, and an empty buffer clamps to position 0.
        offset = Math.min(offset, pcmData.capacity() - 1);

        pcmData.position(Math.max(0, offset));
        for (int i = 0; i < FFT_SIZE; i++) {
            if (pcmData.remaining() >= 2) {
                short sample = pcmData.getShort(); // read 16-bit PCM
                fftData[i * 2] = sample / (float) Short.MAX_VALUE; // Normalize to float range -1.0 to 1.0
                fftData[i * 2 + 1] = 0.0f;
            } else {
                // If not enough data, just fill in 0
                fftData[i * 2] = 0.0f;
                fftData[i * 2 + 1] = 0.0f;
            }
        }
        fft.a(fftData, 0);

        // Low frequencies
        calculateFrequencyRange(0, 8, 1, 150);
        // Mid frequencies
        calculateFrequencyRange(8, 16, 150, 4000);
        // High frequencies
        calculateFrequencyRange(16, BAR_COUNT, 4000, sampleRate / 2);

        // Subtracting the outgoing value over 43 and adding the new one keeps averageEnergy equal
        // to the mean of the ring buffer. The buffer starts as zeros, so the first 43 frames ramp
        // it up. The current frame is already in the average when detectBeat runs.
        float energy = calculateEnergy();
        averageEnergy = averageEnergy - energyHistory[energyIndex] / ENERGY_HISTORY_SIZE + energy / ENERGY_HISTORY_SIZE;
        energyHistory[energyIndex] = energy;
        energyIndex = (energyIndex + 1) % ENERGY_HISTORY_SIZE;

        boolean isBeat = detectBeat(energy, currentTime);
        for (int i = 0; i < BAR_COUNT; i++) {
            // For target 1 from 0, this step gives 0.2 and recovery then gives 0.36. On a beat,
            // the 0.2 is halved to 0.1 and recovery gives 0.28.
            currentAmplitudes[i] += (targetAmplitudes[i] - currentAmplitudes[i]) * SMOOTHING_FACTOR;
            if (isBeat) currentAmplitudes[i] *= DECAY_FACTOR;
            currentAmplitudes[i] += (targetAmplitudes[i] - currentAmplitudes[i]) * RECOVERY_FACTOR;
            // Peaks jump up at once, hold for 30 ticks (1.5 s at 50 ms), and then lose 1% per
            // tick.
            if (currentAmplitudes[i] > peakAmplitudes[i]) {
                peakAmplitudes[i] = currentAmplitudes[i];
                peakHoldTimes[i] = 30;
            } else if (peakHoldTimes[i] > 0) {
                peakHoldTimes[i]--;
            } else {
                peakAmplitudes[i] *= 0.99f;
            }
        }
        invalidate();
    }
    /**
     * Splits a hertz range evenly into bins and then bars. At 16000 Hz, 150 to 4000 Hz maps to
     * bins 19 to 512 for bars 8 to 15, so bar 8 averages bins 19 to 79. Bins at 1024 or above are
     * never read.
     */
    private void calculateFrequencyRange(int start, int end, int minFreq, int maxFreq) {
        int minBin = (minFreq * FFT_SIZE / sampleRate);
        int maxBin = (maxFreq * FFT_SIZE / sampleRate);

        for (int i = start; i < end; i++) {
            int binStart = minBin + (maxBin - minBin) * (i - start) / (end - start);
            int binEnd = minBin + (maxBin - minBin) * (i - start + 1) / (end - start);
            float sum = 0;
            for (int j = binStart; j < binEnd && j < FFT_SIZE / 2; j++) {
                float real = fftData[j * 2];
                float imag = fftData[j * 2 + 1];
                sum += Math.sqrt(real * real + imag * imag);
            }
            // The average magnitude is multiplied by 10 and capped at 1, and a bar whose slice
            // rounds to zero bins gets 0.
            targetAmplitudes[i] = binEnd > binStart ? Math.min(1, sum / (binEnd - binStart) * AMPLITUDE_MULTIPLIER) : 0;
        }
    }

    /**
     * Mean squared magnitude over all 2048 pairs of fftData after fft.a.
     */
    private float calculateEnergy() {
        float sum = 0;
        for (int i = 0; i < FFT_SIZE; i++) {
            float real = fftData[i * 2];
            float imag = fftData[i * 2 + 1];
            sum += real * real + imag * imag;
        }
        return sum / FFT_SIZE;
    }

    /**
     * A beat needs energy above 1.5 times the running mean and more than 200 ms since the last
     * beat. lastBeatTime only moves when a beat fires.
     */
    private boolean detectBeat(float energy, long currentTime) {
        if (energy > averageEnergy * BEAT_THRESHOLD && (currentTime - lastBeatTime) > MIN_BEAT_INTERVAL) {
            lastBeatTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Column 12 gives ratio 0.48, the green-to-yellow segment at fraction about 0.45, or red 115,
     * green 255 and blue 0. Column 24 tops out at ratio 0.96, so pure red is never reached.
     */
    private int getGradientColor(int index) {
        float ratio = (float) index / BAR_COUNT;

        if (ratio < 0.33f) {
            return interpolateColor(Color.BLUE, Color.GREEN, ratio / 0.33f);
        } else if (ratio < 0.67f) {
            return interpolateColor(Color.GREEN, Color.YELLOW, (ratio - 0.33f) / 0.33f);
        } else {
            return interpolateColor(Color.YELLOW, Color.RED, (ratio - 0.67f) / 0.33f);
        }
    }

    // 结果颜色始终不透明
    private int interpolateColor(int color1, int color2, float fraction) {
        // Only the low 24 bits are used, so the alpha of both inputs is ignored, and blended
        // channels are truncated toward zero.
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * fraction);
        int g = (int) (g1 + (g2 - g1) * fraction);
        int b = (int) (b1 + (b2 - b1) * fraction);

        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }


    /**
     * Only halts the update loop, and a later onPlaybackStateChanged call with 3 starts it again.
     */
    public void stop() {
        stopVisualization();
    }

    /**
     * The other e63 callbacks are empty, and only onPlaybackStateChanged affects this view.
     */
    @Override
    public void onAudioAttributesChanged(we audioAttributes) {}

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {}

    @Override
    public void onAvailableCommandsChanged(c63 availableCommands) {}

    @Override
    public void onCues(s60 cueGroup) {}

    @Override
    @Deprecated
    public void onCues(List cues) {}

    @Override
    public void onDeviceInfoChanged(dj0 deviceInfo) {}

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override
    public void onEvents(g63 player, d63 events) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    @Override
    public void onMediaItemTransition(zb2 mediaItem, int reason) {}

    @Override
    public void onMediaMetadataChanged(ec2 mediaMetadata) {}

    @Override
    public void onMetadata(ki2 metadata) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onPlaybackParametersChanged(t53 playbackParameters) {}

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // 3: 就绪状态
        if (playbackState == 3) {
            // Every state other than 3 stops the loop without resetting any arrays, so the bars
            // freeze on their last values.
            startVisualization();
        } else {
            stopVisualization();
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override
    public void onPlayerError(r53 error) {}

    @Override
    public void onPlayerErrorChanged(r53 error) {}

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPlaylistMetadataChanged(ec2 mediaMetadata) {}

    @Override
    public void onPositionDiscontinuity(f63 oldPosition, f63 newPosition, int reason) {}

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRenderedFirstFrame() {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void onTimelineChanged(ha4 timeline, int reason) {}

    @Override
    public void onTrackSelectionParametersChanged(tc4 parameters) {}

    @Override
    public void onTracksChanged(wc4 tracks) {}

    @Override
    public void onVideoSizeChanged(il4 videoSize) {}

    @Override
    public void onVolumeChanged(float volume) {}
}
