/*
 * Declares the operations on resource groups: batch inserts that return ids, deletes by a set of
 * original ids, reading and updating the favorite flag, and lookups of icons, counts and tags.
 * Queries over category, tag and favorites return LiveData; the others return values directly.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

public interface ResourceGroupDao {
    List<Long> batchInsert(List<? extends ResourceGroupEntity> resourceGroups);

    void deleteByOriginalId(Set<Long> originalIds);

    boolean isFavorite(long groupId);

    LiveData<List<ResourceGroupEntity>> queryByCategory(String category);

    LiveData<List<ResourceGroupEntity>> queryByCategoryAndTag(String categoryName, String tagName);

    LiveData<List<ResourceGroupEntity>> queryFavoriteGroups();

    ResourceGroupEntity queryGroupById(long id);

    String queryIconById(long id);

    String queryIconByResourceOriginalId(long originalId);

    int queryResourceNumByOriginalId(long originalId);

    LiveData<List<String>> queryTagByCategoryName(String categoryName);

    void updateFavoriteByOriginalId(long originalId, boolean isFavorite);
}
