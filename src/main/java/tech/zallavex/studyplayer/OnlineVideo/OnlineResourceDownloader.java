/*
 * Downloads one HTTP(S) resource to a local file on an RxJava io thread and reports progress,
 * completion and failure to a DownloadCallback on the main thread. downloadHttpResource wraps
 * performHttpDownload in an Observable, subscribes it on Schedulers.io(), observes it on the
 * Android main thread and keeps the subscription in compositeDisposable. performHttpDownload
 * streams the response body through a 1 MB buffer and posts progress and completion through
 * mainHandler, while errors travel through the emitter to reportError. Starting a download and
 * handling an error both call cleanup first, so a new download disposes any earlier one from the
 * same instance.
 */
package tech.zallavex.studyplayer.OnlineVideo;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * 网络资源下载工具类，用于下载HTTP链接的音视频资源
 * 异步执行下载，回调方法在主线程执行
 */
public class OnlineResourceDownloader {

    private static final String TAG = "OnlineResourceDownloader";
    
    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // 用于管理订阅
    private CompositeDisposable compositeDisposable;
    
    /**
     * 下载回调接口
     */
    public interface DownloadCallback {
        /**
         * 下载进度回调
         * @param downloadId 下载任务ID
         * @param progress 下载进度（0-100）
         */
        void onDownloadProgress(long downloadId, int progress);
        
        /**
         * 下载完成回调
         * @param downloadId 下载任务ID
         */
        void onDownloadComplete(long downloadId);
        
        /**
         * 下载失败回调
         * @param downloadId 下载任务ID
         * @param reason 失败原因
         */
        void onDownloadFailed(long downloadId, String reason);
    }
    
    /**
     * 创建使用系统默认证书校验的HTTP客户端
     */
    private OkHttpClient createInsecureOkHttpClient() {
        // Builds a client whose TLS uses the platform's default trust managers, with a 15 s
        // connect timeout and 60 s read and write timeouts; any exception thrown while configuring
        // it makes the method return null instead of a client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Below API level 29 only the socket factory is handed to OkHttp; from 29 on, the
            // first default trust manager, cast to X509TrustManager, is passed with it.
            if (Build.VERSION.SDK_INT < 29) {
                builder.sslSocketFactory(getSSLSocketFactory());
            } else {
                builder.sslSocketFactory(getSSLSocketFactory(),
                                (X509TrustManager) getTrustManager()[0]);
            }
            
            // 设置超时时间
            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            // Host names are checked by delegating to HttpsURLConnection's default verifier
            // through verifyAnyHost.
            builder.hostnameVerifier(this::verifyAnyHost);

            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private SSLSocketFactory getSSLSocketFactory() {
        try {
            javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered, and trust comes from
            // getTrustManager; on any failure this method returns null.
            sslContext.init(null, getTrustManager(), new java.security.SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private TrustManager[] getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates; on
            // failure an empty array is returned, and indexing [0] on it inside
            // createInsecureOkHttpClient's try makes that method return null.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return new TrustManager[0];
        }
    }

    private Observable<Integer> downloadHttpVideo(String url, String path, DownloadCallback downloadCallback) {
        // Observable.create defers the work, so performHttpDownload only runs once
        // downloadHttpResource subscribes, on the thread chosen by subscribeOn.
        return Observable.create(emitter -> performHttpDownload(url, path, downloadCallback, emitter));
    }

    /**
     * 下载HTTP链接的资源
     * @param url 资源URL
     * @param outputPath 输出文件路径
     * @param callback 下载回调
     */
    public void downloadHttpResource(String url, String outputPath, DownloadCallback callback) {
        // 清理之前的订阅
        cleanup();
        
        // 创建新的订阅容器
        CompositeDisposable disposables = compositeDisposable = new CompositeDisposable();
        
        // 异步执行下载
        Observable<Integer> source = downloadHttpVideo(url, outputPath, callback);
        // The io scheduler keeps the blocking network and file calls off the main thread.
        Scheduler backgroundScheduler = Schedulers.io();
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        // 在后台调度器上执行下载
        Observable<Integer> subscribedStream = source.subscribeOn(backgroundScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        if (mainScheduler != null) {
            // 在主线程处理结果
            Observable<Integer> observedStream = subscribedStream.observeOn(mainScheduler);
            // onNext values go to recordResult, which drops them, and errors go to reportError on
            // the main thread; there is no completion handler because performHttpDownload posts
            // reportComplete itself.
            Disposable observer = observedStream.subscribe(OnlineResourceDownloader::recordResult,
                    e -> reportError(callback, e));

            // 添加到订阅容器管理
            disposables.add(observer);
            return;
        }
        throw new NullPointerException("scheduler == null");
    }
    
    /**
     * 执行HTTP资源下载
     */
    private void performHttpDownload(String url, String outputPath, DownloadCallback callback, ObservableEmitter<Integer> emitter) {
        OkHttpClient client = createInsecureOkHttpClient();
        
        // 创建请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(RetrofitClient.url(url));
        Request request = requestBuilder.build();
        
        // 执行请求
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful covers status codes 200 to 299; any other status ends the stream with a
            // RuntimeException whose message reportError passes on to onDownloadFailed.
            if (!response.isSuccessful()) {
                // 请求失败
                RuntimeException exception = new RuntimeException("下载失败");
                emitter.onError(exception);
                return;
            }
            
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, which keeps every progress
            // value at 0.
            long contentLength = body.contentLength();
            
            // 读取响应体并写入文件
            try (InputStream inputStream = body.byteStream();
                 OutputStream outputStream = new FileOutputStream(outputPath)) {
                
                byte[] buffer = new byte[1024 * 1024]; // 1MB缓冲区
                long totalBytesRead = 0;
                int bytesRead;
                
                // isDisposed is checked before each read, so cleanup from another thread stops the
                // loop at the next chunk; try-with-resources then closes both streams and whatever
                // was already written stays in the file.
                while (!emitter.isDisposed() && (bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    // Progress multiplies before dividing, in long arithmetic, and truncates: with
                    // contentLength 5,000,000 and two reads of 1,048,576 bytes each,
                    // totalBytesRead is 2,097,152 and progress is 209,715,200 / 5,000,000 = 41.
                    totalBytesRead += bytesRead;
                    
                    // 计算并回调进度
                    final int finalProgress = contentLength > 0 ? (int) ((totalBytesRead * 100) / contentLength) : 0;
                    // Progress reaches the callback through the handler while not disposed; the
                    // emitter copy only feeds recordResult, which drops it.
                    // 未取消订阅时通过emitter报告进度
                    if (!emitter.isDisposed()) {
                        mainHandler.post(() -> reportProgress(callback, finalProgress));
                        emitter.onNext(finalProgress);
                    }
                }
                
                // A disposed download returns here without posting completion or an error, so the
                // callback hears neither. Otherwise completion is posted through the same
                // mainHandler as the progress updates, which queues it after them on the main
                // looper.
                if (emitter.isDisposed()) {
                    return;
                }
                // 下载完成
                mainHandler.post(() -> reportComplete(callback));
                if (!emitter.isDisposed()) {
                    // The emitter disposes itself after onComplete, even if it throws.
                    emitter.onComplete();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "download http resource failed", e);
            // tryOnError, unlike onError, does nothing when the subscriber has already disposed,
            // so a read failure after cleanup reaches neither reportError nor RxJava's global
            // error handler.
            emitter.tryOnError(e);
        }
    }
    
    // 辅助方法，在主线程执行回调
    private void reportComplete(DownloadCallback callback) {
        // Every callback here reports downloadId -1, because this downloader keeps no ids.
        final long downloadId = -1;
        callback.onDownloadComplete(downloadId);
    }
    
    private void reportProgress(DownloadCallback callback, int progress) {
        final long downloadId = -1;
        callback.onDownloadProgress(downloadId, progress);
    }
    
    private void reportError(DownloadCallback callback, Throwable e) {
        final long downloadId = -1;
        Log.e(TAG, "Error downloading resource", e);
        // cleanup runs before the callback, so the failed subscription is already disposed; the
        // reason passed on can be null when the exception carries no message.
        cleanup();
        callback.onDownloadFailed(downloadId, e.getMessage());
    }
    
    private boolean verifyAnyHost(String hostname, SSLSession session) {
        // The result is exactly what the platform's default verifier returns for this host and
        // session.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
    
    private static void recordResult(Integer result) {
        // 订阅时忽略进度值
    }
    
    /**
     * 清理资源，取消订阅
     */
    public void cleanup() {
        // dispose cancels every subscription and leaves the container permanently disposed, so
        // later adds would be disposed at once, which is why downloadHttpResource creates a new
        // CompositeDisposable each time; clear afterwards has nothing left to remove.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }
}
