/*
 * Lists the device's media files so the user can pick items to add to the study playlist, and
 * hides anything already in it. onCreate loads the saved playlist into a map keyed by content Uri.
 * It then loads all media at once, or first asks for storage access; permission results and the
 * return from the settings screen all end in loadMediaFiles. Both the full query and the search
 * drop playlist entries before the list reaches the adapter. Tapping an item turns the adapter's
 * current selection into Movie records with per-user output paths, adds them to PlaylistManager
 * and returns to MainActivity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.MediaFile;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.PlayListAdapter;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.DateTimeUtil;
import tech.zallavex.studyplayer.utils.MediaQueryHelper;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.UserUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

/**
 * Implements PermissionCallback so PermissionManager can report grant and deny results back to
 * onPermissionGranted and onPermissionDenied.
 */
public class DisplayActivity extends AppCompatActivity implements View.OnClickListener, PermissionManager.PermissionCallback{


    private static final String FILE_PATH_FORMAT = "%s/%s/%s/%s_%s/%s";
    private static final String TAG = "DisplayActivity";
    //搜索延迟
    private static final long SEARCH_DELAY = 300;
    private static final List<String> VIDEO_MIME_TYPES;
    private static final List<String> AUDIO_MIME_TYPES;
    static {
        VIDEO_MIME_TYPES = Collections.unmodifiableList(Arrays.asList(
                "video/mp4",         // MP4
                "video/x-msvideo",   // AVI
                "video/x-matroska",  // MKV
                "video/webm",        // WebM
                "video/quicktime",   // MOV
                "video/x-flv",       // FLV
                "video/MP2T"         // TS
        ));

        // 常见音频格式（MIME类型）
        AUDIO_MIME_TYPES = Collections.unmodifiableList(Arrays.asList(
                "audio/mpeg",        // MP3
                "audio/x-mpeg",      // MP3 (旧式)
                "audio/x-wav",       // WAV
                "audio/aac",         // AAC
                "audio/flac",        // FLAC
                "audio/ogg",         // OGG
                "opus"               // opus
        ));
    }
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private InitApplication app;
    //搜索控件
    private SearchView searchView;
    // RecyclerView
    private RecyclerView playListView;
    private List<MediaFile> mediaFiles;
    private String basePath, appExternalFilesPath;

    private ImageButton backBtn;
    private PlayListAdapter playListAdapter;
    /**
     * Saved playlist entries keyed by content Uri; isAlreadyInPlaylist checks MediaStore results
     * against these keys by Uri equality.
     */
    private Map<Uri, Movie> pathToMovie;
    //广告位
    private ViewGroup bannerContainer;
    private String currentPosId ;
    private String currentAdKey;
    //进度条
    private View loadingView;
//权限检查
private PermissionManager permissionManager;
    /**
     * Permissions rechecked one by one in onActivityResult after the settings screen returns;
     * cleared in onDestroy.
     */
    private Set<String> pendingPermissions =  new HashSet<>();
    private SessionManager sessionManager;

    /**
     * Bound to the main looper so the posted banner load runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept so onDestroy can remove the same pending banner callback that onResume posted.
     */
    private Runnable mRunnable;
    private PlaylistManager playlistManager;

    private MediaFile asMediaFile(Object item) {
        return (MediaFile) item;
    }

    /**
     * Used with asMediaFile as a stream filter: selections arrive as plain Objects, and only
     * MediaFile instances reach the cast.
     */
    private boolean isMediaFile(Object item) {
        return item instanceof MediaFile;
    }
    /**
     * Builds the Movie for one file. Example: a title of lesson.mp4 with time string T gives
     * <files>/<identityId>/audiopcm/lesson_T/audio.pcm and
     * <files>/<identityId>/stt/lesson_T/stt.json. The file path is looked up in MediaStore and may
     * be null. appExternalFilesPath is set in onCreate before any tap can reach this method.
     */
    private Movie toMovie(MediaFile mediaFile) {
        String videoTitle = mediaFile.getDisplayName();
        Uri videoUri = mediaFile.getContentUri();
        String mDataPath = getFilePathFromContentUri(this, videoUri, mediaFile.getType());
        String identityId = UserUtil.getIdentityId(this, sessionManager);
        String t1 = MyFileUtils.getFileNameWithoutExtension(videoTitle);
        // Read once so the PCM and STT folders get the same timestamp and can be matched by name.
        String t2 =  DateTimeUtil.getCurrentTimeStr();
        String outFile = appExternalFilesPath + "/" + identityId + "/audiopcm/" + t1 + "_" + t2 + "/audio.pcm";
        String sttPath = appExternalFilesPath + "/" + identityId + "/stt/" + t1 + "_" + t2 + "/stt.json";
        Log.i("MediaFile", "videoTitle: " + videoTitle + "," + "videoPath:" + mDataPath);

        Log.i("MediaFile", "outfile: " + outFile + "," + "sttPath:" + sttPath);
        Movie movie = new Movie(videoTitle, mDataPath, outFile, sttPath, videoUri.toString(),
                mediaFile.getType());
        // New entries start with both PCM generation and download flags off.
        movie.setGeneratePCM(false);
        movie.setDownload(false);
        return movie;
    }
    /**
     * Merge function for Collectors.toMap: when two playlist entries share a content Uri, the
     * later one wins instead of toMap throwing IllegalStateException.
     */
    private static Movie keepSecondMovie(Movie ignored, Movie incoming) {
        return incoming;
    }

    private void addToPlaylist(List<Object> selectedItems) {
        // 过滤出有效的 MediaFile 项
        List<Movie> list = selectedItems.stream()
                .filter(this::isMediaFile)
                .map(this::asMediaFile)
                .map(this::toMovie)
                .collect(Collectors.toList());

        // 添加到播放列表
        if (!list.isEmpty()) {
            // Only a non-empty list reaches PlaylistManager; a selection with no MediaFile items
            // just logs a warning.
            playlistManager.add(list);
        } else {
            Log.w("MediaFile", "No valid media files found to add to playlist");
        }
    }

    /**
     * Ad-closed handler: removes the row only when its view type is 1. It edits the adapter's own
     * list directly, then reports a single removal so only that row changes on screen.
     */
    private void removeItemAt(int position) {
        if (playListAdapter.getItemViewType(position) == 1) {
            playListAdapter.getMediaFiles().remove(position);
            playListAdapter.notifyItemRemoved(position);
        }
    }
    /**
     * Native ads load only with a network, a loaded application object and a non-member user; the
     * loader gets the adapter so it can work on the list. onCreate calls this before setAdapter.
     */
    private void addAdToDataList() {
        // 检查网络是否可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        // 检查应用实例和 VIP 状态
        if (app == null || app.getMember()) {
            return;
        }
        nativeADUnifiedLoader = new NativeADUnifiedLoader(
                this,
                "YOUR_NATIVE_AD_POS_ID",
                playListAdapter
        );
        nativeADUnifiedLoader.initNativeADUnified();
    }
    private void showBannerAd() {
        // bannerContainer is looked up in onCreate only for non-members, so this check also skips
        // members; the member flag is read again below.
        if (bannerContainer == null) {
            return;
        }

        if(!app.getMember()) {
            // 调用共用工具类加载 Banner 广告
             ActivityUtil.loadBannerAd(app,
                    this,
                    bannerContainer,
                    currentPosId,
                    currentAdKey);
        }
    }

    /**
     * Ignores the tapped position and acts on the adapter's whole selection; with nothing selected
     * the tap only vibrates.
     */
    private final PlayListAdapter.OnItemClickListener itemClickListener = new PlayListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            VibrationUtil.startVibrator(getApplicationContext());
            Intent listIntent = new Intent (DisplayActivity.this, MainActivity.class);
            List<Object> selectedMediaFiles = playListAdapter.getSelectedMediaFiles();
            if (CollectionUtil.isNotEmpty(selectedMediaFiles) ){
                // The entries are added to the playlist before MainActivity starts and this screen
                // finishes.
                addToPlaylist(selectedMediaFiles);
                startActivity(listIntent);
                finish();
            }
        }
    };
    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //设置布局
        setContentView(R.layout.activity_display);
        Toolbar toolbar = findViewById(R.id.display_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this , getResources().getColor(android.R.color.white, getTheme()));

        // Must be assigned before addAdToDataList and onResume read the member flag.
        app = (InitApplication) getApplication();
        currentPosId = "YOUR_BANNER_POS_ID";
        currentAdKey = "MainActivity_banner_03190753";
        // 检查用户是否为VIP
        if (!app.getMember()) {
            //初始化bann广告控件
            bannerContainer = findViewById(R.id.banner_container);
        }
        // The callback is registered before any request is made, so results reach this activity.
        permissionManager = new PermissionManager(this);
        permissionManager.setCallback(this);
        sessionManager = new SessionManager(this);
        mediaFiles = new ArrayList<>();

        // 初始化 pathToMovie Map
        pathToMovie = new HashMap<>();


        // 初始化搜索控件
        searchView = findViewById(R.id.searchView);
        // 显示提交按钮
        searchView.setSubmitButtonEnabled(true);
        // 设置搜索监听器，处理查询文本的变化
       searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
           @Override
           public boolean onQueryTextSubmit(String query) {
               // 提交查询时的处理
               loadMediaFiles(query);
               return true; // 返回true表示已处理
           }

           // Only clearing the text reloads the full list; a non-blank edit returns false, so
           // searching happens only on submit.
           @Override
           public boolean onQueryTextChange(String newText) {
               // 当搜索文本被清空时，重新加载所有媒体文件
               if (StringUtil.isBlank(newText)) {
                   loadMediaFiles(null);
                   return true;
               }
               return false;
           }
       });

        playListView = findViewById(R.id.listView);
        playListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the mediaFiles list created above, which stays empty until a query
        // completes.
        playListAdapter = new PlayListAdapter(DisplayActivity.this, mediaFiles);
        addAdToDataList();

        playListView.setAdapter(playListAdapter);
        playListAdapter.setOnItemClickListener(itemClickListener);
        // A closed ad reports its position, which removeItemAt uses to drop that row.
        playListAdapter.setOnAdClosedListener(this::removeItemAt);
        backBtn = findViewById(R.id.back);
            //加载播放列表
        playlistManager = new PlaylistManager(this);
        // Replaces the empty map created earlier with the saved playlist; it must be filled before
        // loadMediaFiles so results can be filtered.
        pathToMovie = playlistManager.getPlaylist().stream()
                .collect(Collectors.toMap(Movie::getContenturi, Function.identity(), DisplayActivity::keepSecondMovie));

        basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // requireNonNull throws here, during onCreate, if the external files directory is
        // unavailable, rather than failing later in toMovie.
        appExternalFilesPath = Objects.requireNonNull(getApplicationContext().getExternalFilesDir(null)).getAbsolutePath();
        MyFileUtils.createFolderInExternalFilesDir(this , sessionManager);
        // 检查是否已获取 "管理所有文件" 的全权限
        if (permissionManager.checkFullStorageAccess()) {
            //正常逻辑处理
            loadMediaFiles(null);

        } else {
            // Without full access, loading waits for onPermissionGranted or for the return from
            // settings.
            permissionManager.requestStoragePermissions();
        }

        backBtn.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_view);
    }


    private void getAllFile(){
        // 获取所有媒体文件
        MediaQueryHelper.getAllMediaAsync(this, new MediaQueryHelper.QueryCallback() {
            @Override
            public void onComplete(List<MediaFile> result) {
                // onDestroy nulls the adapter before pathToMovie, so this guard makes a result
                // that arrives after destroy do nothing.
                if (playListAdapter == null) {
                    return;
                }
                // Removes items already in the playlist from the result list itself before it is
                // shown.
                result.removeIf(m -> isAlreadyInPlaylist(m));
                playListAdapter.setMediaFiles(result);
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(DisplayActivity.this,
                        "加载失败: " + error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    //播放列表是否存在当前
    private boolean isAlreadyInPlaylist(MediaFile mediaFile) {
        return pathToMovie.containsKey(mediaFile.getContentUri());
    }

    private void searchFile(String query){
        // 搜索媒体文件
        MediaQueryHelper.searchMediaAsync(this, query, new MediaQueryHelper.QueryCallback() {
            @Override
            public void onComplete(List<MediaFile> result) {
                // Same guard as in getAllFile, for a search result that arrives after destroy.
                if (playListAdapter == null) {
                    return;
                }
                result.removeIf(m -> isAlreadyInPlaylist(m));
                playListAdapter.setMediaFiles(result);
            }

            @Override
            public void onError(Throwable error) {
                Toast.makeText(DisplayActivity.this,
                        "搜索失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取媒体文件绝对路径
     */
    public String getFilePathFromContentUri(Context context, Uri uri, String mediaType) {
        // Picks the video or audio DATA column by type and returns the first row's value. It
        // returns null when there is no row or when any exception is caught and logged. A null
        // type takes the audio projection and still ends with null.
        String data;
        String[] projection;

        if ("video".equals(mediaType)) {
            projection = new String[]{MediaStore.Video.Media.DATA};
        } else {
            projection = new String[]{MediaStore.Audio.Media.DATA};
        }

        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex;
                if (mediaType.equals("video")) {
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                } else {
                    columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                }
                data = cursor.getString(columnIndex);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen, each pending permission is checked again and the missing ones
        // are collected.
        if(requestCode == PermissionManager.REQUEST_CODE_SETTING) {
            // 检查所有权限
            boolean allPermissionsGranted = true;
            ArrayList<String> stillNeeded = new ArrayList<>();

            for (String permission : pendingPermissions) {
                if (!permissionManager.checkPermission(permission)) {
                    allPermissionsGranted = false;
                    stillNeeded.add(permission);
                }
            }

            // With none missing (also when the set is empty) the grant path runs. Otherwise only
            // the first missing permission is requested again, under the code derived from the
            // whole set.
            if (allPermissionsGranted) {
                onPermissionGranted(getRequestCodeForPermissions(pendingPermissions));
            } else {
                int requestCode1 = getRequestCodeForPermissions(pendingPermissions);
                permissionManager.requestPermission(stillNeeded.get(0), requestCode1);

            }

        }

    }

    /**
     * 返回按钮点击：回到主页面并结束当前页面
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view){
        // The vibration and the intent happen on every click, but only the back button finishes
        // this screen and opens MainActivity.
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(this, MainActivity.class);
        //结束该activity的生命周期
        if(view == backBtn) {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // 销毁所有控件和资源
        if (nativeADUnifiedLoader != null) {
            // Releases the native ad loader, which exists only when addAdToDataList got past its
            // checks.
            nativeADUnifiedLoader.destroy();
        }

        // 清理搜索控件
        if (searchView != null) {
            // 移除所有监听器和回调
            searchView.setOnQueryTextListener(null);
            searchView.setSearchableInfo(null);

            // 确保清除所有可能的引用
            searchView.setIconifiedByDefault(true);
            searchView.clearFocus();
            searchView = null;
        }

        // 清理 RecyclerView 及相关组件
        if (playListView != null) {
            playListView.setAdapter(null);
            playListView.setLayoutManager(null);
            playListView.setItemAnimator(null);
            playListView = null;
        }

        // 清理适配器
        if (playListAdapter != null) {
            // Clears the adapter's data before the reference is dropped, after the RecyclerView
            // has been detached from it.
            playListAdapter.ClearData();

            playListAdapter = null;
        }

        // 清理数据
        if (pathToMovie != null) {
            pathToMovie.clear();
            pathToMovie = null;
        }

        // 清理权限管理器
        if (permissionManager != null) {
            permissionManager.release();
        }

        // 清理待处理权限集合
        if (pendingPermissions != null) {
            pendingPermissions.clear();
        }

        // 清理 Handler 回调
        if (mHandler != null) {
            // Removes a banner load that onResume posted but that has not run yet.
            mHandler.removeCallbacks(mRunnable);
        }
    }


    @Override
    public void onResume(){
        super.onResume();
        // 检查网络是否可用
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        // 检查 VIP 状态
        if (app.getMember()) {
            return;
        }
        // Posted with zero delay, so the banner loads on the main thread after onResume returns;
        // stored so onDestroy can cancel it.
        mRunnable = this::showBannerAd;
        mHandler.postDelayed( mRunnable,
                0L);
    }

    // 实现权限回调方法
    @Override
    public void onPermissionGranted(int requestCode) {
        // 根据不同的请求码处理权限授予结果
        switch (requestCode) {
            // Both storage and media codes reload all media; any other code is ignored.
            case PermissionManager.REQUEST_CODE_STORAGE:
            case PermissionManager.REQUEST_CODE_MEDIA:

                loadMediaFiles(null);
                break;

        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        // 处理权限被拒绝的情况
        String message;
        switch (requestCode) {
            // Media denials get a specific message; every other code gets the generic one.
            case PermissionManager.REQUEST_CODE_MEDIA:

                message = "需要多媒体访问权限才能访问视频和音频";
                break;
            default:
                message = "需要相关权限才能继续操作";
        }

        // 显示拒绝权限的提示消息
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 转发到权限管理器处理
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 根据请求的权限类型确定请求码
    private int getRequestCodeForPermissions(Set<String> permissions) {

        // 包含媒体或外部存储读取权限
        if (permissions.contains(Manifest.permission.READ_MEDIA_IMAGES)||
                permissions.contains(Manifest.permission.READ_MEDIA_VIDEO) ||
                permissions.contains(Manifest.permission.READ_MEDIA_AUDIO)||
                permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Any one of the four read permissions makes this a media request, e.g.
            // {READ_MEDIA_VIDEO} gives REQUEST_CODE_MEDIA; an empty set falls through to
            // REQUEST_CODE_STORAGE.
            return PermissionManager.REQUEST_CODE_MEDIA;
        }
        return PermissionManager.REQUEST_CODE_STORAGE;
    }

    // 无关键字时加载全部媒体文件，否则按关键字搜索
    private void loadMediaFiles(String key) {
        // A null key loads everything; any non-null key, even an empty one, is passed to the
        // search as it is.
        if (key == null) {
            getAllFile();
        } else {
            searchFile(key);
        }
    }


}
