/*
 * Main playlist screen: it lists saved media entries, with native ad rows added for non-members,
 * opens a tapped entry in a player, and deletes entries together with their generated PCM and STT
 * files. A bottom sheet offers adding a local source, text-to-audio or image-to-audio. onCreate
 * builds the session, permission and view-model helpers, then starts token, membership,
 * app-version and AI-config work whose results arrive later and are written into SessionManager,
 * GlobalSetting, AiSetting and the application object. onResume reloads the list from
 * PlaylistManager and refetches membership, so onCreate must have built the adapter and the
 * membership view model first. A LiveData flag on the application locks the screen behind an
 * overlay while a download or PCM generation runs, and image-to-audio passes through a usage quota
 * that may ask for a reward video first.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.RewardVideoActivity;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.data.file.AiSetting;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.AiApi;
import tech.zallavex.studyplayer.data.server.AiConfigResponse;
import tech.zallavex.studyplayer.data.server.AppInfoResponse;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.MemberShipApi;
import tech.zallavex.studyplayer.data.server.MemberShipResponse;
import tech.zallavex.studyplayer.data.server.MembershipStatus;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.TokenStatusResponse;
import tech.zallavex.studyplayer.databinding.ActivityMainBinding;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.domain.TokenPayload;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.adapter.MediaAdapter;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.presentation.viewmodel.AppInfoViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.AuthViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.MemberShipViewModel;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.ApkFileManager;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.FilePathUtil;
import tech.zallavex.studyplayer.utils.JwtUtil;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements
        View.OnClickListener, PermissionManager.PermissionCallback {
    private static final String TAG = "MainActivity";
    /**
     * 432000000 ms is 5 days (5 × 86,400,000); refreshToken passes it to TokenPayload.needRefresh
     * to decide whether the stored token is refreshed now.
     */
    private static final int TOKEN_REFRESH_TIME_IN_MILLS = 432000000;
    /**
     * Same binding as the base class's childBinding, assigned in initViews; onDestroy unbinds it
     * through both references.
     */
    private ActivityMainBinding binding;
    private BottomSheetBehavior bottomSheetBehavior;
    private CustomBottomSheet customBottomSheet;
    private ViewGroup bannerContainer;
    private ImageButton mAddButton;
    private ConstraintLayout mAddLocalSource;
    private ConstraintLayout mAddTextToAudio;
    private ConstraintLayout mAddImageToAudio;
    private View bottomSheet;
    protected MediaAdapter mediaAdapter;
    private NativeADUnifiedLoader nativeADUnifiedLoader;

    private String appExternalFilesPath;
    protected List<Movie> mDataList;
    protected RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private PlaylistManager playlistManager;
    private View overlay;
    /**
     * Permissions still outstanding after a trip to the system settings screen; onActivityResult
     * rechecks each one and re-requests the first that is still missing.
     */
    private Set<String> pendingPermissions = new HashSet<>();
    private AuthViewModel authViewModel;
    private AppInfoViewModel appInfoViewModel;
    private SessionManager sessionManager;
    private MemberShipApi memberShipApi;
    private long StartTime;
    private ExecutorService executorService;
    /**
     * Banner placement id and cache key, set in init and handed to ActivityUtil.loadBannerAd.
     */
    private String currentPosId;
    private String currentAdKey;
    private PermissionManager permissionManager;
    private View rootView;
    private OnBackPressedCallback callback;
    private GlobalSetting globalSetting;
    private InitApplication app;
    //控制是否可跳转或删除
    private boolean isDownloadOrGeneratePCM = false;
    /**
     * photoPath and photoUri are set by dispatchTakePictureIntent before the camera launches, and
     * read back in onPhotoCaptured, which passes photoPath to the quota check.
     */
    private String photoPath;
    private Uri photoUri;
    private String shareUrl;
    /**
     * Main-looper handler that posts the banner load; mRunnable keeps the last posted task so
     * onDestroy can remove it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;
    private FeatureUsageManager usageManager;
    /**
     * Quota left as reported by the last onNeedReward call; the reward launcher stores this plus
     * one when the video finishes, e.g. remain 0 gives a stored quota of 1.
     */
    private float benefitRemain = 0;
    private MemberShipViewModel memberShipViewModel;
    /**
     * Contract for the reward-video screen: the input string is not used, and the placement id
     * goes in as the "postid" extra.
     */
    private final ActivityResultContract<String, Boolean> contract=new ActivityResultContract<>() {
        @Override
        public Intent createIntent(@NonNull Context context, String o) {
            Intent intent=new Intent(getApplicationContext(), RewardVideoActivity.class);
            intent.putExtra("postid","YOUR_REWARD_POS_ID");
            return intent;
        }

        @Override
        public Boolean parseResult(int i, @Nullable Intent intent) {
            // Success needs RESULT_OK, a result intent, and both the video-complete and ad-closed
            // flags set to true; a cancelled or partly watched ad gives false.
            if(i==RESULT_OK&&intent!=null) {
                return intent.getBooleanExtra("onVideoComplete", false) &&
                        intent.getBooleanExtra("onADClose",false);
            }else return false;
        }
    };
    /**
     * On success it stores benefitRemain + 1 as the free quota and reports one use gained; any
     * other outcome only shows a failure toast.
     */
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(contract, result -> {
        if(result==true){
            usageManager.updatefreeRemain(benefitRemain+1);
            Toast.makeText(this, "获取了1次配额次数", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "恢复配额失败！", Toast.LENGTH_SHORT).show();
        }
    });

    /**
     * Text-to-audio entry: a user with no username gets a members-only toast, while anyone else
     * has the sheet hidden and TranslateActivity opened with no image path.
     */
    View.OnClickListener textToAudioListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            String userName = sessionManager.getUser().getUsername();
            if (userName == null) {
                Toast.makeText(MainActivity.this, "此功能为会员功能，请先注册成为会员！",
                        Toast.LENGTH_SHORT).show();
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(MainActivity.this, TranslateActivity.class);
                MainActivity.this.startActivity(intent);
            }
        }
    };
    /**
     * Image-to-audio entry: after the same username check, the sheet is hidden, and the
     * camera/gallery dialog opens only if camera or image-read permission is already granted.
     */
    View.OnClickListener imageToAudioListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String userName = sessionManager.getUser().getUsername();
            if (userName == null) {
                Toast.makeText(MainActivity.this, "此功能为会员功能，请先注册成为会员！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            VibrationUtil.startVibrator(MainActivity.this.getApplicationContext());

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            // READ_MEDIA_IMAGES on Android 13 and later, READ_EXTERNAL_STORAGE below that.
            String permission = checkImagesPermission();

            // With neither permission, only the media permission is requested and this tap ends,
            // so the user taps again after granting. Camera permission is asked for later, inside
            // dispatchTakePictureIntent, if the camera is chosen.
            if (!permissionManager.checkPermission(Manifest.permission.CAMERA) &&
                    !permissionManager.checkPermission(permission)) {
                if (!permissionManager.checkSpecificMediaPermission(permission)) {
                    permissionManager.requestSpecificMediaPermission(permission);
                }
                return;
            }
            showImageSourceDialog();
        }
    };
    /**
     * The gallery result goes to onGalleryImagePicked and the camera's success flag to
     * onPhotoCaptured. Both launchers are registered during field initialization, before the
     * activity starts, as the Activity Result API requires.
     */
    private ActivityResultLauncher<String> mGetContent =registerForActivityResult(new ActivityResultContracts.GetContent(),this::onGalleryImagePicked);
    private ActivityResultLauncher<Uri> mCameraLauncher =registerForActivityResult(new ActivityResultContracts.TakePicture(),this::onPhotoCaptured);


    /**
     * Touches on the root layout hide the bottom sheet on finger down; see handleBottomSheetTouch.
     */
    View.OnTouchListener rootViewClickListener = (v, event) -> handleBottomSheetTouch(v, event);

    /**
     * Delete handler. View type 0 is a media row; other types (ads are type 1, see
     * removeAdAtPosition) are ignored.
     */
    private MediaAdapter.OnItemDeleteListener itemDeleteListener = new MediaAdapter.OnItemDeleteListener() {
        @Override
        public void onDeleteItem(int adPosition) {
            VibrationUtil.startVibrator(getApplicationContext());

            int type = mediaAdapter.getItemViewType(adPosition);
            if (type == 0) {
                // The adapter position indexes mDataList directly, because that is the list handed
                // to the adapter in loadList.
                Movie movie = mDataList.get(adPosition);
                MyFileUtils.deleteFile(movie.getPcmfile());
                MyFileUtils.deleteFile(movie.getSTTfile());
                // For OSS or BILIBILI sources the media file itself is also deleted and the
                // resource row is marked not downloaded; for other sources only the generated PCM
                // and STT files are removed.
                if (movie.getSource() == ResourceSource.OSS ||
                        movie.getSource() == ResourceSource.BILIBILI) {
                    MyFileUtils.deleteFile(movie.getMovieuri());
                    InitApplication.getAppDatabase()
                            .resourceDao().setNotDownloaded(movie.getResourceId());
                }
                mDataList.remove(adPosition);
                mediaAdapter.notifyItemRemoved(adPosition);
                // The saved playlist is rebuilt from the adapter's data without ad rows, and
                // loadList then rereads it and asks the ad loader again.
                List<Movie> updatedList = mediaAdapter.getMovieListFromDataList();
                playlistManager.save(updatedList);
                loadList();
            }
        }
    };

    /**
     * Item tap handler: opens the player for a media row while a background task checks that the
     * file still exists.
     */
    private MediaAdapter.OnItemClickListener itemClickListener = new MediaAdapter.OnItemClickListener() {
            private void showMissingFileToast(int adPosition, Movie movie) {
                Toast.makeText(MainActivity.this, "文件无法找到或已被删除，移出播放列表！", Toast.LENGTH_SHORT).show();
                handleDeleteMovie(adPosition, movie);
            }
            // Runs on executorService; if the file is gone, the toast and the removal are posted
            // back to the UI thread because they touch views and the adapter.
            private void checkFileExists(String moviePath, int adPosition, Movie movie) {
                File file = new File(moviePath);
                if (!file.exists()) {
                    MainActivity.this.runOnUiThread(() -> showMissingFileToast(adPosition, movie));
                }
            }

            @Override
            public void onItemClick(int adPosition) {
                VibrationUtil.startVibrator(MainActivity.this.getApplicationContext());

                // Ad rows ignore taps, and no entry can be opened while a download or PCM
                // generation is running.
                if (mediaAdapter.getItemViewType(adPosition) != 0) return;
                if (isDownloadOrGeneratePCM) {
                    Toast.makeText(MainActivity.this, "下载视频或处理音频中，无法操作！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Positions outside the list are dropped silently.
                if (adPosition >= 0 && adPosition < mDataList.size()) {
                    // 确保获取正确的Movie对象
                    Movie movie = (Movie) mediaAdapter.getData().get(adPosition);
                    String moviePath = movie.getMovieuri();

                    // 异步检查文件是否存在
                    executorService.execute(() -> {
                        // The check does not hold up the launch below: the player starts at once,
                        // and a missing file is only reported and removed afterwards.
                        checkFileExists(moviePath, adPosition, movie);
                    });

                    // 获取原始索引
                    int originalIndex = mediaAdapter.getOriginalIndex(adPosition);
                    // getOriginalIndex maps the adapter position, which counts ad rows, to the
                    // entry's playlist index, and that index, not the adapter position, is sent as
                    // "index".
                    if (originalIndex < 0 || originalIndex >= mDataList.size()) return;

                    // 立即跳转到播放界面
                    Intent intent = new Intent();
                    // getPlayMode() true picks CommonActivity and false picks
                    // CustomPlayerActivity; CLEAR_TOP closes anything above an existing player
                    // instance, and the zero transition skips the animation.
                    intent.setClass(MainActivity.this, app.getPlayMode() ? CommonActivity.class :
                            CustomPlayerActivity.class);
                    intent.putExtra("index", originalIndex);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initChildBinding() {
    }

    @Override
    public int getDefaultNavItemId() {
        return R.id.main_page;
    }

    /**
     * Hands the processing flag to the base class, so navigation follows the state set by
     * updateProhibitedState.
     */
    @Override
    public boolean isNavigationDisabled() {
        return isDownloadOrGeneratePCM;
    }


    /**
     * Order matters: init sets app and the helpers that initViews uses, initViews must run before
     * the saved add-button visibility is restored, and updateMembership and setupRecyclerView
     * create the view model and adapter that onResume uses right after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar=findViewById(R.id.main_toolbar);
        ActivityUtil.setStatusBarColor(this,toolbar);
        ActivityUtil.NavigationBarColor(this,getResources().getColor(android.R.color.white,getTheme()));
        init();
        initViews();
        if (savedInstanceState != null) {
            int visibility = savedInstanceState.getInt("MADDBUTTON_VISIBILITY",View.VISIBLE);
            mAddButton.setVisibility(visibility);
        }

        // These start the token, membership, app-info, AI-config and APK-cleanup work; results
        // come back later through observers, Retrofit callbacks or a worker thread.
        checkTokenStatus();
        updateMembership();
        setupRecyclerView();
        setProhibitedOperations();
        pressCallback();
        getLastAppInfo();
        // The AI config is requested with the membership flag as it stands now, before any
        // membership response has arrived.
        getAiConfig(app.getMember());
        deleteUpdateApkFile();
    }

    private void init() {
        StartTime = System.currentTimeMillis();
        app = (InitApplication) getApplication();
        sessionManager = new SessionManager(this);
        permissionManager = new PermissionManager(this);
        permissionManager.setCallback(this);
        globalSetting = new GlobalSetting(this);
        usageManager = new FeatureUsageManager(this, sessionManager, UsageType.IMAGETOTEXT);
        customBottomSheet = new CustomBottomSheet(this, CustomBottomSheet.LookType.TIMES);
        currentPosId = "YOUR_BANNER_POS_ID";
        currentAdKey = "MainActivity_banner_11192053";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExternalFilesDir can return null, so requireNonNull stops here with an exception
        // rather than storing a null path.
        appExternalFilesPath = Objects.requireNonNull(getApplicationContext()
                .getExternalFilesDir(null)).getAbsolutePath();
        playlistManager = new PlaylistManager(this);
        memberShipApi = RetrofitClient.getClient().create(MemberShipApi.class);
        // Single-thread executor for the file-existence checks on item taps; onDestroy shuts it
        // down.
        executorService = Executors.newSingleThreadExecutor();
        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
    }

    private void initViews() {
        binding = childBinding;
        recyclerView = binding.recyclerView;
        mAddButton = binding.clickButton;
        mAddLocalSource = binding.addLocalSource;
        mAddTextToAudio = binding.inputText;
        mAddImageToAudio = binding.inputCamera;
        overlay = binding.overlay;
        // Only non-members get a banner container; for members it stays null, and loadBannerAd
        // then does nothing.
        if (!app.getMember())
            bannerContainer = binding.bannerContainer;
        mAddLocalSource.setOnClickListener(this);
        mAddButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddTextToAudio.setOnClickListener(textToAudioListener);
        mAddImageToAudio.setOnClickListener(imageToAudioListener);
        setupBottomSheet();
    }

    /**
     * The sheet starts hidden and hideable; expanding it hides the add button, and any slide shows
     * the button again.
     */
    private void setupBottomSheet() {
        bottomSheet = binding.bottomSheet;
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mAddButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                mAddButton.setVisibility(View.VISIBLE);
            }
        });
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Subscribes updateProhibitedState to the application's download/PCM LiveData, and is skipped
     * if the application or that LiveData is null.
     */
    private void setProhibitedOperations() {
        if(app!=null&&app.getDownloadOrGeneratePCM()!=null) {
            app.getDownloadOrGeneratePCM().observe(this, isGenerated -> {
                updateProhibitedState(isGenerated);
            });
        }
    }

  /**
   * true: scroll to the last row, set the flag, and cover the list with an overlay whose touch
   * listener returns true, so every touch is consumed. false: clear the flag and hide the overlay.
   */
  private void updateProhibitedState(@NonNull Boolean isGenerated) {
      if (isGenerated) {
          scrollToBottom();
          isDownloadOrGeneratePCM = true;
          update();
          overlay.setVisibility(View.VISIBLE);
          //  拦截所有用户输入事件
          overlay.setClickable(true);
          overlay.setFocusable(true);
          overlay.setOnTouchListener((v, e) -> true);
      } else {
          isDownloadOrGeneratePCM = false;
          update();
          overlay.setVisibility(View.GONE);
      }
  }
    /**
     * Builds the adapter and layout manager through the overridable factories, attaches the tap,
     * delete and ad-close listeners, and hooks up the root touch handler. The adapter is attached
     * to the RecyclerView later, in loadList.
     */
    private void setupRecyclerView() {
        mediaAdapter =createAdapter();
        mLayoutManager =createLayoutManager();
        recyclerView.setLayoutManager(mLayoutManager);
        mediaAdapter.setOnItemClickListener(itemClickListener);
        mediaAdapter.setOnItemDeleteListener(itemDeleteListener);
        //将RecyclerView滚动到最底部
        recyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
        mediaAdapter.setOnAdClosedListener(this::removeAdAtPosition);
        rootView = binding.layoutall;
        rootView.setOnTouchListener(rootViewClickListener);
    }

    /**
     * Public factories, so a subclass can supply another adapter or layout manager.
     */
    public MediaAdapter createAdapter(){
        return new MediaAdapter(this);
    }

    public RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(this);
    }

    /**
     * Returns the first index whose entry matches on name, media uri, STT file, type and content
     * uri, or -1 when none matches, which includes an empty list.
     */
    public int findMovieIndex(List<Movie> moviesList, Movie movie) {
        return IntStream.range(0, moviesList.size())
                .filter(index -> isSameMovieAtIndex(moviesList,movie,index))
                .findFirst()
                .orElse(-1);
    }

    private static boolean isSameMovieAtIndex(List<Movie> moviesList,Movie movie, int index) {
        return moviesList.get(index).getMoviename().equals(movie.getMoviename()) &&
                moviesList.get(index).getMovieuri().equals(movie.getMovieuri()) &&
                moviesList.get(index).getSTTfile().equals(movie.getSTTfile()) &&
                moviesList.get(index).getType().equals(movie.getType()) &&
                moviesList.get(index).getContenturi().equals(movie.getContenturi());
    }

    /**
     * Only rows of view type 1 (ads) are removed, from both the adapter's data and its ad
     * bookkeeping, and then the removal is animated.
     */
    private void removeAdAtPosition(int adPosition) {
        if (mediaAdapter.getItemViewType(adPosition) == 1) {
            mediaAdapter.getData().remove(adPosition);
            mediaAdapter.removeAd(adPosition);
            mediaAdapter.notifyItemRemoved(adPosition);
        }
    }

    /**
     * Asks FeatureUsageManager for the image-to-text feature with an amount of 1. When more is
     * needed, the reward sheet is shown and no screen opens; its button launches the reward video,
     * which adds one use, and the image has to be chosen again afterwards. On success the new
     * remaining count is stored and TranslateActivity opens with the image path.
     */
    private void AdUsageManager(String realPath){
        usageManager.useFeature(1, new FeatureUsageManager.FeatureCallback() {
            @Override
            public void onNeedReward(float remain) {
                    View view=customBottomSheet.getContentView().findViewById(R.id.lookAd);
                    customBottomSheet.show();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VibrationUtil.startVibrator(getApplicationContext());
                            // Kept so the reward launcher can add one to this count once the video
                            // completes.
                            benefitRemain = remain;
                            launcher.launch("From MainActivity");
                            customBottomSheet.dismiss();
                        }
                    });
            }
            @Override
            public void onSuccess(float remain) {
                usageManager.updatefreeRemain(remain);
                StartToTranslateActivity(realPath);
            }
        });
    }

    @Override
    public void onClick(View v) {
        /*添加本地资源按钮*/
        VibrationUtil.startVibrator(MainActivity.this);
        // Local source: the sheet is hidden first, and DisplayActivity starts only once the hide
        // has finished; the one-shot callback removes itself so that later hides do not open it
        // again.
        if (v == mAddLocalSource) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetBehavior.removeBottomSheetCallback(this);
                        Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                        startActivity(intent);
                    }
                }
                @Override
                public void onSlide(@NonNull View view, float v) {
                    mAddButton.setVisibility(View.VISIBLE);
                }
            });
        }/*主界面中间的加号*/
        else if (v == mAddButton) {
            // Main add button: it is blocked during processing and asks for full storage access
            // before the sheet can open; the sheet only expands from the hidden or collapsed
            // state.
            if (isDownloadOrGeneratePCM) {
                Toast.makeText(this, "下载或处理音频中...", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!permissionManager.checkFullStorageAccess()) {
               permissionManager.requestStoragePermissions();
                return;
            }
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ||
                    bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mAddButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rereads the playlist from PlaylistManager each time, asks the ad loader for ad rows,
     * attaches the adapter and jumps to the last row.
     */
    private void loadList() {
        mDataList = playlistManager.getPlaylist();
        addAdToDataList();
        mediaAdapter.setData(mDataList);
        recyclerView.setAdapter(mediaAdapter);
        //将RecyclerView滚动到最底部
        int itemCount = mediaAdapter.getItemCount();
        recyclerView.scrollToPosition(itemCount - 1);
    }

    /**
     * Ads are skipped when offline, when app is null, and for members. The loader is created and
     * initialized with the adapter once; later calls only refresh its ad positions.
     */
    private void addAdToDataList() {
        if (!NetworkUtils.isNetworkAvailable(this)) return;
        if (app==null||app.getMember()) return;
        if (nativeADUnifiedLoader == null) {
            nativeADUnifiedLoader = new NativeADUnifiedLoader(this,
                    "YOUR_FEED_POS_ID", mediaAdapter);
            nativeADUnifiedLoader.initNativeADUnified();
        } else {
            nativeADUnifiedLoader.refreshAdsPostiong();
        }
    }

    private void loadBannerAd() {
        if (bannerContainer == null || app.getMember()) return;
        ActivityUtil.loadBannerAd(app,this, bannerContainer,
                currentPosId, currentAdKey);
    }

    /**
     * Membership is refetched on every resume while logged in, and its result arrives in
     * updateMemberShip. An expanded sheet is put away, the add button is shown again, and the list
     * is reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sessionManager != null && sessionManager.isLoggedIn()) {
            memberShipViewModel.getMemberShip(sessionManager.getUserId());
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            mAddButton.setVisibility(View.VISIBLE);
        }
        setProhibitedOperations();
        loadList();
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            );
        } catch (Exception e) {
            Log.e(TAG, "Enable hardware acceleration failed", e);
        }
        // The banner load is posted to the main looper with no delay, so it runs after the current
        // resume work; mRunnable is kept so that onDestroy can remove it.
        if (NetworkUtils.isNetworkAvailable(this) && !app.getMember()) {
            mRunnable = () -> loadBannerAd();
            mHandler.postDelayed(mRunnable, 0);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases helpers and drops references. The layout manager's children are removed from the
     * last index down, so each removal leaves the lower indexes in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeADUnifiedLoader != null)
            nativeADUnifiedLoader.destroy();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        if (callback != null) {
            callback.remove();
            callback = null;
        }
        if (mLayoutManager != null) {
            int childCount = mLayoutManager.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                mLayoutManager.removeViewAt(i);
            }
            mLayoutManager = null;
        }
        if (mediaAdapter != null) {
            mediaAdapter.destroy();
            mediaAdapter = null;
        }
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior = null;
        }
        if (playlistManager != null) {
            playlistManager = null;
        }
        if (rootView != null) {
            rootView.setOnClickListener(null);
            rootView = null;
        }
        if (sessionManager != null) {
            sessionManager = null;
        }
        if (memberShipApi != null) {
            memberShipApi = null;
        }
        if(memberShipViewModel != null) {
            memberShipViewModel.getMemberShipRes().removeObservers(this);
            memberShipViewModel = null;
        }
        if (permissionManager != null) {
            permissionManager.release();
            permissionManager = null;
        }
        if (pendingPermissions != null) {
            pendingPermissions.clear();
        }
        if (binding != null) {
            binding.unbind();
        }
        // The same binding object is unbound through the base class's reference as well.
        if (childBinding != null) {
            ((ActivityMainBinding)childBinding).unbind();
        }
        if(customBottomSheet != null) {
            customBottomSheet = null;
        }
        if(usageManager != null) {
            usageManager.release();
            usageManager = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Keeps the main page selected in the bottom navigation.
     */
    @Override
    public void updateNavigationState() {
        baseBinding.bottomNav.setSelectedItemId(R.id.main_page);
    }

    /**
     * After returning from the system settings screen, each pending permission is checked again.
     * An empty set counts as all granted and reports the storage request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionManager.REQUEST_CODE_SETTING) { // 返回权限界面时检查是否已获取权限
            List<String> stillPending = new ArrayList<>();
            boolean allGranted = true;
            for (String permission : pendingPermissions) {
                if (!permissionManager.checkPermission(permission)) {
                    allGranted = false;
                    stillPending.add(permission);
                }
            }
            Set<String> permissionsToRequest = pendingPermissions;
            // The request code is taken from the whole pending set, while only the first
            // permission still missing is requested again.
            if (allGranted) {
                onPermissionGranted(getRequestCodeForPermissions(permissionsToRequest));
            } else {
                // 继续请求权限
                int requestCode2= getRequestCodeForPermissions(permissionsToRequest);
                permissionManager.requestPermission(
                        stillPending.get(0), requestCode2);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {}

    /**
     * The media request code gets a media-specific message, and every other code gets the generic
     * one.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
       String message="需要相关权限才能继续操作";
        // 根据不同的请求码显示不同的提示
        if (requestCode == PermissionManager.REQUEST_CODE_MEDIA) {
            message = "需要多媒体访问权限才能访问视频和音频";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any media-read permission or READ_EXTERNAL_STORAGE in the set selects the media code;
     * otherwise the storage code is used.
     */
    private int getRequestCodeForPermissions(Set<String> permissions) {
        if (permissions.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                permissions.contains(Manifest.permission.READ_MEDIA_VIDEO) ||
                permissions.contains(Manifest.permission.READ_MEDIA_AUDIO) ||
                permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return PermissionManager.REQUEST_CODE_MEDIA; // 多媒体权限请求码
        }
        // 默认返回 1001，用于其他权限
        return PermissionManager.REQUEST_CODE_STORAGE;
    }

    /**
     * Runs only when logged in and online, and passes the token status to onTokenStatus.
     */
    private void checkTokenStatus() {
        if(sessionManager!=null&&sessionManager.isLoggedIn()) {
           if(NetworkUtils.isNetworkAvailable(MainActivity.this))
            authViewModel.tokenStatus().observe(MainActivity.this, tokenStatus -> {
                onTokenStatus(tokenStatus);
            });
        }
    }

    /**
     * Observes the server's app info, then starts a sync tagged with this device's id; each
     * delivered info goes to onAppUpdate.
     */
    private void getLastAppInfo() {
        appInfoViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
        appInfoViewModel.getAppInfo().observe(this, appInfo -> {
            onAppUpdate(appInfo);
        });
        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(this);
        appInfoViewModel.syncAppInfo(deviceIdUtil.getDeviceId());
    }

    /**
     * Fetches AI settings for a member or a non-member, and saves them through AiSetting only when
     * the HTTP call succeeds, the wrapper reports success and data is present; every other outcome
     * is only logged.
     */
    private void getAiConfig(Boolean isMember) {
        AiApi aiApi=RetrofitClient.getClient().create(AiApi.class);
        aiApi.getAiConfig(isMember)
                .enqueue(new Callback<ResponseWrapper<AiConfigResponse>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<AiConfigResponse>> call, Response<ResponseWrapper<AiConfigResponse>> response) {
                        if(response.isSuccessful()&&response.body().isSuccess()&&response.body().getData()!=null){
                            AiConfigResponse data=response.body().getData();
                            new AiSetting(MainActivity.this).saveAiConfig(data);
                        }else{
                            Log.e(TAG, "Get ai config failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<AiConfigResponse>> call, Throwable t) {
                        Log.e(TAG,"Get ai config error "+ErrorHandler.getNetworkError(t));
                    }
                });
    }

    /**
     * Creates the membership view model and its observer once; later calls do nothing, so the
     * requests from onResume share one observer.
     */
    private void updateMembership() {
        if(memberShipViewModel == null) {
            memberShipViewModel = new ViewModelProvider(this).get(MemberShipViewModel.class);
            memberShipViewModel.getMemberShipRes().observe(this, resource -> {
                updateMemberShip(resource);
            });
        }
    }

    /**
     * On Success with a MemberShipResponse, a paid plan that has not expired is stored with its
     * expiry time; otherwise the plan becomes FREE, the forever-ad-free flag is stored and the
     * expiry is cleared. The member flag is then true unless the plan is FREE and the user is not
     * forever ad-free, so FREE with forever-ad-free true still counts as a member. Any other
     * resource is handled as Resource.Error and its message is toasted.
     */
    private void updateMemberShip(Resource<?> resource) {
        if (resource != null) {
            if (resource instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) resource).getData();
                PayPlan payPlan = PayPlan.FREE;
                if(data instanceof MemberShipResponse) {
                    MemberShipResponse memberShip = (MemberShipResponse) data;
                    if(memberShip.getMembershipType() != PayPlan.FREE && memberShip.getMembershipStatus() != MembershipStatus.EXPIRE) {
                        sessionManager.setPayPlan(memberShip.getMembershipType());
                        sessionManager.saveExpireTime(memberShip.getExpireTime());
                    }else{
                        sessionManager.setPayPlan(payPlan);
                        sessionManager.setIsForeverFreeAdMember(memberShip.getIsForeverFreeAd());
                        sessionManager.saveExpireTime("");
                    }
                    if (sessionManager.getPayPlan() == payPlan && !sessionManager.isForeverFreeAdMember()) {
                        globalSetting.isMember(false);
                        app.setMember(false);
                    } else {
                        globalSetting.isMember(true);
                        app.setMember(true);
                    }
                }
            } else {
                Resource.Error errorResource = (Resource.Error<?>) resource;
                String error=errorResource.getMessage();
                Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the APK cleanup off the main thread.
     */
    private void deleteUpdateApkFile() {
        new Thread(() -> deleteOldApkFile()).start();
    }

    /**
     * Deletes the APK marked by ApkFileManager only when the stored latest version string is
     * exactly "3.6.1"; with no stored info there is nothing to do.
     */
    private void deleteOldApkFile() {
        AppInfoResponse lastAppInfo = sessionManager.getLatestAppInfo();
        if (lastAppInfo == null) return;
        if (lastAppInfo.getVersion().compareTo("3.6.1") == 0) {
            ApkFileManager.deleteMarkedApk(this);
        }
    }

    /**
     * Two separate checks against the server version: one against the stored latest info, one
     * against the version the user chose to ignore. The update dialog appears only while the
     * server version sorts after the ignored one.
     */
    private void onAppUpdate(AppInfoResponse appInfoResponse) {
        if (appInfoResponse == null) return;
        String lastAppVersion = sessionManager.getLatestAppVersion();
        // Versions are compared component by component, numerically where both are digits.
        // Stored info is replaced only by a version that sorts after it.
        if (compareVersions(lastAppVersion, appInfoResponse.getVersion()) < 0) {
            sessionManager.saveLastAppInfo(appInfoResponse);
        }
        lastAppVersion = sessionManager.getIgnoreAppVersion();
        if (compareVersions(lastAppVersion, appInfoResponse.getVersion()) < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("更新应用");
            builder.setMessage("新版应用已经准备好了。");
            // "Ignore" stores this version, so the dialog stays closed until the server reports a
            // version that sorts after it.
            builder.setPositiveButton("前往更新", (dialog, which) -> startVersionUpdate(dialog, which));
            builder.setNegativeButton("忽略此版本", (dialog, which) -> ignoreAppVersion(appInfoResponse, dialog, which));
            builder.show();
        }
    }

    /**
     * Components that are not both all-digit fall back to String.compareTo, and a missing
     * component counts as the empty string, which sorts first. For example, "3.10" vs "3.9" is
     * positive because "10" is longer than "9"; "1.0" vs "1" is positive because "0" follows "";
     * "3.07" vs "3.7" ties once the zero is stripped.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "";
            String y = i < pb.length ? pb[i] : "";
            if (x.matches("\\d+") && y.matches("\\d+")) {
                // The lookahead strips leading zeros but keeps the last digit, so "000" becomes
                // "0" and not "". At equal lengths, compareTo on digit strings gives the numeric
                // order.
                x = x.replaceFirst("^0+(?=\\d)", "");
                y = y.replaceFirst("^0+(?=\\d)", "");
                if (x.length() != y.length()) return Integer.compare(x.length(), y.length());
            }
            int c = x.compareTo(y);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * A token the server reports as unusable clears the session and shows a signed-in-elsewhere
     * message; otherwise refreshToken is tried.
     */
    private void onTokenStatus(TokenStatusResponse tokenStatus) {
        TokenStatusResponse cloneTokenStatus = tokenStatus;
        if (!cloneTokenStatus.getCanUse()) {
            Toast.makeText(MainActivity.this, "用户已在其他设备上登录，请重新登录", Toast.LENGTH_SHORT).show();
            sessionManager.clearSession();
            return;
        }
        refreshToken();
    }

    /**
     * No stored token means stop. A payload that cannot be read clears the session and asks the
     * user to log in again. needRefresh with the 5-day window saying no also means stop.
     * Otherwise, when online, a new token is requested and the returned user info is saved.
     */
    private void refreshToken() {
        String currentToken = sessionManager.getToken();
        if (StringUtil.isBlank(currentToken)) {
            Log.i(TAG, "no token");
            return;
        }
        Optional<TokenPayload> tokenPayloadOption = JwtUtil.getTokenPayload(currentToken);
        if (!tokenPayloadOption.isPresent()) {
            sessionManager.clearSession();
            Toast.makeText(MainActivity.this,
                    "用户登录已过期，请重新登录",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        TokenPayload tokenPayload = tokenPayloadOption.get();
        if (!tokenPayload.needRefresh(TOKEN_REFRESH_TIME_IN_MILLS)) {
            Log.i(TAG, "token does not need to refresh");
            return;
        }
        if(NetworkUtils.isNetworkAvailable(this))
        authViewModel.refreshTokenResponse().observe(this, authResponse -> {
            saveUserInfoFromRefresh(authResponse);
        });
    }


    /**忽略此版本回调*/
    private void ignoreAppVersion(AppInfoResponse appInfoResponse,
              DialogInterface dialog, int which) {
        sessionManager.setIgnoreAppVersion(appInfoResponse.getVersion());
    }

    private void startVersionUpdate(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, VersionUpdateActivity.class);
        startActivity(intent);
    }

    private void saveUserInfoFromRefresh(AuthResponse authResponse) {
        sessionManager.saveUserInfo(authResponse);
    }

    /**
     * Saves the add button's visibility so that onCreate can restore it after the activity is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("MADDBUTTON_VISIBILITY", mAddButton.getVisibility());
    }

    private void dispatchTakePictureIntent() {
        // With camera permission, the file is named JPEG_<yyyyMMdd_HHmmss>_IMAGE.jpg under the
        // public DCIM/Camera folder and wrapped in a FileProvider uri with authority
        // "<package>.fileprovider" for the camera to write to; both path and uri are kept for
        // onPhotoCaptured.
        if (permissionManager.checkPermission(Manifest.permission.CAMERA)) {
            // 已有权限，直接调用相机
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_IMAGE.jpg";
            photoPath = String.format("%s/%s/%s",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera",
                    imageFileName);
            File photoFile = new File(photoPath);

            // 通过FileProvider生成图片Uri
            photoUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".fileprovider",
                    photoFile
            );

            // 使用launcher
            mCameraLauncher.launch(photoUri);
        } else {
            // Without camera permission, a description is registered and then the request is made;
            // no picture is taken on this tap.
            permissionManager.setPermissionDescription(Manifest.permission.CAMERA, "相机权限", "需要相机权限来拍摄照片便于用户更换头像");
            permissionManager.requestCameraPermission();
        }
    }

    private String checkImagesPermission() {
        String permission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return permission;
    }

    private void showImageSourceDialog() {
        final CharSequence[] items = {"拍照", "从相册选择"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.RoundedDialogTheme).setTitle("选择图片来源");
        builder.setItems(items, (dialog, which) -> handleImageSourceChoice(dialog, which));
        builder.show();
    }

    private void pickImageFromGallery() {
        mGetContent.launch("image/*");
    }

   /**
    * Index 0 is the first dialog item, taking a photo, and any other index opens the gallery.
    */
   private void handleImageSourceChoice(DialogInterface dialog, int which) {
       VibrationUtil.startVibrator(getApplicationContext());
       if (which == 0) {
           dispatchTakePictureIntent();
       } else {
           pickImageFromGallery();
       }
   }

    /**
     * A failed or cancelled capture, or a missing uri, opens nothing.
     */
    private void onPhotoCaptured( Boolean success) {
        if (success && photoUri != null) {
            AdUsageManager(photoPath);
        }
    }

    /**
     * A cancelled pick gives null, and a uri that FilePathUtil cannot turn into a path also stops
     * here.
     */
    private void onGalleryImagePicked(Uri selectedImage) {
            if (selectedImage == null) return;
            String imagePath = FilePathUtil.getAbsolutePath(MainActivity.this, selectedImage);
            if (imagePath == null) return;
            AdUsageManager(imagePath);
    }

    private void StartToTranslateActivity(String imagePath)
    {
        Intent intent = new Intent(MainActivity.this, TranslateActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity.
     */
    private void pressCallback() {
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Posted to the RecyclerView so that it runs after pending layout; scrollToLastItem skips an
     * empty list, where the last index would be -1.
     */
    private void scrollToBottom() {
        recyclerView.post(() -> scrollToLastItem());
    }

    private void scrollToLastItem(){
        if(mediaAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(mediaAdapter.getItemCount() - 1);
        }
    }

    /**
     * Gives the decor view a hardware layer each time the window gains focus; failures are only
     * logged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE,
                        null);
            } catch (Exception e) {
                Log.e(TAG, "Set layer type failed", e);
            }
        }
    }

    /**
     * Any touch-down on the root hides an open sheet and fires performClick; returning false
     * leaves the event unconsumed, so the root's normal touch handling still runs.
     */
    private boolean handleBottomSheetTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            v.performClick();
        }
        return false;
    }

    /**
     * Only the PCM and STT files are deleted here. The media file and the database record stay,
     * and the adapter's movie list (ad rows left out) is saved, as the swipe delete does.
     */
    private void handleDeleteMovie(int adPosition, Movie movie) {
        MyFileUtils.deleteFile(movie.getPcmfile());
        MyFileUtils.deleteFile(movie.getSTTfile());
        mediaAdapter.notifyItemRemoved(adPosition);
        mDataList.remove(adPosition);
        playlistManager.save(mediaAdapter.getMovieListFromDataList());
    }
}
