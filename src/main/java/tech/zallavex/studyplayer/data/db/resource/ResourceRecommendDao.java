/*
 * Declares access to recommendations: a batch insert, a LiveData of all rows, a direct list of
 * recommended entries and a setter for the downloaded flag.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ResourceRecommendDao {
    void batchInsert(List<? extends ResourceRecommendEntity> resourceRecommendEntities);

    LiveData<List<ResourceRecommendEntity>> getAll();

    List<ResourceRecommendEntity> selectRecommendedResources();

    void setDownloaded(long id);
}
