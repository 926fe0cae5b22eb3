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

import unnamed.BackgroundScheduler;
import unnamed.BackgroundSchedulers;
import unnamed.ConsumerObserver;
import unnamed.CreateObservable;
import unnamed.DisposableBag;
import unnamed.DurationUtils;
import unnamed.HttpCall;
import unnamed.HttpCallback;
import unnamed.HttpChain;
import unnamed.HttpClient;
import unnamed.HttpClientBuilder;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpResponseBody;
import unnamed.MainScheduler;
import unnamed.MainSchedulers;
import unnamed.NullChecks;
import unnamed.RealHttpCall;
import unnamed.RealHttpChain;
import unnamed.RequestBuilder;
import unnamed.RxObservable;
import unnamed.SubscribeOnObservable;

/**
 * Downloads one video at a time. Starting a new download first tears down the previous one, and
 * progress and results go to the DownloadCallback on the main thread.
 */
public class BilibiliVideoDownloader {
    private static final String TAG = "BilibiliVideoDownloader";
    private Context context;

    private HttpCall currentCall;
    private DisposableBag compositeDisposable;
    private final Handler mainHandler;
    private boolean isCancelled = false;
    private DownloadCallback currentCallback;


    public BilibiliVideoDownloader(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void bilibiliDownload(String videoUrl, File outputFile, String bilibiliReferer, DownloadCallback callback) {
        // This cancels any running call and disposes the previous subscription, so two downloads
        // never write through the same fields at once.
        cleanup();
        DisposableBag disposables = compositeDisposable = new DisposableBag();
        RxObservable observable = downloadVideo(videoUrl, outputFile, bilibiliReferer, callback);
        BackgroundScheduler scheduler = BackgroundSchedulers.io;
        Objects.requireNonNull(scheduler, "scheduler is null");
        observable = new SubscribeOnObservable(observable, scheduler);
        MainScheduler mainScheduler = MainSchedulers.mainThread;
        if (mainScheduler != null) {
            observable = observable.observeOn(mainScheduler);
            // The success consumer is empty because results reach the caller through
            // DownloadCallback. Only errors raised by the observable itself go to
            // notifyDownloadError.
            ConsumerObserver subscriber = new ConsumerObserver(result -> {
            }, throwable -> notifyDownloadError(callback, (Throwable) throwable));
            observable.subscribe(subscriber);
            disposables.add(subscriber);
        } else {
            NullChecks.fail("scheduler == null");
        }
    }

    public RxObservable downloadVideo(String videoUrl, File outputFile, String bilibiliReferer, DownloadCallback callback) {
        // Runs on the io scheduler at subscription. It resets isCancelled and stores the callback
        // each time, so cancelDownload acts on the newest download.
        CreateObservable observable = new CreateObservable(emitter -> {
            this.currentCallback = callback;
            isCancelled = false;
            Log.e(TAG, "Download referer= " + bilibiliReferer);
            HttpClientBuilder builder = new HttpClientBuilder();
            builder.followRedirects = true;
            builder.followSslRedirects = true;
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeoutMillis = DurationUtils.toMillis(30L, TimeUnit.SECONDS);
            // Every request made through this client gets the User-Agent and Referer headers,
            // which the video host checks.
            builder.interceptors.add(chain -> executeWithReferer(bilibiliReferer, chain));
            HttpClient client = new HttpClient(builder);

            RequestBuilder requestBuilder = new RequestBuilder(1);
            requestBuilder.url(videoUrl);
            HttpRequest request = new HttpRequest(requestBuilder);

            RealHttpCall downloadCall = new RealHttpCall(client, request, false);
            currentCall = downloadCall;
            downloadCall.enqueue(new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    // A call cancelled by cancelDownload or cleanup fails here, so it is reported
                    // as cancelled rather than as a network error.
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
                public void onResponse(HttpCall call, HttpResponse response) {
                    if (!response.isSuccessful) {
                        mainHandler.post(() -> {
                            if (!isCancelled) {
                                callback.onDownloadFailed(-1, "Server returned " + response.code);
                            }
                            cleanup();
                        });
                        return;
                    }
                    HttpResponseBody body = response.body;
                    if (body != null) {
                        try (InputStream inputStream = body.byteStream();
                             OutputStream outputStream = new FileOutputStream(outputFile)) {
                            long totalBytes = body.contentLength();
                            long bytesRead = 0;
                            // Uses 8 KiB chunks, with one progress post to the main thread per
                            // chunk read.
                            byte[] buffer = new byte[8192];
                            int bytes;
                            while ((bytes = inputStream.read(buffer)) != -1) {
                                // Checked after every read. On cancel the partial file is deleted,
                                // and no callback is sent from here because cancelDownload posts
                                // the cancel notice.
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
                                    // The percentage is computed in long, so large files do not
                                    // overflow. For example, 5,000,000 of 20,000,000 bytes gives
                                    // 25. An unknown length (contentLength of 0 or less) reports
                                    // -1.
                                    final int progress = totalBytes > 0 ? (int) (bytesRead * 100 / totalBytes) : -1;
                                    mainHandler.post(() -> callback.onDownloadProgress(-1, progress));
                                }
                            }
                            if (!isCancelled) {
                                mainHandler.post(() -> {
                                    callback.onDownloadComplete(-1);
                                    cleanup();
                                });
                            }
                        } catch (IOException e) {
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

    public void cancelDownload() {
        // Only the first cancel acts. Fields are cleared before the thread starts, so a later
        // cleanup finds no call to cancel again.
        if (isCancelled) return;
        isCancelled = true;

        // Capture current state
        final HttpCall callToCancel = currentCall;
        final DownloadCallback callbackToNotify = currentCallback;

        // Clear references immediately
        currentCall = null;
        currentCallback = null;

        // Cancel on a separate thread
        new Thread(() -> cancelCallAndNotify(callToCancel, callbackToNotify)).start();
    }

    /**
     * The finally block notifies the callback on the main thread even if cancel throws.
     */
    private void cancelCallAndNotify(HttpCall call, DownloadCallback callback) {
        try {
            if (call != null) {
                ((RealHttpCall) call).cancel();
            }
        } finally {
            if (callback != null) {
                mainHandler.post(() -> notifyCancelled(callback));
            }
        }
    }

    /**
     * Can run more than once: each field is null-checked or simply reset. Resetting isCancelled
     * lets the next download start uncancelled.
     */
    public void cleanup() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        if (currentCall != null) {
            ((RealHttpCall) currentCall).cancel();
        }
        currentCall = null;
        currentCallback = null;
        isCancelled = false;
    }

    private void showToast(String message) {
        mainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Reached on the main thread because of observeOn. Cleanup runs before the callback, so the
     * callback sees no live call.
     */
    private void notifyDownloadError(DownloadCallback callback, Throwable throwable) {
        Log.e(TAG, "Error downloading resource", throwable);
        cleanup();
        callback.onDownloadFailed(-1, throwable.getMessage());
    }

    /**
     * Every call from this class passes -1 as the id.
     */
    public interface DownloadCallback {
        void onDownloadProgress(long id, int progress);
        void onDownloadComplete(long id);
        void onDownloadFailed(long id, String message);
        void onDownloadCancelled(long id);
    }

    /**
     * header() replaces any existing value, so these headers override whatever the request already
     * carried.
     */
    private static HttpResponse executeWithReferer(String referer, HttpChain chain) throws IOException {
        RequestBuilder builder = ((RealHttpChain) chain).request.newBuilder();
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.159 Safari/537.36");
        // 添加 Referer
        builder.header("Referer", referer);

        HttpRequest newRequest = new HttpRequest(builder);
        return ((RealHttpChain) chain).proceed(newRequest);
    }

    /**
     * Exceptions thrown by the callback are logged here instead of escaping into the main looper.
     */
    private static void notifyCancelled(DownloadCallback callback) {
        try {
            callback.onDownloadCancelled(-1);
        } catch (Exception e) {
            Log.e(TAG, "Error in cancel callback", e);
        }
    }
}
