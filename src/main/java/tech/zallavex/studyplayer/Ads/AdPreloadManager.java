/*
 * Holds at most one interstitial ad loader, created and told to load ahead of time, so a later
 * screen can take it instead of starting a fresh request. A process-wide instance, reached through
 * getInstance, keeps that loader and a busy flag between calls. preloadInterstitialAd fills the
 * slot only while it is empty or holds an invalid ad. getPreloadedInterstitialAd hands the ad out
 * once and empties the slot, and clear destroys whatever is held.
 */
package tech.zallavex.studyplayer.Ads;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 广告预加载管理器 - 预加载插屏广告
 */
public class AdPreloadManager {
    
    private static final String TAG = "AdPreloadManager";
    
    // 单例实例
    private static AdPreloadManager instance;
    
    // 预加载的插屏广告
    private UnifiedInterstitialAdLoader preloadedInterstitialAd;
    
    // 插屏广告预加载状态标志
    private boolean isInterstitialPreloading = false;
    
    // Context引用
    private WeakReference<Context> contextRef;
    
    private AdPreloadManager() {
        // 私有构造函数，确保单例
    }
    
    /**
     * 获取AdPreloadManager单例实例
     */
    public static synchronized AdPreloadManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new AdPreloadManager();
        }
        return instance;
    }
    
    /**
     * 初始化预加载管理器
     */
    public void init(Context context) {
        // Only the application context is kept, and only weakly, so an Activity passed in is not
        // held by the singleton.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }
    
    /**
     * 预加载插屏广告
     */
    public void preloadInterstitialAd(Context context, String appId, String posId) {
        // 检查是否已经在预加载或已预加载
        if (isInterstitialPreloading || 
            (preloadedInterstitialAd != null && preloadedInterstitialAd.isValidAd())) {
            return;
        }
        
        // The flag is true only while the loader is constructed and loadAd runs. It is cleared on
        // both the normal path and the exception path.
        isInterstitialPreloading = true;
        try {
            preloadedInterstitialAd = new UnifiedInterstitialAdLoader(context, appId, posId);
            preloadedInterstitialAd.loadAd();
            isInterstitialPreloading = false;
        } catch (Exception e) {
            isInterstitialPreloading = false;
            preloadedInterstitialAd = null;
            Log.e(TAG, "预加载插屏广告异常", e);
        }
    }
    
    /**
     * 获取预加载的插屏广告（并清除预加载状态，确保只使用一次）
     * @return 预加载的UnifiedInterstitialAdLoader，如果没有则返回null
     */
    public UnifiedInterstitialAdLoader getPreloadedInterstitialAd() {
        if (preloadedInterstitialAd != null && preloadedInterstitialAd.isValidAd()) {
            UnifiedInterstitialAdLoader ad = preloadedInterstitialAd;
            // 立即清除预加载状态，确保只使用一次
            preloadedInterstitialAd = null;
            return ad;
        }
        return null;
    }
    
    /**
     * 检查是否有有效的预加载插屏广告
     */
    public boolean hasValidPreloadedInterstitialAd() {
        return preloadedInterstitialAd != null && preloadedInterstitialAd.isValidAd();
    }
    
    
    /**
     * 清理所有预加载的广告资源
     */
    public void clear() {
        if (preloadedInterstitialAd != null) {
            preloadedInterstitialAd.destroy();
            preloadedInterstitialAd = null;
        }
        
        isInterstitialPreloading = false;
    }
    
}
