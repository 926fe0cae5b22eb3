/*
 * Runs yt-dlp downloads through the YoutubeDL library and reports progress and outcome to a
 * DownloadCallback on the main thread. YDdownload is the entry point: it calls cleanup, rebuilds
 * the request field through initRequest, then either executes that request under the fixed
 * processId or destroys the process with that id. Progress goes through reportProgress, a finished
 * run through fetchVideoInfo, a failure through reportError, and the last two end in cleanup,
 * which disposes the mCompositeDisposable that YDdownload fills with the running observer.
 */
package tech.zallavex.studyplayer.OnlineVideo;

import B2.n_2;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tech.zallavex.ytdlp_android.YoutubeDL;
import tech.zallavex.ytdlp_android.YoutubeDLException;
import tech.zallavex.ytdlp_android.YoutubeDLRequest;
import tech.zallavex.ytdlp_android.YoutubeDLResponse;
import tech.zallavex.ytdlp_android.mapper.VideoInfo;

public class YDdownloader {
    private static final String TAG = "YDdownloader";
    /**
     * Every download of this instance uses this same id, so a stop request destroys whichever
     * process was started under it.
     */
    private final String processId = "YDdownLoadProcess";
    public enum YDSTATUS{
        STARTDOWNLOAD,
        STOPDOWNLOAD,
    }
    public interface DownloadCallback {
        void onDownloadProgress(String processId, int progress);
        void onDownloadComplete(String processId, VideoInfo info);
        void onDownloadFailed(String processId, String message);
        void onDownloadCancelled(String processId);
    }
    private DownloadCallback currentCallback;
    private final Handler mainHandler;
    private YoutubeDLRequest request;
    private i2.a mCompositeDisposable;
    private Context context;
    public YDdownloader(Context context) {
        this.context = context;
        // Bound to the main looper, so each of the four callback methods is posted to the UI
        // thread instead of running on the thread that reports it.
        this.mainHandler= new Handler(Looper.getMainLooper());
    }

    /*
    处理youtube-dl下载任务
     */
    private h2.c<YoutubeDLResponse> YDDownloadExe(YoutubeDLRequest request, String processId, DownloadCallback callback) {
        // 执行下载请求
        return new p2.c<>(() -> executeRequest(request, processId, callback), 1);
    }
    private YoutubeDLResponse executeRequest(YoutubeDLRequest request,
                                             String processId,
                                             DownloadCallback callback)
            throws InterruptedException, YoutubeDL.CanceledException, YoutubeDLException {

        // Blocks until yt-dlp finishes or is destroyed; each progress update from the library is
        // forwarded to reportProgress with the same processId.
        return YoutubeDL.getInstance().execute(request, processId,
                (progress, eta, line) -> reportProgress(callback, processId, progress, eta, line));
    }

    private n_2 reportProgress(DownloadCallback callback, String processId, Float progress, Long eta, String line) {
        // Truncates the percentage, so 37.8 becomes 37, and maps a value of -1 to 2 before posting
        // it.
        int pro = (int) progress.floatValue();
        if (pro == -1) {
            pro = 2;
        }
        int finalPro = pro;
        mainHandler.post(() -> notifyProgress(callback, processId, finalPro));
        return n_2.a;
    }
    private void notifyProgress(DownloadCallback callback, String processId, int progress) {
        callback.onDownloadProgress(processId, progress);
    }

    private void fetchVideoInfo(DownloadCallback callback, YoutubeDLResponse response) {
        // Queries the info with the request field, so it reflects the request built by the most
        // recent initRequest call.
        VideoInfo info = YoutubeDL.getInstance().getInfo(request);
        mainHandler.post(() -> notifyComplete(callback, info));
    }

    private void notifyComplete(DownloadCallback callback, VideoInfo info) {
        callback.onDownloadComplete(processId, info);
        cleanup();
    }
    /*
    错误处理
     */
    private void reportError(DownloadCallback callback, Throwable e) {
        mainHandler.post(() -> forwardError(callback, e));
    }
    private void forwardError(DownloadCallback callback, Throwable e) {
        callback.onDownloadFailed(processId, "error: " + e.getMessage());
        cleanup();
    }

    private void notifyCancelled(DownloadCallback callback) {
        callback.onDownloadCancelled(processId);
    }



    /*
    主function
    1.根据需求初始化request
    2.根据状态开始或者结束下载
    3.下载视频信息
     */
    public void YDdownload(String url, String storePath, YDSTATUS state, DownloadCallback callback) {
        // Disposes the container from any previous call before a new one replaces it in the field.
        cleanup();
        this.currentCallback = callback;
        mCompositeDisposable = new i2.a();
        // storePath must not be null; an empty string falls back to the public Downloads
        // directory.
        if(!storePath.isEmpty()){
            initRequest(url,storePath);
        }else{
            String defaultPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            initRequest(url,defaultPath);
        }
        if(state==YDSTATUS.STARTDOWNLOAD) {
            h2.c<YoutubeDLResponse> downloadTask = YDDownloadExe(request, processId, callback)
                    .d(u2.e.b_3)
                    .a(u2.e.b_3);
            // Success goes to fetchVideoInfo and any error to reportError, both of which post
            // their result to the main thread.
            n2.c<YoutubeDLResponse> observer = new n2.c<YoutubeDLResponse>(
                    response -> fetchVideoInfo(callback, response),
                    e -> reportError(callback, e)
            );
            downloadTask.b(observer);
            mCompositeDisposable.b(observer);
        }else{
            try {
                YoutubeDL.getInstance().destroyProcessById(processId);
                // The posted cancel notice runs after the cleanup below, yet still reaches the
                // caller because it captures the callback argument rather than the field that
                // cleanup clears.
                mainHandler.post(() -> notifyCancelled(callback));
                cleanup();
            }catch(Exception e){
                // If destroying the process throws, the error is only logged and the caller gets
                // no cancel notice.
                Log.e(TAG,e.toString());
            }
        }
    }
    public void cleanup() {
        currentCallback = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.e();
        }
    }
    public VideoInfo getvideoInfo(String url){
        VideoInfo info=YoutubeDL.getInstance().getInfo(url);
        return info;
    }
    public void initRequest(String url,String dltPath){
        request = new YoutubeDLRequest(url);
        // --no-mtime leaves each file's modification time at download time instead of the
        // server-reported one.
        request.addOption("--no-mtime");
        request.addOption("--downloader", "libaria2c.so");
        // Prefers an mp4 video stream merged with m4a audio, then a single mp4, then whatever
        // format is best.
        request.addOption("-f", "bestvideo[ext=mp4]+bestaudio[ext=m4a]/best[ext=mp4]/best");
        // Names the file after the video title and extension inside dltPath, so a video titled
        // Intro saved as mp4 becomes dltPath/Intro.mp4.
        request.addOption("-o",dltPath+"/%(title)s.%(ext)s");
    }
}
