/*
 * Records microphone audio into one 3GP file under the app's external files "record" folder and
 * plays that file back with MediaPlayer. startRecording wipes and recreates the folder before each
 * take, so only the newest recording is kept, and it stores the file path that playRecording later
 * reads. The isRecording and isPlaying flags decide which calls act, and the stop methods reset
 * them. A registered listener is called when playback reaches its end. release stops recording and
 * then playback.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Objects;


/**
 * 音频录制和播放的完整工具类
 * 包含录制和回放的所有操作
 */
public class AudioRecorderUtil {
    // 日志标签
    private static final String LOG_TAG = "AudioRecorder";
    // 上下文（用于获取存储目录）
    private Context context;
    // 媒体录制器
    private MediaRecorder recorder = null;

    // 媒体播放器
    private MediaPlayer player = null;

    // 当前录制文件路径
    private String currentFilePath = null;
    /**
     * Stays null until the first startRecording, so clearRecord deletes nothing before a recording
     * has been attempted.
     */
    private String outDirectory = null;

    // 状态标志
    private boolean isRecording = false;
    /**
     * pausePlayback sets this to false while keeping the player, which is what lets resumePlayback
     * tell a paused player from a playing one.
     */
    private boolean isPlaying = false;

    // 播放完成回调接口
    public interface PlaybackCompleteListener {
        void onPlaybackComplete();
    }

    private PlaybackCompleteListener playbackCompleteListener;

    public AudioRecorderUtil(Context context) {
        this.context = context;
    }

    /**
     * 设置播放完成回调
     */
    public void setPlaybackCompleteListener(PlaybackCompleteListener listener) {
        this.playbackCompleteListener = listener;
    }

    public void clearRecord(){
        if (outDirectory != null) {
            MyFileUtils.deleteDirectory(outDirectory);
        }
    }

    /**
     * 开始录制音频
     */
    public void startRecording() {
        if (isRecording) return;

        // 1. 在应用私有目录创建文件（无需存储权限）
        File externalFilesDir = context.getApplicationContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and this turns that
        // case into an immediate NullPointerException.
        Objects.requireNonNull(externalFilesDir);
        outDirectory = externalFilesDir.getAbsolutePath() + "/record";
        // Deleting before recreating the folder empties it, so earlier takes are removed and each
        // file name below is new.
        clearRecord();//清除原文件
        MyFileUtils.makeDirectory(outDirectory);
        String filename = "recording_" + System.currentTimeMillis() + ".3gp";
        File audioFile = new File(outDirectory, filename);
        currentFilePath = audioFile.getAbsolutePath();

        // 2. 初始化录制器
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        recorder = new MediaRecorder();
        // MediaRecorder requires the audio source, then the output format, then the encoder; a
        // different order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(currentFilePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
            recorder.start();
            isRecording = true;
            isPlaying = false;
        } catch (IOException e) {
            // On failure isRecording stays false but the recorder object is kept; stopRecording
            // still releases it because it checks only for null.
            Log.e(LOG_TAG, "prepare() failed: " + e.getMessage());
        }
    }

    /**
     * 停止录制音频
     */
    public void stopRecording() {
        if (recorder == null) return;

        try {
            // stop() is only valid on a started recorder, so a recorder whose prepare failed goes
            // straight to reset and release.
            if (isRecording) {
                recorder.stop();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "stopRecording() failed: " + e.getMessage());
        } finally {
            isRecording = false;
            isPlaying = false;
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 播放录制的音频
     */
    public void playRecording() {
        if (currentFilePath == null || isPlaying) return;

        try {
            // Releases any existing player, including a paused one, before a new player opens the
            // current file.
            stopPlayback(); // 先停止之前的播放

            player = new MediaPlayer();
            player.setDataSource(currentFilePath);
            player.prepare();
            player.start();
            isPlaying = true;

            player.setOnCompletionListener(mp -> {
                isPlaying = false;
                if (playbackCompleteListener != null) {
                    playbackCompleteListener.onPlaybackComplete();
                }
            });

        } catch (IOException e) {
            Log.e(LOG_TAG, "playback failed: " + e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (player != null && isPlaying) {
            player.pause();
            isPlaying = false;
        }
    }

    /**
     * 继续播放
     */
    public void resumePlayback() {
        // After playback completes the player is still held and isPlaying is false, so start()
        // here replays the file from the beginning.
        if (player != null && !isPlaying) {
            player.start();
            isPlaying = true;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (player != null) {
            // A paused player is released without stop(); only a playing one is stopped first.
            if (isPlaying) {
                player.stop();
            }
            player.release();
            player = null;
        }
        isPlaying = false;
    }

    /**
     * 检查是否正在播放
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 检查是否正在录制
     */
    public boolean isRecording() {
        return isRecording;
    }
    /**
     * 释放所有资源
     */
    public void release() {
        stopRecording();
        stopPlayback();
    }
}
