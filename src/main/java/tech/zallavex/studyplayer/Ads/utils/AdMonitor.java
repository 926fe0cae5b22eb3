/*
 * Keeps in-memory counts of ad requests, fills and failures, one AdStats per position id, in a
 * static map shared by all callers. The record methods look up or create the entry through
 * getOrCreateStats and update its counters. getStats returns that live entry, and clearStats drops
 * all entries.
 */
package tech.zallavex.studyplayer.Ads.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告监控工具类
 * 记录广告请求、成功、失败的统计信息
 */
public class AdMonitor {
    private static final String TAG = "AdMonitor";
    
    /**
     * 广告统计数据
     */
    public static class AdStats {
        public String posId;
        public String adType;
        public int requestCount = 0;
        public int successCount = 0;
        public int failCount = 0;
        public int totalEcpm = 0;
        public int maxEcpm = 0;
        public int lastErrorCode = 0;
        public String lastErrorMsg = "";

        /**
         * Mean eCPM over successful loads, or 0 when there are none. For example, a totalEcpm of
         * 900 over 3 successes gives 300.0.
         */
        public float getAvgEcpm() {
            return successCount > 0 ? (float) totalEcpm / successCount : 0;
        }

        /**
         * Success percentage of requests, or 0 when there are no requests. The float cast happens
         * before the division, so 3 successes out of 4 requests give 75.0 rather than 0.
         */
        public float getFillRate() {
            return requestCount > 0 ? (float) successCount / requestCount * 100 : 0;
        }
    }
    
    // 统计数据存储
    private static final Map<String, AdStats> adStatsMap = new HashMap<>();
    
    /**
     * 记录广告请求
     */
    public static void recordAdRequest(String posId, String adType) {
        AdStats stats = getOrCreateStats(posId, adType);
        stats.requestCount++;
    }
    
    /**
     * 记录广告成功
     */
    public static void recordAdSuccess(String posId, String adType, int ecpm) {
        AdStats stats = getOrCreateStats(posId, adType);
        stats.successCount++;
        stats.totalEcpm += ecpm;
        // maxEcpm starts at 0, so a zero or negative eCPM never changes it.
        if (ecpm > stats.maxEcpm) {
            stats.maxEcpm = ecpm;
        }
    }
    
    /**
     * 记录广告失败
     */
    public static void recordAdFail(String posId, String adType, int errorCode, String errorMsg) {
        AdStats stats = getOrCreateStats(posId, adType);
        stats.failCount++;
        stats.lastErrorCode = errorCode;
        stats.lastErrorMsg = errorMsg;
    }
    
    /**
     * adType is stored only when the entry is created. Later calls with another type keep the
     * first one.
     */
    private static AdStats getOrCreateStats(String posId, String adType) {
        AdStats stats = adStatsMap.get(posId);
        if (stats == null) {
            stats = new AdStats();
            stats.posId = posId;
            stats.adType = adType;
            adStatsMap.put(posId, stats);
        }
        return stats;
    }
    
    /**
     * 获取统计数据
     */
    public static AdStats getStats(String posId) {
        // Returns null for a position that was never recorded. The returned object is the map's
        // own entry, not a copy.
        return adStatsMap.get(posId);
    }
    
    /**
     * 输出统计数据（空实现）
     */
    public static void logStats() {
    }
    
    /**
     * 清空统计数据
     */
    public static void clearStats() {
        adStatsMap.clear();
    }
}
