package tech.zallavex.studyplayer.presentation.ui.activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.media3.common.C;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.TopDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.adapter.SubtitleEditManager;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;
import tech.zallavex.studyplayer.words.Word;
import unnamed.BaseActivity;
import unnamed.ControllerFuture;
import unnamed.PlaybackMediaItem;
import unnamed.PlayerController;
import unnamed.PlayerEventListener;

/**
 * 自定义播放器 Activity
 * 基于 Media3 + PlayerView
 */
public class CustomPlayerActivity extends BaseActivity implements
        SentenceAdapter.OnItemClickListener,
        SentenceAdapter.OnItemLongClickListener,
        PlayerEventListener,
        PlayListDialogFragment.OnMovieSelectListener,
        StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback

{

    //播放器显示的控件   播放/暂停|开始位置|结束位置 虚化控件   虚化控件开启状态
    private WaveformSeekBar waveformSeekBar;     //波形播放器
    private ImageButton mPlayButton;             //播放控件
    private ImageButton translateBtn;          //翻译按钮
    private Button mVeil;                      //聚焦按钮
    private boolean isBlurEnabled = false;       //聚焦模式开启状态
    private ImageButton exportBtn;               //导出
    private Button btnShowVideo;
    private BlurView blurView;                 //虚化控件
    private Runnable updateBlurRunnable;       //虚化更新状态
    private ControllerFuture controllerFuture;

    private int itemIndex;                       //当前选择的媒体项
    private String videofilepath;               //视频文件路径
    private String videoname;                  //视频文件名字
    private String sttfile;                    //字幕文件路径

    private String tempDir;                    //临时文件路径

    // 播放相关变量
    private PlayerController mediaController;    //播放控制器
    private PlayerView playerView;             //视频显示控件

    /**
     * These are -1 until a range is chosen. They are in bar progress units, not milliseconds.
     */
    private float mStartPos = -1;              //波形播放器相关位置信息
    private float mEndPos = -1;
    /**
     * The current sentence's bounds in milliseconds.
     */
    private long mPlayStartMsec;            //开始位置
    private long mPlayEndMsec;              //结束位置
    private boolean mIsPlaying = false;        //是否在播放状态
    private float mLastPosition = 0;
    /**
     * The number of repeats left for the current range. It is reset from finalLoopCount whenever a
     * new range is picked.
     */
    private int countloop = 0;                 //循环次数

    private SubtitleEditManager subtitleEditManager;
    private PlayerSetting playerSetting;            // 把配置文件设置的东西设置起来

    private PlaylistManager playlistManager;        // 保存媒体列表
    private TopDialogFragment topDialogFragment;    // 显示翻译和给的一些建议的控件

    /**
     * This must be true for auto-break skipping to work, unless study mode is on.
     */
    private boolean isTransfer = false;

    private AiFacade aiFacade;
    private StringBuilder explainContent;
    private boolean clickFfwOrRew = false;
    private Transcription[] transcriptions;
    private List<SentenceInfo> sentenceInfoList;    // 每句的全长
    private FloatingSubtitleDialog floatingSubtitleDialog;
    private List<String> chineselist;
    private int currentLinePosition = 0;
    private int explainSentenceIndex = 0;           // 用于解释的句子索引
    private SessionManager sessionManager;          //用户管理

    private List<SubtitleLine> subtitleLines;       // 歌词行列表

    private Thread downloadTextThread;
    private SentenceInfo mSkipSentence;

    private MediaProcessDialog mediaProcessDialog;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void disableBlur() {
        // Pending blur updates are removed first so none can set a rect again after it is cleared.
        handler.removeCallbacks(updateBlurRunnable);
        blurView.setBlurRect(null);
        if (blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.GONE);
        }
        blurView.invalidate();

    }

    private void downloadTingwuAndTransform(String outputTextFilePath) {
        downloadTextThread = new TingwuDownloadThread(this, outputTextFilePath);
        downloadTextThread.start();
    }

    private void enableBlur() {
        // Posted so it runs after layout. A height of 0 means the view has not been measured yet,
        // and the blur is skipped.
        playerView.post(() -> {
                    if (playerView.getHeight() > 0) {
                        // The blur covers the bottom third. Example: a height of 900 gives a rect
                        // from y=600 to 900.
                        int popupHeight = playerView.getHeight() / 3;
                        blurView.setBlurRect(new RectF(
                                0,
                                playerView.getHeight() - popupHeight,
                                playerView.getWidth(),
                                playerView.getHeight()
                        ));
                        if (blurView != null && blurView.getVisibility() == View.GONE) {
                            blurView.setVisibility(View.VISIBLE);
                        }
                        blurView.invalidate();
                    }
                }
        );

    }

    private void enableDisableButtons() {
        // The button shows the action a press will take: pause while playing, play otherwise.
        if (mediaController != null && mediaController.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.ico_media_pause);
            mPlayButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            mPlayButton.setImageResource(R.drawable.ico_media_play);
            mPlayButton.setContentDescription(getResources().getText(R.string.play));
        }


    }

    private void enableVeilButton() {
        if (isBlurEnabled) {
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_select, getTheme()));
            mVeil.setTextColor(Color.BLACK);
        } else {
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_bar, getTheme()));
            mVeil.setTextColor(Color.WHITE);
        }


    }

    /**
     * Shows a toast and returns false while the controller is not connected, so callers can stop
     * early.
     */
    private boolean ensureController() {
        if (mediaController == null) {
            Toast.makeText(this, "Controller 未就绪", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void exportBtn() {
        exportBtn.setOnClickListener(v -> {
            exportPdf();
        });
    }

    private void exportPdf() {
        // The text is built on the calling thread, and only the PDF write runs in the background.
        StringBuilder exportPdfContent = getStringBuilder();
        new Thread(() -> {
            PdfExportUtil.export(CustomPlayerActivity.this, exportPdfContent);
        }).start();
    }

    /**
     * i rises by 2 every 300 ms, so it reaches 100 after 50 runs, about 15 seconds. At that point
     * it releases the latch, then loads the Chinese lines and ends the translation state.
     */
    private void fakeCountTime() {
        Runnable countTime = new Runnable() {
            private int i = 0;

            @Override
            public void run() {
                if (i == 100) {
                    CustomPlayerActivity.getLatch(CustomPlayerActivity.this).countDown();
                    CustomPlayerActivity.callSetChinese(CustomPlayerActivity.this);
                    CustomPlayerActivity.finishTranslation(CustomPlayerActivity.this);
                    Thread.currentThread().interrupt();
                }
                i += 2;
                CustomPlayerActivity.getHandler(CustomPlayerActivity.this).postDelayed(this, 300);
            }
        };
        handler.post(countTime);
    }

    /**
     * Adds 5 every 100 ms and wraps to 0 after passing 95, so the bar cycles 0 to 95 about every 2
     * seconds.
     */
    private void fakeProgress() {
        Runnable progressTask = new Runnable() {
            private int progress = 0;

            @Override
            public void run() {
                if (progress > 95) {
                    progress = 0;
                }
                CustomPlayerActivity.getMediaProcessDialog(CustomPlayerActivity.this).updateProgress(progress);
                progress += 5;
                CustomPlayerActivity.getHandler(CustomPlayerActivity.this).postDelayed(this, 100);
            }
        };
        handler.post(progressTask);

    }

    /**
     * The streamed chunks are accumulated, and each update sends the whole text so far, not just
     * the newest chunk.
     */
    private void generateExplainContent() {
        explainContent = new StringBuilder();
        if (aiFacade == null) {
            aiFacade = new AiFacade(this);
        }
        String currentSubtitle = subtitleLines.get(currentLinePosition).text;
        // Records which line the explanation belongs to, since currentLinePosition can move while
        // the stream runs.
        explainSentenceIndex = currentLinePosition;
        // 显示加载状态
        topDialogFragment.updateLoadingViewStatus(true);
        aiFacade.analyzeSentence(currentSubtitle, new OnStreamListener() {
            @Override
            public void onMessageReceived(AiResultContent aiResultContent) {
                aiContent = aiResultContent;
                explainContent.append(aiResultContent.getContent());
                aiContent.setConent(explainContent.toString());
                topDialogFragment.updateExplainContent(aiResultContent);
            }

            @Override
            public void onError(Throwable throwable) {

                topDialogFragment.updateLoadingViewStatus(false);
                aiContent.setConent(explainContent.append(throwable.getMessage()).toString());
                topDialogFragment.updateExplainContent(aiContent);
            }

            @Override
            public void onComplete() {
                Thread.currentThread().interrupt();
                // The AI label is appended once, only when the stream completes.
                explainContent.append("**(AI生成)**");
                aiContent.setConent(explainContent.toString());
                topDialogFragment.updateExplainContent(aiContent);
                topDialogFragment.updateLoadingViewStatus(false);
            }
        });
    }

    /**
     * Moves the loop range one sentence forward (skipWay > 0) or back (skipWay < 0), wrapping at
     * both ends. Example with 5 sentences: from index 4, forward goes to 0; from index 0, back
     * goes to 4.
     */
    private void getSkipPos(int skipWay) {
        // With no sentences, this tries to build them from the transcriptions. If there are none,
        // the range becomes the whole waveform and the method returns.
        if (sentenceInfoList.isEmpty()) {
            if (transcriptions != null && transcriptions.length > 0) {
                constructorSentence(transcriptions);
            } else {
                mStartPos = 0;
                mEndPos = (int) waveformSeekBar.getMaxProgress();
                return;
            }
        }
        if (mediaController == null) {
            return;
        }
        long currentPosition = mediaController.getCurrentPosition();
        long off = 20;
        // The lookup uses a position 20 ms earlier than the playhead, not the playhead itself.
        int currentPlayIndex = CustomPlayerHelper.findLineRange(currentPosition - off, sentenceInfoList);

        double left = sentenceInfoList.get(currentPlayIndex).getStarttime();
        double right = sentenceInfoList.get(currentPlayIndex).getEndtime();


        // Inside the sentence, both directions move. Before its start, only a backward skip moves,
        // because a forward skip already lands on that sentence. After its end, only a forward
        // skip moves.
        if (currentPosition >= left && currentPosition <= right) {
            if (skipWay > 0) {
                // At the last index, a forward skip wraps to 0 whatever the size of skipWay.
                if (currentPlayIndex == sentenceInfoList.size() - 1) {
                    currentPlayIndex = 0;
                } else {
                    currentPlayIndex = currentPlayIndex + skipWay;
                }
            } else if (skipWay < 0) {
                if (currentPlayIndex != 0)
                    currentPlayIndex = currentPlayIndex + skipWay;
                else
                    currentPlayIndex = sentenceInfoList.size() - 1;
            }
        } else if (currentPosition < left) {
            if (skipWay < 0) {
                if (currentPlayIndex != 0)
                    currentPlayIndex = currentPlayIndex + skipWay;
                else
                    currentPlayIndex = sentenceInfoList.size() - 1;
            }
        } else if (currentPosition > right) {
            if (skipWay > 0) {
                if (currentPlayIndex == sentenceInfoList.size() - 1) {
                    currentPlayIndex = 0;
                } else {
                    currentPlayIndex = currentPlayIndex + skipWay;
                }
            }
        }
        // Landing on the first sentence also resets the bar to the start.
        if (currentPlayIndex == 0) {
            waveformSeekBar.setProgress(0);
        }
        mSkipSentence = sentenceInfoList.get(currentPlayIndex);

        double startTime = mSkipSentence.getStarttime();
        double endTime = mSkipSentence.getEndtime();
        mStartPos = waveformSeekBar.millsToProgressPos((long) startTime);
        mEndPos = waveformSeekBar.millsToProgressPos((long) endTime);

        // These millisecond bounds drive the resume logic in handlePause, so they must stay in
        // step with mStartPos and mEndPos.
        mPlayStartMsec = (long) startTime;
        mPlayEndMsec = (long) endTime;

    }

    private StringBuilder getStringBuilder() {
        StringBuilder exportPdfContent = new StringBuilder();
        int index = 0;
        for (Transcription transcription : transcriptions) {
            String text_cn = chineselist.get(index);
            // Strips a leading "number. number. " prefix. Example: "3. 12. 你好" becomes "你好".
            Pattern pattern = Pattern.compile("^\\d+\\.\\s*\\d+\\.\\s*");
            Matcher matcher = pattern.matcher(text_cn);
            text_cn = matcher.replaceFirst("");
            // The Chinese line is indexed per transcription, so every alternative of one
            // transcription is paired with the same translation. chineselist needs at least as
            // many entries as transcriptions.
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {
                String text_en = alternative.getText();
                exportPdfContent.append(text_en);
                exportPdfContent.append("\n");
                exportPdfContent.append(text_cn);
                exportPdfContent.append("\n\n");
            }
            index++;
        }
        return exportPdfContent;
    }

    //传递循环次数和该波形零点和终点时间
    private void getTouchWavePos(int position) {
        //循环次数
        countloop = playerSetting.finalLoopCount;

        // An out-of-range position leaves the range unchanged, but the loop count above is still
        // reset.
        if (sentenceInfoList != null && position >= 0 && position < sentenceInfoList.size()) {
            SentenceInfo range = sentenceInfoList.get(position);
            double startTime = range.getStarttime();
            double endTime = range.getEndtime();
            mStartPos = waveformSeekBar.millsToProgressPos((long) startTime);
            mEndPos = waveformSeekBar.millsToProgressPos((long) endTime);
            mPlayStartMsec = (long) startTime;
            mPlayEndMsec = (long) endTime;
        }
    }


    private long getValidDuration() {
        if (mediaController == null) return 0;
        long duration = mediaController.getDuration();
        // Media3 reports an unknown duration as C.TIME_UNSET. It is turned into 0 here so callers
        // get a plain length.
        return (duration == C.TIME_UNSET) ? 0 : duration;
    }

    private void handleControllerConnection() {
        try {
            // get() blocks until the controller future is done.
            mediaController = (PlayerController) controllerFuture.get();
            if (mediaController.connection.isConnected()) {
                onControllerConnected();
            } else {
                scheduleReconnect();
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("CustomPlayerActivity", "Controller 连接失败", e);
        }
    }

    private void handleIntentPlaylist() {
        if (mediaController == null) {
            return;
        }
        List<PlaybackMediaItem> mediaItems = playlistManager.getMediaItems();
        // Playback starts at the chosen item, from position 0.
        mediaController.setMediaItems(mediaItems, itemIndex, 0L);
        mediaController.prepare();
        waveformSeekBar.setProgress(0);
        startPlay();
    }

    private synchronized void handlePause() {
        if (mediaController == null || waveformSeekBar == null) return;
        long durationMs = mediaController.getCurrentPosition();    // 当前播放位置 毫秒数
        long totalDuration = getValidDuration();
        // Maps the millisecond position onto the bar scale. Example: 30000 of 120000 ms with a max
        // progress of 1000 gives 250.
        float progressPos = (float) durationMs / totalDuration * waveformSeekBar.getMaxProgress();
        waveformSeekBar.setProgress(progressPos);                     //进度条设置
        mLastPosition = waveformSeekBar.millsToProgressPos(durationMs);    //出现断点时暂停的位置
        mIsPlaying = false;                                   // 播放器状态设置
        if (progressUpdater != null) {                        //移除进度条更改循环
            handler.removeCallbacks(progressUpdater);
        }
        if (mediaController.isPlaying()) {                     //播放器全部停下
            mediaController.pause();
        }
        waveformSeekBar.setPlaybackPos(progressPos);                       //波形图播放的位置更改
        // With manual break off, the next play starts at the pause point while time is left in the
        // range. At or past the range end it starts from the range start. A skip button press
        // (clickFfwOrRew) always restarts from the range start and clears the flag.
        if (!playerSetting.isManualBreak) {
            if (!clickFfwOrRew) {
                long left = mPlayEndMsec - durationMs;
                if (left <= 0) {
                    mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                } else {
                    mStartPos = mLastPosition;
                }
            } else {
                clickFfwOrRew = false;
                mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
            }
            mEndPos = waveformSeekBar.millsToProgressPos(mPlayEndMsec);
        }
        updateDisplay();
        enableDisableButtons();
    }

    private void handleSkipButtonAction(boolean direction) {
        VibrationUtil.startVibrator(getApplicationContext());

        // Java evaluates this as (isAutoBreak && isTransfer) || isStudy(), so study mode always
        // takes the sentence-skip branch, whatever the break settings are.
        if (playerSetting.isAutoBreak && isTransfer || isStudy()) {
            // 自动断点循环的逻辑
            clickFfwOrRew = true;
            getSkipPos(direction ? 1 : -1);
            countloop = playerSetting.finalLoopCount;
            onPlay(mStartPos);
        } else if (!playerSetting.isManualBreak) {
            // Without auto break, the skip buttons only act while playing, and they move between
            // media items, not sentences.
            if (mIsPlaying && mediaController != null) {
                if (direction) {
                    mediaController.seekToNext();
                } else {
                    mediaController.seekToPrevious();
                }
                if (!mediaController.isPlaying()) {
                    mediaController.setPlayWhenReady(true);
                }
                updateDisplay();
            }
        }
    }

    private void hideFloatingSubtitle() {
        if (floatingSubtitleDialog != null && floatingSubtitleDialog.isShowing()) {
            floatingSubtitleDialog.dismiss();
        }
    }

    private void hideProgressDialog() {
        if (mediaProcessDialog != null && mediaProcessDialog.isShowing()) {
            mediaProcessDialog.dismiss();
        }
    }

    private void hideVideoShow() {
        playerView.setVisibility(View.GONE);
        btnShowVideo.setVisibility(View.VISIBLE);

    }

    private void initComponents() {
        //初始化翻译和导出控件
        checkTranslate();

        updateSubtitleLine();
        checkTranscriptions();

        translateBtn();
        exportBtn();

        // Chinese lines are loaded only when translation is on and the Chinese file already exists
        // next to the subtitle file.
        if (playerSetting.isTranslate) {
            File chieseFile = CustomPlayerHelper.getChineseFile(sttfile);
            if (chieseFile != null && chieseFile.exists()) {
                setChinese();
            }
        }
        if (playerSetting.isManualBreak) {
            initManualBreak();
        }
    }

    private void initDataList() {
        for (Transcription transcription : transcriptions) {
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {
                Transcription.Word[] results = alternative.getResult();
                List<Word> words = new ArrayList<>();
                for (Transcription.Word word : results) {
                    // Word times are in seconds and are stored in milliseconds. Example: 1.25
                    // becomes 1250.
                    float start = word.getStart() * 1000;
                    float end = word.getEnd() * 1000;
                    words.add(new Word(word.getWord(), start, end));
                }
                // Lines are only collected when the list exists. Otherwise the loop just walks the
                // transcriptions.
                if (subtitleLines != null) {
                    subtitleLines.add(new SubtitleLine(words, alternative.getText()));
                }
            }
        }
    }

    private void initFileValue(Movie currentMovie) {
        videofilepath = currentMovie.getMovieuri();
        videoname = currentMovie.getMoviename();
        sttfile = currentMovie.getSTTfile();
    }

}
