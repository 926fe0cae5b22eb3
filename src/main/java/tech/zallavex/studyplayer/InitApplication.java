/*
 * Holds process-wide user settings (vibration, membership, play mode, ad personalisation) and
 * manages interstitial and banner ad lifecycles for the app. It starts the ad and analytics SDKs
 * only when privacy consent is already stored. A process lifecycle observer shows interstitials
 * and enqueues resource sync work each time the app comes to the foreground. Activity callbacks
 * count live activities, start the playback service when the player opens first, and remember the
 * resumed activity. When the last activity is destroyed, interstitials are released at once, but
 * banners are cleared only after a 30-second delay that a new banner request cancels.
 */
package tech.zallavex.studyplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tech.zallavex.studyplayer.Ads.AdPreloadManager;
import tech.zallavex.studyplayer.Ads.UnifiedBanner;
import tech.zallavex.studyplayer.Ads.UnifiedInterstitialAdLoader;
import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.presentation.service.PlayMediaService;
import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.TelemetryUtil;
import tech.zallavex.studyplayer.utils.UMengUtil;
import tech.zallavex.studyplayer.utils.WorkUtil;

/**
 * The single instance is published through getInstance in onCreate, so getAppContext and
 * getAppDatabase must not be used before onCreate has run, while instance is still null.
 */
public class InitApplication extends Application {
    /**
     * Passed straight to GDT's GlobalSetting.setPersonalizedState; loaded from the settings file
     * in onCreate and pushed again by setAdRecommendState.
     */
    private int adRecomendState;
    private boolean isVibrate = true;
    private boolean isMember;
    private boolean isCommonMode = false;
    /**
     * Held weakly; only cleanUp touches it, clearing the referent and nulling the field.
     */
    protected WeakReference<UnifiedBanner> unifiedBanner;
    /**
     * Last resumed activity, held weakly so it can still be collected after destruction;
     * getCurrentActivity turns a missing or collected referent into null.
     */
    private WeakReference<Activity> currentActivityRef = null;
    /**
     * Two independent interstitial slots, each paired with its own timestamp (adStartTime,
     * adSecondStartTime) in initAds.
     */
    private UnifiedInterstitialAdLoader unifiedInterstitialAdLoader = null;
    private UnifiedInterstitialAdLoader unifiedInterstitialAdLoader2 = null;
    private MutableLiveData<Boolean> isDownloadOrGeneratePCM;
    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed; reaching zero triggers
     * cleanUp.
     */
    private int activityCount = 0;
    /**
     * The three maps share keys of the form appId + "_" + posId, for example "app1_pos9", and are
     * emptied together by clearAllBannerAds.
     */
    private Map<String, Long> lastAdRequestTimeMap = new HashMap<>();
    private Map<String, UnifiedBanner> bannerAdMap = new HashMap<>();
    private Map<String, UnifiedBannerView> bannerViewMap = new HashMap<>();
    private static InitApplication instance;
    /**
     * Millisecond wall-clock time of the last slot-one load; the starting value 0 makes the first
     * foreground eligible immediately.
     */
    private long adStartTime;
    private long adSecondStartTime;
    private boolean privacyPolicyAgreed;
    private Handler cleanupHandler;
    private Runnable cleanupRunnable;
    /**
     * Guards against posting more than one delayed cleanup; reset when the runnable runs or is
     * cancelled.
     */
    private boolean isCleanupScheduled = false;
    private static final long CLEANUP_DELAY = 30 * 1000;
    private static final long MIN_AD_REFRESH_INTERVAL = 30 * 1000;
    private static final String TAG = "InitApplication";

    /**
     * The GDT global settings are applied before initWithoutStart and start, so they are in place
     * when the SDK starts. Preloading runs only from the start-success callback, so no ad is
     * requested before the SDK reports it is ready.
     */
    public void config(Context context) {
        //转化跟踪
        HashMap<String, Boolean> convOpt = new HashMap<>();
        convOpt.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(convOpt);
        //额外信息
        HashMap<String, String> extras = new HashMap<>();
        extras.put("sensor_ts", "0");
        GlobalSetting.setExtraUserData(extras);
        //设置个性化广告推荐
        GlobalSetting.setPersonalizedState(this.adRecomendState);
        //禁止收集应用安装状态
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception e) {
                Log.e("gdt onStartFailed:", e.toString());
            }

            @Override
            public void onStartSuccess() {
                preloadAds();
            }
        });
    }

    public void setAdRecommendState(int state) {
        this.adRecomendState = state;
        // Updating the SDK here as well as the field keeps the running SDK and any later config
        // call in agreement.
        GlobalSetting.setPersonalizedState(this.adRecomendState);
    }

    public void setVibrate(boolean isVibrate){
        this.isVibrate = isVibrate;
    }

    public void setMember(boolean isMember){
        this.isMember = isMember;
    }

    public void setPlayMode(boolean isCommonMode){
        this.isCommonMode = isCommonMode;
    }

    public boolean isVibrate(){
        return isVibrate;
    }

    public boolean getMember() {
        return isMember;
    }

    public boolean getPlayMode(){
        return isCommonMode;
    }

    /**
     * Only keys in the appId_posId form built by checkAndGetBannerAd are found by its reuse
     * lookup.
     */
    public void setBannerViewMap(String key,UnifiedBannerView banner){
        bannerViewMap.put(key,banner);
    }

    public UnifiedBannerView getBannerViewMap(String key){
        return bannerViewMap.get(key);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ThreeTen time-zone data is initialised first so any later date-time code in this method
        // can use it.
        AndroidThreeTen.init(this);
        // Set before RetrofitClient and the other helpers run, because getAppContext depends on
        // it.
        instance = this;
        RetrofitClient.setAppContext(this);
        // Fully qualified because the imported GlobalSetting is the GDT class; this one is the
        // app's settings file.
        tech.zallavex.studyplayer.data.file.GlobalSetting globalSetting = new tech.zallavex.studyplayer.data.file.GlobalSetting(this);
        this.isVibrate = globalSetting.enableVibrate();
        this.isCommonMode = globalSetting.enablePlayMode();
        this.isMember = globalSetting.isMember();
        this.adRecomendState = globalSetting.enableAdRecommend();
        String deviceId = null;
        this.unifiedBanner = null;
        this.adStartTime = 0;
        this.adSecondStartTime = 0;
        isDownloadOrGeneratePCM = new MutableLiveData<>(false);
        // LiveData.setValue has to run on the main thread, which onCreate does.
        setDownloadOrGeneratePCM(false);

        SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // Without stored consent, no SDK is initialised here and deviceId stays null for
        // telemetry; initSDKAfterUserConsent is public, so it can be invoked once consent is
        // given.
        privacyPolicyAgreed = prefs.getBoolean("privacy_policy_agreed", false);

        if (privacyPolicyAgreed) {
            initSDKAfterUserConsent();
            deviceId = new DeviceIdUtil(this).getDeviceId();
        }
        // From API 28, WebView needs a distinct data directory for each process, so any process
        // other than the main package process gets its name as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // ProcessLifecycleOwner reports onStart when the first activity starts and onStop shortly
        // after the last one stops, so this observer tracks the whole app going to the foreground
        // and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                onAppForegrounded();
                // The process owner is passed so the WorkManager observers in enqueueResourceWork
                // stay bound to the process lifecycle.
                enqueueResourceWork(owner);
                WorkUtil.enqueueWordbookWork(InitApplication.this, owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                onAppBackgrounded();
            }
        });
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 如果 activityCount 为 0，表示当前是第一个打开的 Activity
                if (activityCount == 0) {
                    // Only when the first created activity is the player is PlayMediaService
                    // started, so playback has its service even when the app opens straight into
                    // the player.
                    if (isPlayerActivity(activity)) {
                        if (!isServiceRunning(activity, PlayMediaService.class)) {
                            Intent intent = new Intent(activity, PlayMediaService.class);
                            activity.startService(intent);
                        }
                    }
                }
                // Incremented after the check, so only the first activity sees a count of zero.
                activityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
                // When the last activity is destroyed, ads are released and banner cleanup is
                // scheduled.
                if (activityCount == 0) {
                    cleanUp();
                }
            }
        });

        configureRxJavaErrorHandler();
        cleanupHandler = new Handler(Looper.getMainLooper());

        // Created once so removeCallbacks in cancelScheduledCleanup matches the same Runnable
        // instance that was posted.
        cleanupRunnable = this::actualCleanup;

        TelemetryUtil.INSTANCE.userEnterApp(this, deviceId);
    }

    /**
     * 初始化广告SDK和友盟SDK（仅在用户同意隐私政策后调用）
     */
    public void initSDKAfterUserConsent() {
        // 初始化广点通广告SDK
        this.config(this);

        // 初始化友盟SDK
        UMengUtil.preInit(this);

        // 预加载初始化
        AdPreloadManager.getInstance().init(this);
    }

    public static InitApplication getInstance() {
        return instance;
    }

    /**
     * Acts as the global RxJava error handler for errors that no subscriber can receive; without
     * one, RxJava passes them to the thread's uncaught-exception handler. The cause is unwrapped,
     * interruptions are dropped silently, and everything else is only logged.
     */
    private static void logUndeliverable(Throwable error) {
        Throwable unwrapped = (error instanceof UndeliverableException) ?
                error.getCause() : error;
        if (unwrapped instanceof InterruptedException) {
            return;
        }

        Log.e(TAG, "Undeliverable exception received, not sure what to do", unwrapped);
    }

    private void configureRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(InitApplication::logUndeliverable);
    }

    /**
     * Enqueues the three sync jobs, then watches each tag and re-enqueues a job whose latest info
     * matches the rule noted below. These observers are active only while the lifecycle owner is
     * started.
     */
    private void enqueueResourceWork(LifecycleOwner lifecycleOwner) {
        WorkUtil.enqueueSyncResourceGroupWork(this);
        WorkUtil.enqueueSyncResourceWorker(this);
        WorkUtil.enqueueSyncResourceRecommendWorker(this);

        WorkManager.getInstance(this)
                .getWorkInfosByTagLiveData("sync_resource_group_work_tag")
                .observe(lifecycleOwner, infos -> {
                    if (!CollectionUtil.isEmpty(infos)) {
                        WorkInfo info = infos.get(0);
                        // Only the first work info per tag is checked. Work is re-enqueued when
                        // it failed, or when it succeeded and its completion flag in the output
                        // data is still false.
                        if ((info.getState() == WorkInfo.State.SUCCEEDED && !info.getOutputData().getBoolean("resourceGroupSyncCompleted", false)) || info.getState() == WorkInfo.State.FAILED) {
                            WorkUtil.enqueueSyncResourceGroupWork(getAppContext());
                        }
                    }
                });
        WorkManager.getInstance(this)
                .getWorkInfosByTagLiveData("sync_resource_work_tag")
                .observe(lifecycleOwner, infos -> {
                    if (!CollectionUtil.isEmpty(infos)) {
                        WorkInfo info = infos.get(0);
                        // Same rule as the group sync, checked against the resourceSyncCompleted
                        // output flag.
                        if ((info.getState() == WorkInfo.State.SUCCEEDED && !info.getOutputData().getBoolean("resourceSyncCompleted", false)) || info.getState() == WorkInfo.State.FAILED) {
                            WorkUtil.enqueueSyncResourceWorker(getAppContext());
                        }
                    }
                });
        WorkManager.getInstance(this)
                .getWorkInfosByTagLiveData("sync_resource_recommend_work_tag")
                .observe(lifecycleOwner, infos -> {
                    if (!CollectionUtil.isEmpty(infos)) {
                        WorkInfo info = infos.get(0);
                        // Same rule again, using the resourceRecommendSyncCompleted flag.
                        if ((info.getState() == WorkInfo.State.SUCCEEDED && !info.getOutputData().getBoolean("resourceRecommendSyncCompleted", false)) || info.getState() == WorkInfo.State.FAILED) {
                            WorkUtil.enqueueSyncResourceRecommendWorker(getAppContext());
                        }
                    }
                });
    }

    private void onAppForegrounded() {
        initAds();
        AdMonitor.logStats();
    }

    private void onAppBackgrounded() {
    }

    /**
     * Requires stored consent, a network connection and non-membership. Slot one is tried when
     * more than 30 s have passed since its last load; otherwise slot two is tried under the same
     * rule. Worked example: foreground at t=0 loads slot one; at t=10 s slot one is too recent, so
     * slot two loads; at t=20 s both are too recent and nothing happens. A slot also reloads only
     * when its loader is null or no longer holds a valid ad, and its timestamp changes only when
     * it reloads.
     */
    private void initAds() {
        if (privacyPolicyAgreed && NetworkUtils.isNetworkAvailable(getApplicationContext()) && !getMember()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - adStartTime > MIN_AD_REFRESH_INTERVAL) {
                if (this.unifiedInterstitialAdLoader == null || !this.unifiedInterstitialAdLoader.isValidAd()) {
                    // Receives the last resumed activity, which is null until one has resumed.
                    this.unifiedInterstitialAdLoader = new UnifiedInterstitialAdLoader(getCurrentActivity(), "YOUR_INTERSTITIAL_POS_ID", "MainActivity_insert_08171315");
                    this.unifiedInterstitialAdLoader.LoadAndShow();
                    this.adStartTime = currentTime;
                }
            } else if (currentTime - adSecondStartTime > MIN_AD_REFRESH_INTERVAL) {
                if (this.unifiedInterstitialAdLoader2 == null || !this.unifiedInterstitialAdLoader2.isValidAd()) {
                    this.unifiedInterstitialAdLoader2 = new UnifiedInterstitialAdLoader(getCurrentActivity(), "YOUR_INTERSTITIAL_POS_ID_2", "MainActivity_insert_08171904");
                    this.unifiedInterstitialAdLoader2.LoadAndShow();
                    this.adSecondStartTime = currentTime;
                }
            }
        }
    }

    private boolean isPlayerActivity(Activity activity) {
        return activity instanceof CustomPlayerActivity;
    }

    /**
     * Matches running services by class name. On newer Android versions getRunningServices returns
     * only the caller's own services, which covers this app's PlayMediaService.
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static AppDatabase getAppDatabase() {
        return AppDatabase.getDatabase(getAppContext());
    }

    /**
     * Closes each banner ad and destroys each banner view, then empties all three maps so the next
     * request creates fresh banners.
     */
    private synchronized void clearAllBannerAds() {
        for (UnifiedBanner banner : bannerAdMap.values()) {
            if (banner != null) {
                banner.closeBannerAd();
            }
        }
        for (UnifiedBannerView banner : bannerViewMap.values()) {
            if (banner != null) {
                banner.destroy();
            }
        }
        bannerViewMap.clear();
        bannerAdMap.clear();
        lastAdRequestTimeMap.clear();
    }

    /**
     * Cancelling any pending cleanup first keeps a banner from being destroyed while a new screen
     * is requesting it. A banner is reused only within 30 s of when its key was last created, and
     * only if setBannerViewMap stored a valid view under the same key. For example, a banner
     * created at t=0 can be reused at t=20 s, but a request at t=35 s builds a new one, because
     * reuse does not refresh the timestamp.
     */
    public boolean checkAndGetBannerAd(Context context, String appId, String posId, ViewGroup adContainer) {
        synchronized (InitApplication.this) {
            cancelScheduledCleanup();
            if (context == null || appId == null || posId == null || adContainer == null) {
                return false;
            }

            String key = appId + "_" + posId;
            long currentTime = System.currentTimeMillis();

            // Проверяем, нужно ли обновить баннер (прошло ли 30 секунд с последней попытки)
            Long lastAdRequestTime = lastAdRequestTimeMap.get(key);
            if (lastAdRequestTime != null && (currentTime - lastAdRequestTime < MIN_AD_REFRESH_INTERVAL)) {
                // Получаем существующий баннер только если прошло менее 30 секунд
                UnifiedBannerView existingBanner = getBannerViewMap(key);
                UnifiedBanner existingBannerAd = bannerAdMap.get(key);

                if (existingBanner != null && existingBanner.isValid() && existingBannerAd != null) {
                    existingBannerAd.showBannerAd(adContainer);
                    return true;
                }
            }

            try {
                // Прошло 30 секунд или баннера нет, создаем новый
                UnifiedBanner bannerAd = new UnifiedBanner(context, appId, posId, adContainer);

                // Сохраняем новый баннер и время последнего запроса
                bannerAd.hashCode();
                // Stored before showing, so if showBannerAd throws, the map entries and timestamp
                // remain even though false is returned.
                bannerAdMap.put(key, bannerAd);
                lastAdRequestTimeMap.put(key, currentTime);

                // Пытаемся показать баннер
                bannerAd.showBannerAd();
                // Returns the banner's success state as read immediately after the show call.
                return bannerAd.getIsSuccessState();

            } catch (Exception e) {
                Log.e(TAG, "Create banner ad failed", e);
                return false;
            }
        }
    }

    /**
     * 预加载广告（广点通SDK启动成功后调用）
     */
    private void preloadAds() {
        if (!getMember() && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AdPreloadManager.getInstance().preloadInterstitialAd(this, "YOUR_INTERSTITIAL_POS_ID", "MainActivity_insert_08171315");
        }
    }

    public MutableLiveData<Boolean> getDownloadOrGeneratePCM() {
        return isDownloadOrGeneratePCM;
    }

    public void setDownloadOrGeneratePCM(Boolean isDownloadOrGeneratePCM) {
        // Before onCreate assigns the LiveData, this call does nothing.
        if (this.isDownloadOrGeneratePCM != null) {
            this.isDownloadOrGeneratePCM.setValue(isDownloadOrGeneratePCM);
        }
    }

    private void actualCleanup() {
        // Cleared first so that a later scheduleCleanup can post again.
        isCleanupScheduled = false;
        clearAllBannerAds();
    }

    /**
     * Only one cleanup can be pending, and repeated calls do not extend it. Example: cleanUp at
     * t=0 posts for t=30 s, a trim-memory call at t=10 s adds nothing, and banners are cleared at
     * t=30 s.
     */
    private void scheduleCleanup() {
        if (!isCleanupScheduled) {
            isCleanupScheduled = true;
            cleanupHandler.postDelayed(cleanupRunnable, CLEANUP_DELAY);
        }
    }

    public void cancelScheduledCleanup() {
        if (isCleanupScheduled) {
            cleanupHandler.removeCallbacks(cleanupRunnable);
            isCleanupScheduled = false;
        }
    }

    /**
     * Interstitial loaders and preloaded ads are released at once, while banners wait 30 s so the
     * next screen can still reuse them through checkAndGetBannerAd.
     */
    public void cleanUp() {
        if (unifiedBanner != null) {
            unifiedBanner.clear();
            unifiedBanner = null;
        }

        if (unifiedInterstitialAdLoader != null) {
            unifiedInterstitialAdLoader.destroy();
            unifiedInterstitialAdLoader = null;
        }

        if (unifiedInterstitialAdLoader2 != null) {
            unifiedInterstitialAdLoader2.destroy();
            unifiedInterstitialAdLoader2 = null;
        }

        AdPreloadManager.getInstance().clear();

        scheduleCleanup();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 如果系统起兴清理后台进程，则进行我们的清理操作
        if (level >= TRIM_MEMORY_BACKGROUND) {
            scheduleCleanup();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory the 30-second delay is skipped and banners are cleared right away.
        actualCleanup();
    }
}
