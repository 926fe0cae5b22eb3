/*
 * Turns English text into a narrated MP3 and adds it to the playlist. The text is typed in, or
 * filled in by AI text recognition from an image path passed as the "imagePath" extra. A click on
 * the translate button first charges quota through FeatureUsageManager. On success, setTranslate
 * checks the text, truncates it for non-members and starts a worker thread that calls
 * AiFacade.textToAudio. The returned WAV is converted to MP3, joined with a raw clip, tagged with
 * an AIGC marker and added to the playlist, and the activity then returns to MainActivity. When
 * quota runs out, a bottom sheet offers a rewarded video through an activity-result launcher. The
 * launcher's result tops up the quota.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tech.zallavex.studyplayer.Ads.RewardVideoActivity;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.ai.OnAiResult;
import tech.zallavex.studyplayer.audio.Mp3AigcMarker;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.databinding.ActivityTranslateBinding;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.tts.SpinnerMapper;
import tech.zallavex.studyplayer.tts.TTSUtils;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.AudioConverter;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.Mp3Concatenator;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.WordCounter;

import unnamed.StringConcat;
import unnamed.StringHelper;

public class TranslateActivity extends AppCompatActivity {
    /**
     * Tag used for error logging when the audio result JSON cannot be parsed.
     */
    private String TAG = TranslateActivity.class.getSimpleName();
    private SessionManager sessionManager;
    private PlaylistManager playlistManager;
    /**
     * Maps each spinner position to the stored voice value; filled by spinnerInit and read by the
     * item-selected listener.
     */
    private final SpinnerMapper spinnerMapper = new SpinnerMapper();
    /**
     * Parallel arrays: index i of displayValues is shown in the spinner and index i of
     * actualValues is the voice sent to the audio service.
     */
    private String[] actualValues;
    private String[] displayValues;
    private ActivityTranslateBinding binding;
    private FeatureUsageManager usageManager;
    private CustomBottomSheet customBottomSheet;
    private Runnable mRunnable;
    private LoadingDialog loadingDialog;
    /**
     * Worker thread references kept so canceleDialoagAndThread can interrupt whichever of them is
     * still alive.
     */
    private Thread qwenCreateAudioThread;
    private Thread aiRecognizefromImageThread;
    private Thread createAudioThread;
    private String audioFileName;
    /**
     * Set once a quota charge succeeds; addToPlayList only adds the finished file and leaves the
     * screen while it is true.
     */
    private boolean addplaylistorNOT;
    private AiFacade aiFacade;
    private String voice;
    private Spinner spinner;
    private OnBackPressedCallback callback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //是否使用了额度管理器，未使用则在销毁时释放
    private boolean isusagMangerUse = false;
    /**
     * Remaining quota captured when the user taps the watch-ad view, later added back in
     * onRewardResult.
     */
    private float benefitRemain = 0f;
    /**
     * Timestamp of the last accepted translate click, used for the 5 second throttle.
     */
    private long lastTranslateClickTime = 0;//记录上次点击的时间
    private InitApplication app;//记录广告显示与否
    private ViewGroup bannerContainer;
    private String currentPosId;
    private String currentAdKey;
    /**
     * createIntent ignores its input string and always opens RewardVideoActivity with a fixed
     * "postid" extra.
     */
    private final ActivityResultContract<String, Boolean> contract = new ActivityResultContract<String, Boolean>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context,
                @NonNull String input) {
            Intent intent = new Intent(getApplicationContext(), RewardVideoActivity.class);
            intent.putExtra("postid", "REWARD_VIDEO_POS_ID");
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            // Reports success only when the result is RESULT_OK, an intent came back and both
            // extras are true; a finished video whose ad was not closed gives false.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                boolean onVideoComplete = intent.getBooleanExtra("onVideoComplete", false);
                boolean onADClose = intent.getBooleanExtra("onADClose", false);
                return onVideoComplete && onADClose;
            }
            return false;
        }
    };
    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires; results go to onRewardResult.
     */
    @SuppressLint("SetTextI18n")
    private final ActivityResultLauncher<String> launcher =
            registerForActivityResult(contract, this::onRewardResult);
    /**
     * Quota left after the last successful charge, written back to the usage manager once the
     * audio service succeeds.
     */
    private float textToAudioRemainingChances = 0f;

    /**
     * 扣除额度，额度不足时提示观看广告
     */
    private void AdUsageManager(float requiredAmount) {
        // Marked before charging so onDestroy does not release the usage manager while a
        // conversion may still need it.
        isusagMangerUse = true;
        // useFeature answers through exactly one of two callbacks: onNeedReward when quota is
        // short, or onSuccess after deducting requiredAmount.
        usageManager.useFeature(requiredAmount, new FeatureUsageManager.FeatureCallback() {
            @Override
            public void onNeedReward(float remain) {
                View contentView = customBottomSheet.getContentView();
                View lookAdView = (ConstraintLayout) contentView.findViewById(R.id.lookAd);
                TextView adTips = (TextView) contentView.findViewById(R.id.ad_tips);
                // The hint depends on the plan; any plan other than the three listed keeps
                // whatever text the layout already has.
                switch (sessionManager.getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH:
                        adTips.setText("观看一次广告，完成后将获取300字的配额");
                        break;
                    case FREE:
                        adTips.setText("观看一次广告，完成后将获取一次配额");
                        break;
                    default:
                        break;
                }
                customBottomSheet.show();
                // The listener is set again each time quota runs short, so it always captures the
                // latest remain value.
                lookAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VibrationUtil.startVibrator(getApplicationContext());
                        benefitRemain = remain;
                        launcher.launch("From MainActivity");
                        customBottomSheet.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(float remain) {
                // Stored so aiTextToAudio can push the remaining amount back to the usage manager
                // after the audio is generated.
                textToAudioRemainingChances = remain;
                setTranslate();
                // The flag is set only after setTranslate returns, and setTranslate hands the
                // audio work to another thread.
                addplaylistorNOT = true;
            }
        });
    }

    /**
     * 处理playlist的后续流程
     */
    private void addToPlayList(String originName, String filePath) {
        // Stops any worker still running before the finished file is registered.
        canceleDialoagAndThread();
        // The flag is reset here, so a second completion does not add the same file twice or start
        // MainActivity again.
        if (addplaylistorNOT) {
            addplaylistorNOT = false;
            ActivityUtil.addResource(this, playlistManager, sessionManager, originName, filePath, ResourceSource.TRANSLATE, null);
            Intent intent = new Intent(TranslateActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        // Dismissed on both paths, so a run that never set the flag still clears the loading
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        isusagMangerUse = false;
    }

    private void aiRecognizefromImage(String imagePath) {
        // Without a network connection it returns silently, only dismissing any open dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        aiFacade = new AiFacade(this);
        // Any earlier dialog is destroyed before a new one replaces it, so only one loading dialog
        // is tracked.
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this, "文本识别中...");
        loadingDialog.show();
        // Extraction runs off the UI thread; the results are applied to views through
        // runOnUiThread.
        aiRecognizefromImageThread = new Thread() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                super.run();
                try {
                    aiFacade.extractContentFromImage(imagePath, new OnAiResult() {
                        @Override
                        public void onSuccess(String string) {
                            // The callback interrupts its own worker, which cuts short the 100 ms
                            // sleep below.
                            aiRecognizefromImageThread.interrupt();
                            runOnUiThread(() -> {
                                if (loadingDialog != null) {
                                    loadingDialog.destroy();
                                }
                                // A null result shows a fixed message instead of an empty editor.
                                if (string != null) {
                                    // The marker suffix is made bold: "(AI生成)" has 6 characters,
                                    // so for "Hello" the text is "Hello(AI生成)" (length 11) and the
                                    // span covers indices 5 to 11; setTranslate strips this suffix
                                    // again.
                                    String generatedText = string + "(AI生成)";
                                    SpannableString spannableString = new SpannableString(
                                            generatedText);//文本富格式转换
                                    spannableString.setSpan(
                                            new StyleSpan(Typeface.BOLD),
                                            generatedText.length() - 6,
                                            generatedText.length(),
                                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    );
                                    binding.translateEditView.setText(spannableString);
                                } else {
                                    binding.translateEditView.setText("AI未识别到任何文本");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String error) {
                            aiRecognizefromImageThread.interrupt();
                            runOnUiThread(() -> {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                binding.translateEditView.setText(error);
                            });
                        }
                    });
                    // The 100 ms sleep is where an interrupt lands; the catch restores the
                    // thread's interrupted flag.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        aiRecognizefromImageThread.start();
    }

    /**
     * Called on qwenCreateAudioThread; on success it starts the WAV-to-MP3 pipeline and writes the
     * remaining quota back.
     */
    private void aiTextToAudio(Audio audio) {
        if (!NetworkUtils.isNetworkAvailable(this)) {//检查网络是否连接！
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // A fresh AiFacade is created for each request and replaces the field.
        aiFacade = new AiFacade(this);
        aiFacade.textToAudio(audio, new OnAiResult() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String string) {
                runOnUiThread(() -> {
                    binding.translateEditView.setText("音频文件已生成，格式转换中请稍后...");
                    // The success string is the JSON that convertWavToMps parses for the WAV path
                    // and the content Id.
                    convertWavToMps(audio, string);
                    qwenCreateAudioThread.interrupt();
                    if (loadingDialog != null) {
                        loadingDialog.setPrompt("音频格式转换中...");
                        loadingDialog.show();
                    }
                    // Paid plans store the quota in units of 10000 words, so 2500 remaining
                    // becomes 0.25; FREE stores a count of uses as is; other plans update nothing.
                    switch (sessionManager.getPayPlan()) {
                        case PROMONTH:
                        case BASEMONTH:
                            usageManager.updatefreeRemain(
                                    textToAudioRemainingChances / 10000f);//转化成wan为单位
                            break;
                        case FREE:
                            usageManager.updatefreeRemain(textToAudioRemainingChances);
                            break;
                    }
                    // Cleared so a stale value cannot be written back on a later request.
                    textToAudioRemainingChances = 0f;//因为获取以后清空,再也用不到了
                });
            }

            @Override
            public void onFailure(String error) {
                // The dialog is dismissed on the callback's thread, while the editor text is set
                // on the UI thread.
                qwenCreateAudioThread.interrupt();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                runOnUiThread(() -> {
                    binding.translateEditView.setText(error);
                });

            }
        });
    }

    /**
     * Only threads still alive are interrupted; work already posted to mHandler is removed
     * separately in onDestroy.
     */
    private void canceleDialoagAndThread() {
        if (qwenCreateAudioThread != null && qwenCreateAudioThread.isAlive()) {
            qwenCreateAudioThread.interrupt();
        }
        if (createAudioThread != null && createAudioThread.isAlive()) {
            createAudioThread.interrupt();
        }
        if (aiRecognizefromImageThread != null && aiRecognizefromImageThread.isAlive()) {
            aiRecognizefromImageThread.interrupt();
        }
    }

    /**
     * The last conversion step: joins a raw clip with the generated MP3, replaces the MP3 at
     * mainOutPath with the result, tags it and registers it.
     */
    private void concatMP3Audio(Audio audio, int resourceId, String mainOutPath,
            String fileContentId) {
        File audioSrc;
        try {
            // The raw resource must be copied to a file because the concatenator takes paths; on
            // failure a toast is shown and the pipeline stops here.
            audioSrc = MyFileUtils.copyRawToCache(this, resourceId);
        } catch (IOException e) {
            Toast.makeText(this, "复制 raw 音频失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw clip path is passed first and the generated audio second.
        Mp3Concatenator.concatAsync(audioSrc.getAbsolutePath(), mainOutPath,
                new Mp3Concatenator.Callback() {
                    @Override
                    public void onSuccess(String path) {
                        // The original MP3 is deleted and the concatenated file is renamed onto
                        // its path, so the playlist entry keeps the name the user chose.
                        MyFileUtils.deleteFile(mainOutPath);
                        File newfile = new File(path);
                        newfile.renameTo(new File(mainOutPath));
                        //向合成后的文件中加入AIGC的标识
                        String originname = MyFileUtils.getFileName(mainOutPath);
                        // The marker carries the content Id from the audio service response.
                        JSONObject AIGC = Mp3AigcMarker.generateAIGCValue(fileContentId);
                        Mp3AigcMarker.addAigcMarker(mainOutPath, AIGC);
                        //最后再进行移除WAV文件
                        String wavFileName = audio.getName() + ".wav";
                        String wavFilePath = audio.getOutpath() + "/" + wavFileName;
                        MyFileUtils.deleteFile(wavFilePath);
                        addToPlayList(originname, mainOutPath);
                    }

                    @Override
                    public void onError(String error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Log.e("TranslateActivity", "处理拼接失败: " + error);
                    }
                });
    }

    /**
     * Expects the JSON form noted below; it derives the MP3 path next to the WAV and then chains
     * into concatMP3Audio.
     */
    private void convertWavToMps(Audio audio, String resultMessage) {
        //转换成功后发送的消息格式{"FilePath":"...wav","Id":"..."}
        String outputPath;
        String fileContentId;
        try {
            // A missing key or malformed text throws JSONException, which is logged and ends the
            // pipeline without dismissing the dialog.
            JSONObject jsonObject = new JSONObject(resultMessage);
            outputPath = jsonObject.getString("FilePath");
            fileContentId = jsonObject.getString("Id");
        } catch (JSONException e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            return;
        }
        // 使用调整后的路径确保输入输出目录一致
        String inputPath = outputPath;
        @NonNull String parentPath = MyFileUtils.getParentDirectoryPath(inputPath);
        @NonNull String wavFileName = MyFileUtils.getFileName(inputPath);
        wavFileName = MyFileUtils.getFileNameWithoutExtension(wavFileName);
        outputPath = parentPath + "/" + wavFileName + ".mp3";
        //保证文件名相同即可
        AudioConverter.wavToMp3(inputPath, outputPath, 2, new AudioConverter.ConvertCallback() {
            @Override
            public void onSuccess(String outputMp3Path) {
                // Only a successful conversion moves on to concatenation, with a fixed raw clip.
                concatMP3Audio(audio, R.raw.ai_morse, outputMp3Path, fileContentId);
            }

            @Override
            public void onFailure(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("TranslateActivity", "转换失败: " + error);
            }
        });
    }

    /**
     * Generates the audio with TTSUtils and expects "<name>.mp3" plus a "<name>.mp3.vtt" subtitle
     * file in the output folder.
     */
    private void createAudio(Audio audio) {
        createAudioThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    TTSUtils.CreateMP3(audio);
                    // Tagging, subtitle removal and playlist registration are posted to the
                    // main-looper handler, so onDestroy can drop them with
                    // removeCallbacksAndMessages.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String originAudioName = audio.getName() + ".mp3";
                            String audioInStoragePath = audio.getOutpath() + "/" + originAudioName;
                            JSONObject AIGC =
                                    Mp3AigcMarker.generateAIGCValue(
                                            String.valueOf(sessionManager.getUserId()));
                            Mp3AigcMarker.addAigcMarker(audioInStoragePath, AIGC);
                            //还需要移除VTT文字字幕文件
                            String vttFileName = audio.getName() + ".mp3.vtt";
                            String vttFilePath = audio.getOutpath() + "/" + vttFileName;
                            MyFileUtils.deleteFile(vttFilePath);
                            addToPlayList(originAudioName, audioInStoragePath);
                        }
                    });
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Runs after the post whether or not the sleep was interrupted.
                if (loadingDialog != null) {
                    loadingDialog.destroy();
                }
            }
        };
        createAudioThread.start();
    }

    /**
     * Opens MainActivity but does not finish this activity, unlike the system back handler.
     */
    private void onBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(TranslateActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void onTranslateClick(View view) {
        VibrationUtil.startVibrator(this);
        // The network check comes before the throttle, so an offline click does not use up the 5
        // second window.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.pls_connect_network, Toast.LENGTH_SHORT).show();
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The timestamp only advances on accepted clicks: with the last one at 7000 ms, a click at
        // 10000 ms (3000 ms later) is rejected and a click at 12500 ms is accepted.
        if (currentTime - lastTranslateClickTime > 5000) { // 5秒间隔
            lastTranslateClickTime = currentTime;
            String contentSum = binding.translateEditView.getText().toString();
            // Words are counted on the raw editor text, before setTranslate strips the marker or
            // truncates it.
            int requiredCount = WordCounter.countWords(contentSum);
            if (sessionManager.getPayPlan() == PayPlan.FREE) {
                // FREE users are charged one use per conversion; every other plan is charged by
                // word count.
                AdUsageManager(1f);
            } else {
                AdUsageManager(requiredCount);
            }
        } else {
            Toast.makeText(this, "操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the boolean from the contract; true means the video was both finished and closed.
     */
    private void onRewardResult(Boolean result) {
        if (result) {
            String msg = "";
            switch (sessionManager.getPayPlan()) {
                case PROMONTH:
                case BASEMONTH:
                    // Paid plans get 300 words (0.03 in units of 10000) plus the balance saved
                    // when the ad was chosen: with benefitRemain 100 this stores 0.03 + 0.01 =
                    // 0.04.
                    usageManager.updatefreeRemain(0.03f + benefitRemain / 10000);
                    msg = "获取了300字的配额";
                    break;
                case FREE:
                    usageManager.updatefreeRemain(1);
                    msg = "获取了1次配额次数";
                    break;
            }
            // For a plan not listed the message stays empty.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "恢复配额失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * bannerContainer is only set for non-members in onCreate, so members never reach the ad load.
     */
    private void resumeBannerAd() {
        if (bannerContainer != null) {
            if (!app.getMember()) {//判断是否为会员身份
                //延迟一些资源加载
                ActivityUtil.loadBannerAd(app, this, bannerContainer, currentPosId, currentAdKey);
            }
        }
    }

    /**
     * The callback is kept in a field so onDestroy can detach it.
     */
    private void pressCallback() {
        getOnBackPressedDispatcher().addCallback(this, callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Workers are interrupted only when a loading dialog exists, that is, when a job
                // was started.
                if (loadingDialog != null) {
                    loadingDialog.destroy();//缺陷!必须先关闭加载对话框
                    loadingDialog = null;
                    canceleDialoagAndThread();
                }
                Intent intent = new Intent(TranslateActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Wraps aiTextToAudio in a thread; the callbacks interrupt this thread once a result arrives.
     */
    private void qwencreateAudio(Audio audio) {
        qwenCreateAudioThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    aiTextToAudio(audio);
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        qwenCreateAudioThread.start();
    }

    private void setTranslate() {
        VibrationUtil.startVibrator(this);
        // The AI marker suffix is removed so it is neither narrated nor checked as content.
        String originContent = binding.translateEditView.getText()
                .toString()
                .replace("(AI生成)", "");
        if (originContent.isEmpty()) {
            Toast.makeText(this, "请输入英文文本！", Toast.LENGTH_SHORT).show();
            return;
        }
        //过滤中文   如果有中文就不允许使用!
        if (WordCounter.isChinese(originContent)) {
            Toast.makeText(this, "输入的文本中包含中文，请修改后转化！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The title field is read again here, so a user edit overrides the timestamp name set in
        // onCreate.
        audioFileName = binding.inputTitle.getText().toString();
        if (audioFileName.isEmpty()) {
            Toast.makeText(this, "请输入需要生成的文件名称！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only non-members are limited: a 450-word text is cut to its first 300 words.
        if (!app.getMember()) {
            int wordSum = WordCounter.countWords(originContent);
            if (wordSum > 300) {
                //取前300个词
                originContent = WordCounter.truncateToNWords(originContent, 300);
                Toast.makeText(this, "输入的文本过长，仅截取前300个单词！", Toast.LENGTH_SHORT).show();
            }
        }
        // ASCII control characters, newlines and tabs included, are removed, so "Hi\nthere"
        // becomes "Hithere".
        originContent = originContent.replaceAll("[\\x00-\\x1F\\x7F]", "");//移除控制字符
        if (loadingDialog != null) {
            loadingDialog.destroy();//销毁掉之前的视图
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this, "文本转音频中...");
        loadingDialog.show();
        // All generated files go into a CreateAudio folder under the default download path.
        String out_path = StringConcat.concat(MyFileUtils.getDefaultDownloadPath(), "/CreateAudio");
        Audio audio = new Audio(this);
        audio.setVoice(voice);
        audio.setContent(originContent);
        audio.setOutpath(out_path);
        audio.setName(audioFileName);
        // The audio work starts on a worker thread, so this method returns before any result.
        qwencreateAudio(audio);
    }

    /**
     * Fills spinnerMapper from two string arrays; actualArrayId must have at least as many entries
     * as displayArrayId or the loop overruns actualValues.
     */
    private void spinnerInit(String defName, int displayArrayId, int actualArrayId) {
        // defName is the voice used until the spinner reports a selection.
        voice = defName;
        String[] list_preference_voice = getResources().getStringArray(actualArrayId);
        actualValues = list_preference_voice;
        String[] list_preference_voice2 = getResources().getStringArray(
                displayArrayId); // 数组必须是 String[], 不能用 List<String>
        displayValues = list_preference_voice2;
        for (int i = 0; i < displayValues.length; i++) {
            spinnerMapper.addMapping(i, actualValues[i]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the content view is inflated so the layout picks it up.
        setTheme(R.style.NewButtonTheme);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.translate_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white,getTheme()));

        sessionManager = new SessionManager(this);
        playlistManager = new PlaylistManager(this);
        usageManager = new FeatureUsageManager(this, sessionManager, UsageType.TEXTTOAUDIO);
        customBottomSheet = new CustomBottomSheet(
                this, CustomBottomSheet.LookType.TIMES
        );
        addplaylistorNOT = false;
        // Whether the user is a member is read from the application object; non-members see the
        // free tips and get a banner container.
        app = (InitApplication) getApplication();
        currentPosId = "BANNER_POS_ID";
        currentAdKey = "MainActivity_banner_03190754";
        if (!app.getMember()) {
            bannerContainer = binding.bannerContainer;
            binding.freeMemberTips.setVisibility(View.VISIBLE);
        }
        //数据初始化
        spinnerInit(
                "longanhuan_v3",
                R.array.member_droplist_options, // 用于显示的UI数组
                R.array.member_actual_values // 实际存储值
        );
        // spinnerInit has to run before the adapter is built because the adapter reads
        // displayValues.
        spinner = binding.mySpinner;
        //检查是否存在OCR
        String ocrImagePath = getIntent().getStringExtra("imagePath");
        // An image path passed by the caller starts text recognition straight away, which fills
        // the editor when it finishes.
        if (ocrImagePath != null && !ocrImagePath.isEmpty()) {
            aiRecognizefromImage(ocrImagePath);
        }
        //读取当前时间主要使用于保存的文件名称
        audioFileName = StringHelper.concat("audio_", new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()));
        //初始化标题显示
        binding.inputTitle.setText(audioFileName);
        //初始化Spinner选择内容
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item, // 默认的 item 布局
                displayValues
        );
        // 设置下拉列表的布局样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 给 Spinner 设置 Adapter
        spinner.setAdapter(adapter);
        // 2. 设置触摸事件监听器
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The device vibrates only on the press, not on every move of the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibrationUtil.startVibrator(getApplicationContext());
                }
                return false; // 必须返回false，否则不会触发Spinner的默认行为
            }
        });
        // 2. 设置选中监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    VibrationUtil.startVibrator(getApplicationContext());
                String selected = (String) parent.getItemAtPosition(position);
                // The position is translated through spinnerMapper, so both arrays must list
                // voices in the same order.
                voice = spinnerMapper.getActualValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 没有选择时的处理
                voice = "longanhuan_v3";//设置默认音色
            }
        });
        // Clicks go through onTranslateClick, which applies the network check, the throttle and
        // the quota charge before any conversion.
        binding.translateAddBtn.setOnClickListener(this::onTranslateClick);
        binding.translateback.setOnClickListener(this::onBackClick);
        pressCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //应该取消处理的子线程
        canceleDialoagAndThread();
        // Clearing with a null token drops every pending post, including createAudio's post and
        // the banner runnable.
        if (mHandler != null) {
            // 方案1：通过token批量移除（推荐）
            mHandler.removeCallbacksAndMessages(null);
            // 方案2：通过具体Runnable移除（适合明确控制）
            mHandler.removeCallbacks(mRunnable);
        }
        // The dialog is destroyed here so it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.remove();
            callback = null;
        }
        if(customBottomSheet != null) {
            customBottomSheet = null;
        }
        // The usage manager is released only when no charge is in progress; after a charge it
        // stays until addToPlayList clears the flag.
        if (!isusagMangerUse) {
            if (usageManager != null) {
                usageManager.release();
                usageManager = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Banner loading is scheduled only for non-members with a connection; each resume
        // schedules it again.
        if (NetworkUtils.isNetworkAvailable(this) && !app.getMember()) {
            //延迟开关广告
            mRunnable = () -> {
                resumeBannerAd();
            };
            // A delay of 0 still defers the load to a later pass of the main loop, after onResume
            // returns.
            mHandler.postDelayed(mRunnable, 0);
        }
    }

}
