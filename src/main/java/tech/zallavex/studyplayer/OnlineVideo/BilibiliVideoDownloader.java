/*
 * Downloads a stream URL into a file in the background and reports progress, completion, failure
 * or cancellation to a DownloadCallback on the main thread. bilibiliDownload first clears any
 * earlier download with cleanup, then subscribes to downloadVideo's Observable on the io scheduler
 * and sends any exception thrown inside it to notifyDownloadError. downloadVideo builds an OkHttp
 * client whose interceptor sets a desktop User-Agent and the given Referer, then enqueues the
 * call, so the body is copied on OkHttp's callback thread. currentCall, currentCallback and
 * isCancelled are shared by that thread, cancelDownload and cleanup. The Observable never emits or
 * completes; results arrive only through the callback.
 */
package tech.zallavex.studyplayer.OnlineVideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tech.zallavex.studyplayer.utils.RetrofitClient;

public class BilibiliVideoDownloader {
    private static final String TAG = "BilibiliVideoDownloader";
    private Context context;

    private Call currentCall;
    private CompositeDisposable compositeDisposable;
    private final Handler mainHandler;
    /**
     * Set by cancelDownload and read in the read loop and in the call callbacks: once set, writing
     * stops, the partial file is deleted and failure and completion reports are suppressed.
     * cleanup and each new download reset it to false.
     */
    private boolean isCancelled = false;
    private DownloadCallback currentCallback;


    public BilibiliVideoDownloader(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void bilibiliDownload(String videoUrl, File outputFile, String bilibiliReferer, DownloadCallback callback) {
        cleanup();
        // A fresh container replaces the one cleanup just disposed; holding the subscription here
        // lets the next cleanup dispose it.
        CompositeDisposable disposables = compositeDisposable = new CompositeDisposable();
        Observable<Object> observable = downloadVideo(videoUrl, outputFile, bilibiliReferer, callback);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        observable = observable.subscribeOn(scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler != null) {
            observable = observable.observeOn(mainScheduler);
            // The onNext handler is empty because nothing is ever emitted.
            Disposable subscriber = observable.subscribe(result -> {
            }, throwable -> notifyDownloadError(callback, throwable));
            disposables.add(subscriber);
        } else {
            throw new NullPointerException("scheduler == null");
        }
    }

    public Observable<Object> downloadVideo(String videoUrl, File outputFile, String bilibiliReferer, DownloadCallback callback) {
        Observable<Object> observable = Observable.create(emitter -> {
            // Recorded so that cancelDownload can notify the same callback.
            this.currentCallback = callback;
            isCancelled = false;
            Log.e(TAG, "Download referer= " + bilibiliReferer);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30L, TimeUnit.SECONDS);
            // The interceptor rewrites each request before it is sent, replacing any existing
            // User-Agent and Referer headers.
            builder.addInterceptor(chain -> executeWithReferer(bilibiliReferer, chain));
            OkHttpClient client = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(RetrofitClient.url(videoUrl));
            Request request = requestBuilder.build();

            Call downloadCall = client.newCall(request);
            // Kept so that cancelDownload and cleanup can cancel the call while it is in flight.
            currentCall = downloadCall;
            downloadCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Cancelling a pending call makes it fail with an IOException; when
                    // isCancelled is set, that failure is reported as a cancellation instead of a
                    // network error.
                    if (isCancelled) {
                        mainHandler.post(() -> callback.onDownloadCancelled(-1));
                        cleanup();
                    } else {
                        Log.e(TAG, "Download failed", e);
                        mainHandler.post(() -> {
                            callback.onDownloadFailed(-1, "Network error: " + e.getMessage());
                            cleanup();
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx response is reported as a failure unless the download was
                    // cancelled, and the body is not read.
                    if (!response.isSuccessful()) {
                        mainHandler.post(() -> {
                            if (!isCancelled) {
                                callback.onDownloadFailed(-1, "Server returned " + response.code());
                            }
                            cleanup();
                        });
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        try (InputStream inputStream = body.byteStream();
                             OutputStream outputStream = new FileOutputStream(outputFile)) {
                            // contentLength is -1 when the size is unknown, which makes every
                            // progress value below -1.
                            long totalBytes = body.contentLength();
                            long bytesRead = 0;
                            byte[] buffer = new byte[8192];
                            int bytes;
                            while ((bytes = inputStream.read(buffer)) != -1) {
                                // On cancellation the streams are closed early and the partial
                                // file is deleted; the return leaves without a completion
                                // callback.
                                if (isCancelled) {
                                    try {
                                        outputStream.close();
                                        inputStream.close();
                                    } catch (Exception e) {
                                        Log.e(TAG, "Error closing streams", e);
                                    }
                                    if (outputFile.exists()) {
                                        outputFile.delete();
                                    }
                                    return;
                                }
                                outputStream.write(buffer, 0, bytes);
                                bytesRead += bytes;
                                if (!isCancelled) {
                                    // bytesRead * 100 is computed as a long before the division,
                                    // so large files do not overflow; for example, 4096 of 8192
                                    // bytes gives 50. One progress update is posted per chunk
                                    // read.
                                    final int progress = totalBytes > 0 ? (int) (bytesRead * 100 / totalBytes) : -1;
                                    mainHandler.post(() -> callback.onDownloadProgress(-1, progress));
                                }
                            }
                            // Completion is reported and cleanup runs on the main thread, so state
                            // is reset only after the callback has run.
                            if (!isCancelled) {
                                mainHandler.post(() -> {
                                    callback.onDownloadComplete(-1);
                                    cleanup();
                                });
                            }
                        } catch (IOException e) {
                            // After cancellation, read errors from the closed streams are expected
                            // and are not reported.
                            if (!isCancelled) {
                                Log.e(TAG, "Download failed", e);
                                mainHandler.post(() -> {
                                    callback.onDownloadFailed(-1, "IO error: " + e.getMessage());
                                    cleanup();
                                });
                            }
                        }
                    }
                }
            });
        });
        return observable;
    }

    /**
     * Only the first call acts. It captures the call and callback, clears the fields so that
     * cleanup or a new download cannot reach them, cancels on a new thread, and notification then
     * arrives on the main thread.
     */
    public void cancelDownload() {
        if (isCancelled) return;
        isCancelled = true;

        // Capture current state
        final Call callToCancel = currentCall;
        final DownloadCallback callbackToNotify = currentCallback;

        // Clear references immediately
        currentCall = null;
        currentCallback = null;

        // Cancel on a separate thread
        new Thread(() -> cancelCallAndNotify(callToCancel, callbackToNotify)).start();
    }

    /**
     * The finally block makes sure the callback is notified even if cancel throws.
     */
    private void cancelCallAndNotify(Call call, DownloadCallback callback) {
        try {
            if (call != null) {
                call.cancel();
            }
        } finally {
            if (callback != null) {
                mainHandler.post(() -> notifyCancelled(callback));
            }
        }
    }

    /**
     * Disposes the Rx subscription, cancels any call in flight and resets the shared state. It
     * runs before each new download and after each reported outcome.
     */
    public void cleanup() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        if (currentCall != null) {
            currentCall.cancel();
        }
        currentCall = null;
        currentCallback = null;
        isCancelled = false;
    }

    private void showToast(String message) {
        mainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Runs on the main thread through observeOn; state is cleaned up before the failure is
     * reported.
     */
    private void notifyDownloadError(DownloadCallback callback, Throwable throwable) {
        Log.e(TAG, "Error downloading resource", throwable);
        cleanup();
        callback.onDownloadFailed(-1, throwable.getMessage());
    }

    /**
     * Every call from this class passes -1 as id.
     */
    public interface DownloadCallback {
        void onDownloadProgress(long id, int progress);
        void onDownloadComplete(long id);
        void onDownloadFailed(long id, String message);
        void onDownloadCancelled(long id);
    }

    /**
     * header() replaces an existing value instead of adding a duplicate, so each request carries
     * exactly one User-Agent and one Referer.
     */
    private static Response executeWithReferer(String referer, Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36");
        // 添加 Referer
        builder.header("Referer", referer);

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Exceptions thrown by the callback are logged so that they do not escape the posted runnable.
     */
    private static void notifyCancelled(DownloadCallback callback) {
        try {
            callback.onDownloadCancelled(-1);
        } catch (Exception e) {
            Log.e(TAG, "Error in cancel callback", e);
        }
    }
}
