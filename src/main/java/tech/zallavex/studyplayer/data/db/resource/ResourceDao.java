/*
 * Declares resource-row access: bulk insert returning ids, setting, clearing and reading a per-id
 * downloaded flag, removal by original ids, and lookups by id or by observed group.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

public interface ResourceDao {

    List<Long> batchInsert(List<? extends ResourceEntity> entities);

    void setDownloaded(long id);

    void setNotDownloaded(long id);

    boolean queryDownloadedById(long id);

    void deleteByOriginalId(Set<Long> originalIds);

    LiveData<List<ResourceEntity>> queryByGroupId(long groupId);

    ResourceEntity queryById(long id);
}
