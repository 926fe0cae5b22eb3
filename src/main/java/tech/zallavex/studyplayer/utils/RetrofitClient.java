package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tech.zallavex.studyplayer.user.FlexibleDateTimeAdapter;
import tech.zallavex.studyplayer.user.SessionManager;

/**
 * The Retrofit clients for the backend, the YouDao dictionary and the AI vendors. getClient delivers
 * callbacks on the main thread, the *OnChildThread clients on OkHttp's worker thread. Backend calls
 * carry the stored login token as Authorization.
 */
public class RetrofitClient {
    public static final String BASE_URL = "https://app.example:4443/api/";
    public static final String YOUDAO_URL = "https://dict.youdao.com/";

    /**
     * The one host setting: when set (e.g. "http://127.0.0.1:8080") it replaces scheme://host:port
     * of every URL the code names, so tests and the start command point them all at this machine.
     */
    public static final String HOST_PROPERTY = "studyplayer.host";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .registerTypeAdapter(LocalDateTime.class, new FlexibleDateTimeAdapter())
            .create();
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS).build();
    /** The application context the session is read from; InitApplication sets it in onCreate. */
    private static volatile Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Adds the session's token ("Bearer ...", as SessionManager stores it) to a request that has none. */
    private static final OkHttpClient BACKEND_CLIENT = HTTP_CLIENT.newBuilder().addInterceptor(chain -> {
        Request request = chain.request();
        Context context = appContext;
        String token = context == null ? null : new SessionManager(context).getToken();
        if (token != null && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }).build();
    private static final Map<String, Retrofit> CLIENTS = new ConcurrentHashMap<>();

    /** The URL with its scheme://host:port replaced by the host setting, or unchanged when unset. */
    public static String url(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", host.replaceAll("/+$", ""));
    }

    private static Retrofit client(String baseUrl, boolean mainThread) {
        String url = url(baseUrl);
        return CLIENTS.computeIfAbsent(url + mainThread, key -> new Retrofit.Builder()
                .baseUrl(url)
                .client(baseUrl.equals(BASE_URL) ? BACKEND_CLIENT : HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .callbackExecutor(mainThread ? new Handler(Looper.getMainLooper())::post : (Executor) Runnable::run)
                .build());
    }

    public static Retrofit getClient() {
        return client(BASE_URL, true);
    }

    public static Retrofit getClientOnChildThread() {
        return client(BASE_URL, false);
    }

    public static Retrofit getYouDaoClient() {
        return client(YOUDAO_URL, true);
    }

    public static Retrofit getAiClientOnChildThread(String host) {
        return client(host + "/", false);
    }
}
