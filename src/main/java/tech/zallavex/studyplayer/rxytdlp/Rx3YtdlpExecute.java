/*
 * Runs YoutubeDL requests as background tasks and hands progress, results and failures back
 * through mainHandler, so every callback runs on the main thread. Three jobs start here: a general
 * request, an ffprobe query on a local file, and a wav-to-mp3 conversion written beside the input.
 * Each job first calls cleanup(), then stores a fresh container in mCompositeDisposable and runs
 * under the single processId, which cancelling destroys by id. Progress ignores the library's
 * values: each event raises the shared manuProgress by a fixed step, and completion, failure and
 * cancel reset it to 0 and call cleanup().
 */
package tech.zallavex.studyplayer.rxytdlp;

import B2.n_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Objects;

import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.ytdlp_android.YoutubeDL;
import tech.zallavex.ytdlp_android.YoutubeDLException;
import tech.zallavex.ytdlp_android.YoutubeDLRequest;
import tech.zallavex.ytdlp_android.YoutubeDLResponse;

public class Rx3YtdlpExecute {
    private static final String TAG="YDExecute";
    /**
     * Replaced for every job and set to null by cleanup(). Its identity marks the current job,
     * because progress posts report only while the owner they captured is still this object.
     */
    private i2.a mCompositeDisposable;
    private Context context;
    /**
     * Synthetic percentage shared by all jobs; progress events write it and main-thread posts read
     * it. General and conversion runs add 50 while it is under 90 (50, then 100); media-info runs
     * add 15 while it is under 85 (15 up to 90).
     */
    private int manuProgress;
    private final Handler mainHandler;
    /**
     * Every job of this instance runs under this one id, and most callbacks receive it; a finished
     * conversion reports its output path instead.
     */
    private final String processId="YDExecuteProcess";
    /**
     * Only YDExeCommand and the two-argument constructor set this, so cancelRequest notifies the
     * ExecuteCallback set last, or nobody.
     */
    private ExecuteCallback currentCallback;
    // 处理状态枚举
    public enum YDExeSTATUS {
        START_EXE, // 开始执行
        STOP_EXE  // 停止执行
    }
    // FFmpeg回调接口
    public interface ExecuteCallback {
        /**
         * Receives processId for general runs and the mp3 path for a finished conversion.
         */
        void onExecuteComplete(String s);
        void onExecuteFailed(String s, String errorMsg);
        void onExecuteCancelled(String s);
        void onExecuteProgress(String s, int progress);
    }
    // 获取多媒体信息回调接口
    public interface MessageCallback {
        /**
         * Gets the ffprobe output from its first "{" on, or the whole output if there is none.
         */
        void onMessage(String message);
        void onProgress(int progress);
        void onError(String error);
    }
    /**
     * 使用yd执行流命令，页面被回收或关闭时，可通过cleanup()方法取消回调。
     * @param request yd命令请求
     * @param status 执行状态
     * @param callback 回调接口
     */
    public void YDExeCommand(YoutubeDLRequest request, YDExeSTATUS status,ExecuteCallback callback) {
        // Releases the earlier container and clears every queued main-thread post, so a previous
        // job's pending result or progress is discarded.
        cleanup();
        currentCallback = callback;
        // Must be assigned before YDExecute is called, because YDExecute captures this instance as
        // the job's owner for the progress check.
        mCompositeDisposable = new i2.a();
        if (status==YDExeSTATUS.START_EXE){
            h2.c task=YDExecute(request,processId,callback)
                    .d(u2.e.b_3)  // 在独立线程启动任务
                    .a(g2.b.a()); // 在主线程接收回调
            n2.c observer = new n2.c(
                    r-> postExeSuccess(callback,(YoutubeDLResponse) r),
                    t->postExeError(callback,(Throwable) t)
            );
            task.b(observer);
            // Added to this job's container, so the next cleanup() releases it along with the
            // container.
            mCompositeDisposable.b(observer);
        }else {
            try{
                // The cancel notice is posted after cleanup(), which empties the handler queue, so
                // the notice survives. If any step throws, the exception is only logged and no
                // cancel callback is sent.
                manuProgress=0;
                YoutubeDL.getInstance().destroyProcessById(processId);
                cleanup();
                mainHandler.post(()->notifyExeCancelled(callback) );
            }catch (Exception e){
                Log.e(TAG,e.toString());
            }
        }
    }
            public Rx3YtdlpExecute(Context context) {
                this.context=context;
                mainHandler = new Handler(Looper.getMainLooper());
                manuProgress=0;
            }

            // 执行器构造函数，接收回调实例作为参数
            public Rx3YtdlpExecute(Context context, ExecuteCallback callback) {
                this(context);
                currentCallback = callback;
            }

            public void executeRequest(YoutubeDLRequest request) {
                // Needs currentCallback from the two-argument constructor or an earlier
                // YDExeCommand, because the completion and error handlers call it without a null
                // check.
                YDExeCommand(request, YDExeSTATUS.START_EXE, currentCallback);
            }

            /**
             * 获取媒体信息
             * @param url 本地媒体文件地址
             * @param callback 回调接口
             */
            public void getMediaInfo(String url, MessageCallback callback) {
                cleanup();
                YoutubeDLRequest request = new YoutubeDLRequest("-k");
                request.addOption("--ffmpeg-cmd", "ffprobe -hide_banner -show_format -show_streams -print_format json {input}");
                request.addOption("--input-file", url);//获取媒体信息时，传递一个本地媒体文件地址，而不是网页地址。
                mCompositeDisposable = new i2.a();
                // Goes through InfoExecute, so progress steps by 15 and results go to the
                // MessageCallback.
                h2.c task=InfoExecute(request,processId,callback)
                        .d(u2.e.b_3)  // 在独立线程启动任务
                        .a(g2.b.a());// 在主线程接收回调
                n2.c observer = new n2.c(
                        ei->postMediaInfo(callback,(YoutubeDLResponse) ei),
                        t->postInfoError(callback,(Throwable) t)
                );
                task.b(observer);
                mCompositeDisposable.b(observer);
            }
            /**
             * 将wav音频文件转为mp3
             * @param filePath 文件路径
             * @param callback 回调接口
             */
            public void convertWavToMp3(String filePath,ExecuteCallback callback) {
                cleanup();
                // 获取文件名、文件名（不包含扩展名）、父目录
                String parentDir = MyFileUtils.getParentDirectoryPath(filePath);
                String fileName = MyFileUtils.getFileName(filePath);
                String fileNameWithoutExtension = MyFileUtils.getFileNameWithoutExtension(fileName);
                // The output sits beside the input with its extension replaced: parent "x/a" and
                // base "song" give "x/a/song.mp3". ffmpeg's -y flag overwrites an existing file of
                // that name.
                String newFilePathFfmpeg = parentDir + "/" + fileNameWithoutExtension+".mp3";
                YoutubeDLRequest request = new YoutubeDLRequest("-k");
                request.addOption("--ffmpeg-cmd", "ffmpeg -y -i {input} -codec:a libmp3lame -q:a 2 {output}");//-codec:a libmp3lame -q:a 2：设置编码器为 MP3，并设置音频质量等级
                request.addOption("--input-file", filePath);//传递一个本地wav音频文件地址。
                request.addOption("--output-file", newFilePathFfmpeg);//转换后的mp3文件路径
                mCompositeDisposable = new i2.a();
                h2.c task=YDExecute(request,processId,callback)
                        .d(u2.e.b_3)  // 在独立线程启动任务
                        .a(g2.b.a()); // 在主线程接收回调
                n2.c observer = new n2.c(
                        ei-> postConvertSuccess(callback,newFilePathFfmpeg,(YoutubeDLResponse) ei),
                        t-> postConvertError(callback,(Throwable) t)
                );
                task.b(observer);
                mCompositeDisposable.b(observer);
            }

            /**
             * 取消指定执行器上的所有任务
             */
            public void cancelRequest() {
                //取消所有
                try{
                    manuProgress=0;
                    YoutubeDL.getInstance().destroyProcessById(processId);
                    // Posted after cleanup(), which drops what the run had posted, so the cancel
                    // notice still arrives, on the main thread.
                    cleanup();
                    mainHandler.post(this::notifyCancelled );
                }catch (Exception e){
                    Log.e(TAG,e.toString());
                }

            }

            /**
             * 清除执行器上所有异步回调。
             */
            public void cleanup() {
                // Called at the start of every job, by every completion and failure handler, and
                // on cancel. With no container present, it still clears the handler queue.
                if (mCompositeDisposable != null) {
                    mCompositeDisposable.dispose();
                    mCompositeDisposable.e();
                    // Progress of a process that still runs is reported only while its container is
                    // current, so it stops here.
                    mCompositeDisposable = null;
                }
                // Results and progress already posted for the released run are dropped too.
                mainHandler.removeCallbacksAndMessages(null);
            }

            /**
             * 通知当前回调执行已取消
             */
            private void notifyCancelled() {
                // currentCallback stays null after the one-argument constructor until YDExeCommand
                // runs, hence the check.
                if (currentCallback != null) {
                    currentCallback.onExecuteCancelled(processId);
                }
            }

            /**
             * 报告进度
             * @param callback 回调接口
             */
            private void reportProgress(MessageCallback callback) {
                // Reads manuProgress when the post runs, not when it was queued, so several queued
                // posts can all report the latest value.
                callback.onProgress(manuProgress);
            }


            /**
             * 通知回调命令已取消
             * @param callback 回调接口
             */
            private void notifyExeCancelled(ExecuteCallback callback) {
                callback.onExecuteCancelled(processId);
            }
            /**
             * 提交异步执行结果到主线程。
             * @param callback 回调接口
             * @param ffmpegSession 异步执行的结果
             */
            private void postExeSuccess(ExecuteCallback callback, YoutubeDLResponse ffmpegSession) {
                // The response is ignored; completion reports only processId.
                mainHandler.post(()->  handleExeComplete(callback));
            }

            /**
             *  处理FFmpeg异步执行完成后结果
             * @param callback 回调接口
             */
            private void handleExeComplete(ExecuteCallback callback) {
                manuProgress=0;
                // cleanup() runs before the callback, so a job started from onExecuteComplete
                // keeps its new container and posts.
                cleanup();
                callback.onExecuteComplete(processId);
            }


            /**
             * 处理异步执行异常
             * @param callback 回调接口
             * @param throwable 异常
             */
            private void handleExeError(ExecuteCallback callback, Throwable throwable) {
                manuProgress=0;
                cleanup();
                // The "error: " prefix matches how the pattern in
                // ErrorCodeExtractor.extractErrorMessage begins. Conversion failures send the bare
                // message instead.
                callback.onExecuteFailed(processId,"error: "+ throwable.getMessage());
            }

            /**
             * 提交异步执行的异常信息到主线程中。
             * @param callback 回调接口
             * @param throwable 异常
             */
        private void postExeError(ExecuteCallback callback, Throwable throwable) {
            mainHandler.post(()-> handleExeError(callback,throwable));
        }

            //获取媒体信息时的进度回调
            private n_2 onInfoProgress(i2.a owner, MessageCallback callback, Float progress, Long eta, String line) {
                // Steps from 0 through 75 pass the check, so the reported values run from 15 to 90
                // and then stop. The progress, eta and line arguments are unused.
                if(manuProgress<85){
                    manuProgress+=15;
                    // Skipped once cleanup() or a newer job has replaced the captured container.
                    mainHandler.post(()->{ if (owner == mCompositeDisposable) reportProgress(callback); });
                }
                return n_2.a;
            }

            //异步执行
            private h2.c InfoExecute(YoutubeDLRequest request, String processId, MessageCallback callback) {
                // Captures whichever container is current at call time, so the caller must assign
                // the new one first, as getMediaInfo does.
                i2.a owner = mCompositeDisposable;
                return new p2.c(()-> runInfoExecute(request, processId, owner, callback), 1);
            }

            //异步执行
            private h2.c YDExecute(YoutubeDLRequest request, String processId, ExecuteCallback callback) {
                i2.a owner = mCompositeDisposable;
                return new p2.c(()-> runYDExecute(request, processId, owner, callback), 1);
            }

            //异步执行命令方法
            private YoutubeDLResponse runYDExecute(YoutubeDLRequest request, String processId, i2.a owner, ExecuteCallback callback)
                    throws InterruptedException, YoutubeDL.CanceledException, YoutubeDLException {
                return YoutubeDL.getInstance().execute(request, processId,
                        (v, l, s) -> onYDProgress(owner, callback,processId, (Float) v, (Long) l, (String) s));
            }

            //处理异步执行过程中的进度
            private n_2 onYDProgress(i2.a owner, ExecuteCallback callback, String processId, Float v, Long l, String s) {
                // Throws if the library reports a null progress value. Otherwise the value is
                // unused, since only the number of events moves manuProgress.
                Objects.requireNonNull(v);
                // From 0 the steps give 50, then 100; at 100 the check fails, so later events post
                // nothing.
                if(manuProgress<90){
                    manuProgress+=50;
                    mainHandler.post(()->{ if (owner == mCompositeDisposable) notifyExecuteProgress(callback,processId); });
                }
                return n_2.a;
            }




            //执行获取媒体信息的命令
            private YoutubeDLResponse runInfoExecute(YoutubeDLRequest request, String processId, i2.a owner, MessageCallback callback)
                    throws InterruptedException, YoutubeDL.CanceledException, YoutubeDLException {
                return YoutubeDL.getInstance().execute(request, processId,
                        (progress, o, s) -> onInfoProgress(owner, callback, (Float) progress, (Long) o, (String) s));
            }

            /**
             * 提交异步执行的结果到主线程。
             * @param ffmpegSession 异步执行的session结果。
             */
            private void postConvertSuccess(ExecuteCallback callback, String filePath, YoutubeDLResponse ffmpegSession) {
                mainHandler.post(()->notifyConvertComplete(callback,filePath));
            }

            /**
             *  处理异步执行完成后结果。
             */
            private void notifyConvertComplete(ExecuteCallback callback, String filePath) {
                manuProgress=0;
                cleanup();
                callback.onExecuteComplete(filePath);
            }

            /**
             * 处理异步执行过程中的进度。
             */
            private void notifyExecuteProgress(ExecuteCallback callback, String filePath) {
                // onYDProgress calls this with processId as filePath, so progress always carries
                // processId, even during conversions.
                callback.onExecuteProgress(filePath,manuProgress);
            }

            /**
             * 处理异步执行的异常。
             * @param throwable 异常
             */
            private void handleConvertError(ExecuteCallback callback, Throwable throwable) {
                manuProgress=0;
                cleanup();
                callback.onExecuteFailed(processId, throwable.getMessage());
            }

            /**
             * 提交异步执行的异常信息到主线程中。
             * @param throwable 异常
             */
        private void postConvertError(ExecuteCallback callback, Throwable throwable) {
            mainHandler.post(()-> handleConvertError(callback,throwable));
        }

            // 提交媒体信息结果到主线程
            private void postMediaInfo(MessageCallback callback, YoutubeDLResponse response) {
                mainHandler.post(() -> {
                    onMediaInfoResponse(response, callback);
                });
            }

            // 处理获取媒体信息的结果
            private void onMediaInfoResponse(YoutubeDLResponse response, MessageCallback callback) {
                // 处理媒体信息响应
                manuProgress=0;
                String info = response.getOut();
                // Drops any text before the JSON: output "log line {...}" becomes "{...}". Without
                // a "{", the text is passed whole.
                int index = info.indexOf('{');
                if (index != -1) {
                    callback.onMessage(info.substring(index));
                }else {
                    callback.onMessage(info);
                }
                cleanup();
            }


            // 处理获取媒体信息错误
            private void handleInfoError(MessageCallback callback, Throwable throwable) {
               //处理媒体信息错误
                manuProgress=0;
                callback.onError(throwable.getMessage());
                cleanup();
            }

            // 提交获取媒体信息的错误到主线程
            private void postInfoError(MessageCallback callback, Throwable throwable) {
                mainHandler.post(() -> handleInfoError(callback, throwable));
            }
        }
