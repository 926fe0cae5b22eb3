/*
 * Downloads course resources and shows their progress in a dialog. startBiliBiliDownload parses a
 * page URL on a new thread into a direct video URL and saves it as an .mp4 in the public Download
 * folder. startDownload fetches a server-supplied HTTP URL into the app's external save directory.
 * Both paths create the shared PlaylistManager and their downloader lazily, refuse any target that
 * resolves outside its directory, and on completion mark the resource downloaded in both DAOs and
 * add the file to the playlist. Call showDownloadDialog first, because every callback skips the
 * dialog while the field is null.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import tech.zallavex.studyplayer.OnlineVideo.BiliVideoParser;
import tech.zallavex.studyplayer.OnlineVideo.BilibiliVideoDownloader;
import tech.zallavex.studyplayer.OnlineVideo.OnlineResourceDownloader;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.resource.ResourceDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.data.server.resource.ResourceDownloadResponse;
import tech.zallavex.studyplayer.presentation.ui.dialog.DownloadDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.OnCancelledListener;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.MyFileUtils;

public class DownloadHelp {

    private String TAG = "DownloadHelp";
    /**
     * Must be an Activity, because several paths cast it to post work to the UI thread.
     */
    private final Context context;
    /**
     * Created by showDownloadDialog. While it is null, the progress callbacks change nothing, and
     * the completion callbacks also skip the database and playlist updates.
     */
    private DownloadDialog downloadDialog;
    /**
     * Created on the first start call and reused by later downloads until cleanDownload drops it.
     */
    private PlaylistManager playlistManager;
    private BilibiliVideoDownloader bilidownloader;
    private OnlineResourceDownloader onlineResourceDownloader;
    private final ResourceRecommendDao resourceRecommendDao;
    private final ResourceDao resourceDao;

    /**
     * Both DAOs come from the same AppDatabase instance and are used by both download paths.
     */
    public DownloadHelp(Context context) {
        this.context = context;
        this.resourceDao = AppDatabase.getDatabase(context).resourceDao();
        this.resourceRecommendDao = AppDatabase.getDatabase(context).resourceRecommendDao();
    }

    /**
     * Only drops the references to the dialog and playlist manager, so call dismissDownloadDlg
     * first if the dialog is showing. The downloader fields are kept after cleanup, so the next
     * start call reuses those objects.
     */
    public void cleanDownload() {
        if(downloadDialog != null) {
            downloadDialog = null;
        }
        if(playlistManager != null) {
            playlistManager = null;
        }
        if(bilidownloader != null) {
            bilidownloader.cleanup();
        }
        if(onlineResourceDownloader != null) {
            onlineResourceDownloader.cleanup();
        }
    }

    public void dismissDownloadDlg() {
        if(downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Reuses an existing dialog but resets it to 0 of 100, so the percentages reported by the
     * downloaders map directly onto the bar.
     */
    public void showDownloadDialog() {
        if(downloadDialog == null) {
            downloadDialog = new DownloadDialog(context);
        }
        downloadDialog.setTitle("正在下载文件");
        downloadDialog.setMaxProgress(100);
        downloadDialog.updateProgress(0);
        downloadDialog.setProgressText("准备下载...");
        downloadDialog.setCancelButtonEnabled(true);
        downloadDialog.setCancelButtonText("取消");
        downloadDialog.showCancelButton(new OnCancelledListener() {
            // Closes the dialog at once, then runs downloader cleanup on a separate thread so the
            // UI thread is not held up while the downloads stop.
            @Override
            public void onCancelled() {     // 停用后台下载视频的线程
                // 立即关闭弹窗
                downloadDialog.dismiss();
                // 在子线程中异步执行清理操作
                new Thread(() -> {
                    cleanupDownloaders();
                }).start();
            }

            private void dismissDialogAndClear() {
                if(downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
            }

            // The finally block clears the dialog on the UI thread even if a cleanup throws.
            // Setting the field to null makes the next showDownloadDialog build a fresh dialog,
            // and any late callbacks find null and do nothing.
            private void cleanupDownloaders() {
                try {
                    if(bilidownloader != null) {
                        bilidownloader.cleanup();
                    }
                    if(onlineResourceDownloader != null) {
                        onlineResourceDownloader.cleanup();
                    }
                }finally {
                    ((Activity)context).runOnUiThread(() -> {
                        dismissDialogAndClear();
                    });
                }
            }
        });
        downloadDialog.show();
    }

    /**
     * Runs on the worker thread started by startBiliBiliDownload. A parse or path failure lands in
     * the catch, which posts the error toast to the UI thread.
     */
    private void runBiliBiliDownload(String videoUrl, String title, Long id){
        String videoUrlt = null;
        try {
            videoUrlt = BiliVideoParser.parseVideoUrl(videoUrl);

            // The title is used unchanged as the file name. For example, "Lesson 1" becomes
            // "Lesson 1.mp4", while a title like "../x" resolves outside Download and is rejected
            // below.
            String fileName = title + ".mp4";
            // 获取Download目录路径
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

            // 输出文件路径
            File output = new File(downloadDir, fileName);
            if(!isInsideDirectory(new File(downloadDir), output)) {
                throw new IllegalArgumentException("Invalid file name: " + fileName);
            }
            // Progress and results arrive through the callback below, which writes into the dialog
            // field shared with showDownloadDialog.
            bilidownloader.bilibiliDownload(
                    videoUrlt,
                    output,
                    "https://www.bilibili.com/",
                    new BilibiliVideoDownloader.DownloadCallback() {
                        @Override
                        public void onDownloadProgress(long taskId, int progress) {
                            // The progress value is a percentage, which matches the dialog's
                            // maximum of 100.
                            if(downloadDialog != null) {
                                downloadDialog.setProgressText("下载进度: " + progress + "%");
                                downloadDialog.updateProgress(progress);
                            }
                        }

                        @Override
                        public void onDownloadComplete(long taskId) {

                            // The database and playlist bookkeeping only runs while the dialog
                            // field is set. If the user cancelled and the field was cleared, the
                            // finished file is not registered.
                            if(downloadDialog != null) {
                                downloadDialog.setProgressText("下载完成");
                                downloadDialog.updateProgress(100);
                                downloadDialog.setTitle("下载完成");
                                downloadDialog.dismiss();
                                try {
                                    resourceDao.setDownloaded(id);
                                    resourceRecommendDao.setDownloaded(id);
                                    File tempFile = output;
                                    // The playlist entry uses the name and path of the renamed
                                    // file, not the original output file.
                                    File tempVideoFile = MyFileUtils.renameFileByReplacingSpaces(tempFile);
                                    String fileName = tempVideoFile.getName();
                                    String absolutePath = tempVideoFile.getAbsolutePath();
                                    ActivityUtil.addResource(context, playlistManager,
                                            fileName, absolutePath, ResourceSource.BILIBILI, id);
                                    Toast.makeText(context, R.string.findish_download, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onDownloadFailed(long taskId, String error) {
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            if(downloadDialog != null) {
                                downloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onDownloadCancelled(long taskId) {
                            if(downloadDialog != null) {
                                downloadDialog.dismiss();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // this runs on the worker thread, so the toast is posted to the UI thread
            ((Activity)context).runOnUiThread(() -> Toast.makeText(context, "解析失败！", Toast.LENGTH_LONG).show());
            Log.e(TAG, "解析失败： " + e.getMessage());
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The helpers are created here, before the worker thread starts, so runBiliBiliDownload finds
     * bilidownloader already set.
     */
    public void startBiliBiliDownload(Long id, String title, String url){
        // 创建播放列表
        if(playlistManager == null) playlistManager = new PlaylistManager(context);
        // 创建对应内核的下载控制
        if(bilidownloader == null) bilidownloader = new BilibiliVideoDownloader(context);
        // 启动下载线程
        new Thread(() -> {
            runBiliBiliDownload(url, title, id);
        }).start();
    }

    public void startDownload(Long id, String title, ResourceDownloadResponse downloadResponse){
        String saveDir = String.valueOf(ActivityUtil.createAppExternalSaveDirectory(context));
        // The file name comes from the server response. The check below rejects names such as
        // "../x" that would escape saveDir.
        String targetPath = saveDir + "/" + downloadResponse.getFileName();
        if(!isInsideDirectory(new File(saveDir), new File(targetPath))) {
            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null result means the target file could not be prepared, so no downloader is created
        // and no request is made.
        File targetDir = MyFileUtils.makeFile(targetPath);
        if(targetDir == null) {
            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(onlineResourceDownloader == null) onlineResourceDownloader = new OnlineResourceDownloader();
        if(playlistManager == null) playlistManager = new PlaylistManager(context);

        onlineResourceDownloader.downloadHttpResource(downloadResponse.getUrl().toString(), targetDir.getAbsolutePath(),
                new OnlineResourceDownloader.DownloadCallback() {
                    @Override
                    public void onDownloadProgress(long taskId, int progress) {
                        if(downloadDialog != null) {
                            downloadDialog.setProgressText("下载进度: " + progress + "%");
                            downloadDialog.updateProgress(progress);
                        }
                    }

                    @Override
                    public void onDownloadComplete(long taskId) {
                        // As in the other path, the DAO and playlist updates only run while the
                        // dialog field is non-null.
                        if(downloadDialog != null) {
                            downloadDialog.setProgressText("下载完成");
                            downloadDialog.updateProgress(100);
                            downloadDialog.setTitle("下载完成");
                            downloadDialog.dismiss();
                            resourceDao.setDownloaded(id);
                            resourceRecommendDao.setDownloaded(id);
                            // The display name is built from the title and extension, while the
                            // path keeps the server's file name. For example, title "Intro" with
                            // extension "pdf" is listed as "Intro.pdf".
                            ActivityUtil.addResource(context, playlistManager, title + "." + downloadResponse.getExtension(), targetDir.getPath(), ResourceSource.OSS, id);
                            Toast.makeText(context, R.string.findish_download, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDownloadFailed(long taskId, String error) {
                        ((Activity)context).runOnUiThread(() -> {
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        });
                        if(downloadDialog != null) {
                            downloadDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The separator is
     * appended so that "/x/Download" does not match a sibling such as "/x/DownloadOld/f". A path
     * equal to the directory itself, or any IOException, returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
