/*
 * Shows whether a newer app version is available and, on request, downloads and hands the APK to
 * the system installer. onCreate reads the cached latest-app record from SessionManager into
 * appInfo and picks the up-to-date or update-available layout. Tapping update checks the
 * unknown-sources permission, asks the server for a download URL, downloads the APK into the cache
 * directory while downloadDialog shows progress, then opens it through FileProvider. appInfo and
 * downloadDialog are shared by every stage, and the install permission is checked both before the
 * request and again after the download.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.zallavex.studyplayer.OnlineVideo.OnlineResourceDownloader;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.AppDownloadRequest;
import tech.zallavex.studyplayer.data.server.AppInfoApi;
import tech.zallavex.studyplayer.data.server.AppInfoResponse;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.databinding.ActivityVersionUpdateBinding;
import tech.zallavex.studyplayer.domain.DeviceType;
import tech.zallavex.studyplayer.presentation.ui.dialog.DownloadProgressDialog;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ApkFileManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class VersionUpdateActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by every download attempt; its cancel listener is
     * replaced each time a request starts.
     */
    private DownloadProgressDialog downloadDialog;
    private ActivityVersionUpdateBinding binding;
    private AppInfoApi appInfoApi;
    /**
     * Set only in onCreate from the cached session data and may be null; the update path reads its
     * version and name, so it is reached only when the update button is enabled, which needs a
     * non-null value.
     */
    private AppInfoResponse appInfo;
    private SessionManager sessionManager;
    private final String TAG = "VersionUpdateActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        binding = (ActivityVersionUpdateBinding) DataBindingUtil.setContentView(this, R.layout.activity_version_update);
        // Uses the RetrofitClient variant named for child threads, which is why the callbacks
        // below post their UI work through runOnUiThread.
        appInfoApi = RetrofitClient.getClientOnChildThread().create(AppInfoApi.class);
        sessionManager = new SessionManager(this);
        downloadDialog = new DownloadProgressDialog(this);

        binding.btnBack.setOnClickListener(this::handleBackClick);
        binding.btnUpdate.setOnClickListener(this::handleUpdateClick);

        appInfo = sessionManager.getLatestAppInfo();
        // The update UI is shown only when a cached record exists and its version compares greater
        // than the fixed version string; a null record or an equal or older version falls to the
        // up-to-date state.
        if (appInfo != null && MainActivity.compareVersions(appInfo.getVersion(), "3.6.1") > 0) {
            hasNewVersion(appInfo.getVersion(), appInfo.getDescription());
        } else {
            noNewVersion();
        }
    }

    private void handleBackClick(View v) {
        VibrationUtil.startVibrator(this.getApplicationContext());
        finish();
    }

    private void handleUpdateClick(View v) {
        installLatestAppV2();
    }

    private boolean canInstallUnknownApp() {
        return getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Hides both the button and the description block so an up-to-date screen offers no action.
     */
    private void noNewVersion() {
        binding.setVersion("已是最新版");
        binding.btnUpdate.setEnabled(false);
        binding.btnUpdate.setVisibility(View.GONE);
        binding.updateContentParent.setVisibility(View.GONE);
    }

    private void hasNewVersion(String version, String content) {
        binding.setVersion("已有新版本：" + version);
        binding.btnUpdate.setEnabled(true);
        binding.btnUpdate.setVisibility(View.VISIBLE);
        binding.updateContentParent.setVisibility(View.VISIBLE);
        // Blank descriptions get fallback text; otherwise each literal two-character backslash-n
        // sequence from the server becomes a real line break before binding.
        content = StringUtil.isBlank(content) ? "没有更新描述" : content.replace("\\n", "\n");
        binding.setUpdateContent(content);
    }

    /**
     * Older flow that streams the APK body itself into the public Downloads directory, using the
     * version stored in SessionManager rather than appInfo.
     */
    private void installLatestApp() {
        if (!canInstallUnknownApp()) {
            Toast.makeText(this, "请允许安装未知来源的应用", Toast.LENGTH_SHORT).show();
            startInstallUnknownApp();
        } else {
            downloadDialog.show();
            AppDownloadRequest request = new AppDownloadRequest(sessionManager.getLatestAppVersion(), DeviceType.MOBILE_PHONE);
            Call<ResponseBody> call = appInfoApi.downloadApp(request);
            // Cancelling the progress dialog cancels this Retrofit call, which then surfaces as an
            // exception in the read loop or as onFailure.
            downloadDialog.setCancelledListener(() -> cancelInstallLatestAppRequest(call));
            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!response.raw().isSuccessful()) {
                        Log.e(TAG, "download apk fail, reason: " + ErrorHandler.getApiError(response));
                        runOnUiThread(this::showResponseFailedToast);
                        return;
                    }
                    // contentLength is the byte count the progress percentage is divided by.
                    long total = response.body().contentLength();
                    BufferedSink writer = null;
                    try {
                        // The file name comes from session data, so it is confined to the
                        // Downloads directory before any file is created.
                        File apkFile = resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), sessionManager.getLatestAppInfo().getName() + ".apk");
                        if (!apkFile.exists()) {
                            apkFile.createNewFile();
                        }
                        writer = Okio.buffer(Okio.sink(apkFile));
                        InputStream inputStream = response.body().byteStream();
                        // Fixed-size buffer; each read writes exactly the returned count, so a
                        // short final read does not copy stale bytes.
                        byte[] buf = new byte[8196];
                        long read = 0;
                        int size;
                        while ((size = inputStream.read(buf)) > 0) {
                            writer.write(buf, 0, size);
                            read += size;
                            // Progress is a whole percentage, for example 4096 bytes read of 16384
                            // total gives 25.
                            downloadDialog.setProgress((int) (read * 100 / total));
                        }
                        downloadDialog.dismiss();
                        // Permission may have been revoked while the download ran, so it is
                        // checked again before opening the installer.
                        if (!canInstallUnknownApp()) {
                            startInstallUnknownApp();
                        } else {
                            installApk(apkFile);
                        }
                    } catch (Exception e) {
                        downloadDialog.dismiss();
                        // A cancelled call also lands here, but only non-cancelled failures are
                        // logged and reported to the user.
                        if (!call.isCanceled()) {
                            Log.e(TAG, "download apk error", e);
                            runOnUiThread(this::showDownloadFailedToast);
                        }
                    } finally {
                        // Closing the sink in finally releases the file handle on success, failure
                        // and cancellation alike; close errors are ignored.
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "download apk error", t);
                    downloadDialog.dismiss();
                    runOnUiThread(() -> showNetworkErrorToast(t));
                }

                private void showDownloadFailedToast() {
                    Toast.makeText(VersionUpdateActivity.this, "应用下载失败", Toast.LENGTH_SHORT).show();
                }

                private void showResponseFailedToast() {
                    Toast.makeText(VersionUpdateActivity.this, "应用下载失败", Toast.LENGTH_SHORT).show();
                }

                private void showNetworkErrorToast(Throwable t) {
                    Toast.makeText(VersionUpdateActivity.this, ErrorHandler.getNetworkError(t), Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    /**
     * Opens the system screen where the user grants this package permission to install unknown
     * apps; the download is not resumed automatically afterwards.
     */
    private void startInstallUnknownApp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Cancellation errors are swallowed so dismissing the dialog never crashes the screen.
     */
    private static void cancelInstallLatestAppRequest(Call<ResponseBody> apiCall) {
        try {
            apiCall.cancel();
        } catch (Exception ignore) {
        }
    }

    private static void cancelInstallLatestAppV2Request(Call<ResponseWrapper<URL>> apiCall) {
        try {
            apiCall.cancel();
        } catch (Exception ignore) {
        }
    }

    /**
     * Current flow triggered by the update button: a request for a download URL, followed by
     * downloadApp.
     */
    private void installLatestAppV2() {
        if (!canInstallUnknownApp()) {
            Toast.makeText(this, "请允许安装未知来源的应用", Toast.LENGTH_SHORT).show();
            startInstallUnknownApp();
        } else {
            downloadDialog.show();
            // The version requested is the one shown on screen from appInfo.
            AppDownloadRequest request = new AppDownloadRequest(appInfo.getVersion(), DeviceType.MOBILE_PHONE);
            Call<ResponseWrapper<URL>> call = appInfoApi.getDownloadUrl(request);

            call.enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<ResponseWrapper<URL>> call,
                                       Response<ResponseWrapper<URL>> response) {
                    okhttp3.Response rawResponse = response.raw();
                    ResponseWrapper<URL> wrapper = response.body();
                    // Fails on a non-2xx HTTP status, a missing body, or a body whose own success
                    // flag is false; each case dismisses the dialog and shows the same retry
                    // message.
                    if (!rawResponse.isSuccessful() || wrapper == null || !wrapper.isSuccess()) {
                        runOnUiThread(() -> {
                            downloadDialog.dismiss();
                            Toast.makeText(VersionUpdateActivity.this, "应用下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    // On success the URL in the wrapper and the app name from appInfo drive the
                    // actual file download.
                    downloadApp(wrapper.getData(), appInfo.getName());
                }

                @Override
                public void onFailure(Call<ResponseWrapper<URL>> call, Throwable throwable) {
                    Log.e(TAG, "download apk error", throwable);
                    downloadDialog.dismiss();
                    runOnUiThread(() -> showNetworkErrorToast(throwable));
                }

                private void showNetworkErrorToast(Throwable throwable) {
                    Toast.makeText(VersionUpdateActivity.this,
                            ErrorHandler.getNetworkError(throwable),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
            // The listener only cancels the URL request; once downloadApp has started, dismissing
            // the dialog does not stop OnlineResourceDownloader.
            downloadDialog.setCancelledListener(() -> cancelInstallLatestAppV2Request(call));
        }
    }

    /**
     * Resolves name under baseDir and rejects anything that canonicalizes outside it, such as ../
     * segments or symlinks.
     */
    private static File resolveInside(File baseDir, String name) throws IOException {
        File base = baseDir.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The separator suffix makes this a true child check: base /data/cache with name app.apk
        // gives /data/cache/app.apk and passes, while ../x.apk gives /data/x.apk, which lacks the
        // /data/cache/ prefix and throws.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Downloads into the app cache directory, so the file lives inside the app's private storage
     * and is exposed only through FileProvider.
     */
    private void downloadApp(URL url, String apkName) {
        var downloader = new OnlineResourceDownloader();
        File apkFile;
        try {
            // A rejected name stops here with the dialog dismissed, before any network work
            // starts.
            apkFile = resolveInside(getCacheDir(), apkName + ".apk");
        } catch (IOException e) {
            Log.e(TAG, "download apk error", e);
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            Toast.makeText(VersionUpdateActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        var apk = apkFile.getAbsolutePath();
        downloader.downloadHttpResource(url.toString(), apk, new OnlineResourceDownloader.DownloadCallback() {
            @Override
            public void onDownloadProgress(long downloadFileId, int progress) {
                // The dialog field is null-checked in every callback before use.
                if (downloadDialog != null) {
                    downloadDialog.setProgress(progress);
                }
            }

            @Override
            public void onDownloadComplete(long downloadFileId) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

                // The permission is re-checked after the download; if it is missing, the user is
                // sent to settings and the downloaded file is left in the cache.
                if (!canInstallUnknownApp()) {
                    startInstallUnknownApp();
                    return;
                }

                var file = new File(apk);
                // Marked before installing so that installApk's failure path can find and delete
                // it through ApkFileManager.
                ApkFileManager.markApkForDeletion(getApplicationContext(), file);
                installApk(file);
            }

            @Override
            public void onDownloadFailed(long downloadFileId, String message) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                Toast.makeText(VersionUpdateActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hands the file to the package installer through a content URI, since the cache path itself
     * cannot be opened by another app.
     */
    private void installApk(File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".fileprovider",
                    apkFile
            );
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Grants the installer temporary read access to the FileProvider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starts the installer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The record is saved only when startActivity returned without throwing; it is not
            // delayed until the install actually finishes.
            sessionManager.saveLastAppInfo(appInfo);
        } catch (Exception e) {
            Log.e("ApkInstaller", "安装失败: " + e.getMessage());
            // On any failure while building or starting the intent, the APK marked in downloadApp
            // is deleted.
            ApkFileManager.deleteMarkedApk(this);
        }
    }
}
