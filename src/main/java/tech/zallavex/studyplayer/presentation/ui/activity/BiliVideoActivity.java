/*
 * Plays a video page in a WebView, using the URL, title, resource id and downloaded flag read from
 * the launching intent, and offers a floating button that starts a download through DownloadHelp.
 * onCreate runs initView, configureWebView, loadUrl, setupFabClickListeners and pressCallback in
 * that order, because each later step uses views or fields set by an earlier one. On versions
 * below Android 10 the button first checks storage access, and isButtonPress gates the permission
 * callbacks so that only button-driven requests reach PermissionManager. A download hops to a new
 * thread and straight back to the UI thread, where the dialog is shown and the download is
 * started.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.VibrationUtil;

/**
 * BiliBili webView播放界面Activity
 */
public class BiliVideoActivity extends AppCompatActivity implements PermissionManager.PermissionCallback {

    // 变量声明
    private String  TAG = "BiliVideoActivity";
    private WebView webView;
    private ExtendedFloatingActionButton fabDownloadAdd;

    /**
     * Stays null when the intent has no positive "resource_id", and is passed unchanged to
     * startBiliBiliDownload.
     */
    private Long resourceId;  // 资源ID

    private SessionManager sessionManager;

    // 权限管理器
    private PermissionManager permissionManager;
    // 待请求的权限列表
    private Set<String> pendingPermissions = new HashSet<>();
    // 跟踪按钮是否被按下
    private boolean isButtonPress = false;

    private DownloadHelp downloadHelp;

    // callback使用
    private OnBackPressedCallback callback;

    /**
     * 资源标题
     */
    private String videlTitle;

    /**
     * 是否下载过该资源
     */
    private Boolean downloaded;


    private String videoUrl;


    /**
     * 初始化视图
     */
    private void initView() {
        sessionManager = new SessionManager(this);

        // 初始化managerPermission
        permissionManager = new PermissionManager(this);
        permissionManager.setCallback(this);

        // 获取传递的视频 URL
        videoUrl = getIntent().getStringExtra("video_url");
        videlTitle = getIntent().getStringExtra("video_title");
        // The default of -1 marks a missing extra, so any value not above zero, such as -1 or 0,
        // becomes a null resourceId, while 42 stays 42.
        long id = getIntent().getLongExtra("resource_id", -1);
        resourceId = id > 0 ? id : null;
        downloaded = getIntent().getBooleanExtra("downloaded", false);

        // finish() does not stop the running onCreate, so returning here leaves webView null, and
        // onCreate checks for that before it touches any view.
        if (videoUrl == null) {
            finish();
            return;
        }

        // 配置 WebView
        webView = findViewById(R.id.webView);
        // add function button
        fabDownloadAdd = findViewById(R.id.fab_download_add);
    }

    /**
     * 配置 WebView 的各种设置和客户端行为
     */
    @SuppressLint("SetJavaScriptEnabled") // 显式标记js注解
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        //必须开启JavaScript（B站JS参与页面交互）
        settings.setJavaScriptEnabled(true);
        //DOM 存储
        settings.setDomStorageEnabled(true);
        //是否允许 WebView 从 HTTPS 页面加载 HTTP 资源,允许混合内容（重要！否则部分资源无法加载）
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //允许自动播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        //禁用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //禁用旧版 Web SQL 数据库
        settings.setDatabaseEnabled(false);
        //防止弹出窗口，true允许 WebView 支持多窗口
        settings.setSupportMultipleWindows(false);
        //禁用 JavaScript 自动打开窗口，防止恶意弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        //不保存用户输入的表单数据，减少磁盘痕迹
        settings.setSaveFormData(false);
        //禁止密码保存
        settings.setSavePassword(false);

        //设置正常 UA 字符串（去除 WebView 特征，模拟真实浏览器）
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36");

        // 启用 Cookie 支持（B站需要 Cookie 能登录）
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);

        // 添加页面状态监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("WebView", "开始加载页面: " + url);
            }

            // 禁止跳 B 站 app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links in the custom app scheme are swallowed, so the page cannot hand off to an
                // external app.
                if (url.startsWith("bilibili://")) {
                    Log.d("WebView", "阻止重定向到: " + url);
                    return true;  // 返回 true 表示已处理，不跳转
                }
                // Every other URL is loaded into this same WebView and true is returned, so
                // navigation never leaves it.
                view.loadUrl(url);  // 其他 URL 继续加载
                return true;
            }
        });
    }

    /**
     * onCreate 阶段负责初始化 UI 组件和权限管理。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bili_video);
        ActivityUtil.setStatusBarColor(this, getColor(R.color.white));

        // 初始化视图
        initView();
        // webView is null only when initView finished early because the video URL was missing.
        // Without this return, configureWebView would throw.
        if (webView == null) {
            return;
        }
        // 配置 WebView 设置
        configureWebView();

        // 加载视频
        webView.loadUrl(videoUrl);

        //配置按钮事件
        setupFabClickListeners();

        // 注册返回键回调
        pressCallback();

    }

    /**
     * 安全清理资源，避免内存泄漏。
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if(callback != null){
            callback.remove();
            callback = null;
        }
        // downloadHelp is created only in setupFabClickListeners, so it stays null when onCreate
        // returned early.
        if (downloadHelp != null){
            downloadHelp.cleanDownload();
        }

        if (sessionManager != null) {
            sessionManager = null;
        }
        if (permissionManager != null) {
            permissionManager.release();
            permissionManager = null;
        }
        if (pendingPermissions != null) {
            pendingPermissions.clear();
        }
    }

    /**
     * 返回存储权限的请求码
     * @param permissions Set集合
     * @return 请求码
     */
    private int getRequestCodeForPermissions(Set<String> permissions) {
        // The set is not inspected. Storage is the only request code this activity uses, so the
        // settings re-check in onActivityResult always reports that code.
        return PermissionManager.REQUEST_CODE_STORAGE;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }


    /**
     * 根据请求码区分权限类型，显示相应错误信息
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        // 根据请求码区分权限类型
        String message;
        // Any request code other than storage falls back to a generic message.
        switch(requestCode) {
            case PermissionManager.REQUEST_CODE_STORAGE:
                message = "需要读写和存储问限才能下载保存视频";
                break;
            default:
                message = "需要相关权限才能继续操作";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /* 处理权限请求返回结果 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only for button-driven requests on versions below Android 10,
        // which is the only case in which the floating button asks for storage access.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 只处理由按钮点击触发的权限请求
        if (isButtonPress && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 检查权限请求结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理由按钮点击触发的权限请求
        if (isButtonPress && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // Runs on return from the settings screen, and each pending permission is checked
            // again.
            if (requestCode == PermissionManager.REQUEST_CODE_SETTING) {
                List<String> deniedPermissions = new ArrayList<>();
                boolean allGranted = true;

                for (String permission : pendingPermissions) {
                    if (!permissionManager.checkPermission(permission)) {
                        deniedPermissions.add(permission);
                        allGranted = false;
                    }
                }

                if (allGranted) {
                    // 确保传递有效的请求码
                    onPermissionGranted(getRequestCodeForPermissions(pendingPermissions));
                } else {
                    // 在重新请求前重置标志'重新开始检查'
                    isButtonPress = false;
                    // 确保传递有效的请求码
                    int requestCode1 = getRequestCodeForPermissions(pendingPermissions);
                    // get(0) cannot fail here, because allGranted turns false only after a
                    // permission has been added to the list. Only the first denied permission is
                    // asked for again, and since isButtonPress was just cleared, its result is not
                    // forwarded by onRequestPermissionsResult.
                    permissionManager.requestPermission(deniedPermissions.get(0), requestCode1);
                }
            }
        }
    }

    /**
     * webView逻辑
     */
    private void returnBack() {
        finish();
    }

    private void pressCallback() {
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // History is walked back first, and only when none is left does back close the
                // activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    returnBack();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * 获取页面URL和视频标题并开始下载
     */
    private void handleDownload() {
        String pageUrl = webView.getUrl();
        // 页面标题不含资源标题时，在前面拼接资源标题
        String pageTitle = webView.getTitle() != null ? webView.getTitle() : "";
        // For example, with a resource title of "Lesson" and a page title of "Part 2" the result
        // is "LessonPart 2". A page title that already contains "Lesson", or a null resource
        // title, leaves the page title unchanged, and a null page title counts as empty.
        String title = videlTitle == null || pageTitle.contains(videlTitle) ? pageTitle : videlTitle + pageTitle;

        if (pageUrl != null) {
            try {
                // The new thread only posts back to the UI thread, so the dialog and the download
                // start run on the main thread with the title and URL captured at click time.
                new Thread(() -> runDownloadOnUiThread(title, pageUrl)).start();
            } catch (Exception e) {
                Log.e("WebView", "URL解析错误", e);
                Toast.makeText(this, "URL解析错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "获取页面URL失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 显示下载对话框并开始下载
     * @param title 视频标题
     * @param pageUrl 视频url
     */
    private void showAndStartDownload(String title, String pageUrl) {
        // The dialog is shown before the download starts, on the instance created in
        // setupFabClickListeners.
        downloadHelp.showDownloadDialog();
        downloadHelp.startBiliBiliDownload(resourceId, title, pageUrl);
    }

    /**
     * 单独处理异常
     * @param e 解析时出现的异常
     */
    private void showParseError(Exception e) {
        Toast.makeText(this,
                "解析失败: " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * 主线程
     * @param title 视频标题
     * @param pageUrl 视频url
     */
    private void runDownloadOnUiThread(String title, String pageUrl) {
        try {
            runOnUiThread(() -> showAndStartDownload(title, pageUrl));
        }catch (Exception e){
            runOnUiThread(() -> showParseError(e));
        }
    }

    /**
     * 悬浮按钮逻辑：检查下载状态并决策权限流程
     */
    private void setupFabClickListeners() {

        // Created here rather than in initView, so it exists only once onCreate has reached the
        // WebView path.
        downloadHelp = new DownloadHelp(this);

        fabDownloadAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());

                // 已经下载过则只提示
                if(downloaded){
                    // downloaded comes from the intent and is never changed in this class, so this
                    // toast appears on every press.
                    Toast.makeText(BiliVideoActivity.this,"该资源已下载！",Toast.LENGTH_LONG).show();
                }else {
                    //  适配Android 9及以下存储权限
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // 标记按钮被按下
                        isButtonPress = true;
                        // 检查存储权限
                        boolean hasPermission = permissionManager.checkFullStorageAccess();

                        // Without access, this press only issues the request and returns.
                        // handleDownload runs on a later press, once checkFullStorageAccess
                        // passes.
                        if (!hasPermission) {
                            // 请求存储权限
                            permissionManager.requestStoragePermissions();
                            return; // 权限未通过直接返回
                        }
                    }
                    // 开始下载
                    handleDownload();
                }
            }
        });
    }
}
