/*
 * Declares inserting a token usage record and observing, as LiveData, the token total over a time
 * range.
 */
package tech.zallavex.studyplayer.data.db;

import androidx.lifecycle.LiveData;

public interface TokenUsageDao {
    void insert(TokenUsageEntity usage);

    /**
     * 查询指定时间段内的 token 总数
     */
    LiveData<Long> getTotalTokensDuring(Long startTime, Long endTime);
}
