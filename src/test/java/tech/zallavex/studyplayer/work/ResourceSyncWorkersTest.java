package tech.zallavex.studyplayer.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.AppDatabase;

/** The resource sync workers fill Room from the backend stand-in and drop what the server removed. */
@RunWith(RobolectricTestRunner.class)
public class ResourceSyncWorkersTest {
    @Rule public BackendRule backend = new BackendRule();

    private static ListenableWorker.Result run(Class<? extends ListenableWorker> worker) throws Exception {
        return TestListenableWorkerBuilder.from(RuntimeEnvironment.getApplication(), worker).build().startWork().get();
    }

    @Test
    public void workersFillRoomAndDropARemovedGroup() throws Exception {
        long kept = backend.server.addResourceGroup("Listening", "英语"), removed = backend.server.addResourceGroup("Old", "英语");
        long unit = backend.server.addResource(kept, "Unit 1", "u1.mp3", new byte[]{1}), gone = backend.server.addResource(removed, "Old 1", "o1.mp3", new byte[]{2});
        assertEquals(Boolean.TRUE, run(SyncResourceGroupWorker.class).getOutputData().getKeyValueMap().get(SyncResourceGroupWorker.KEY_RESOURCE_GROUP_SYNC_COMPLETED));
        assertTrue(run(SyncResourceWorker.class) instanceof ListenableWorker.Result.Success);
        AppDatabase db = InitApplication.getAppDatabase();
        assertEquals(1, db.resourceGroupDao().queryResourceNumByOriginalId(kept));
        assertEquals("Old", db.resourceGroupDao().queryGroupById(removed).getTitle());
        assertEquals("Unit 1", db.resourceDao().queryById(unit).getTitle());

        backend.server.removeResourceGroup(removed);
        run(SyncResourceGroupWorker.class);
        run(SyncResourceWorker.class);
        assertNull(db.resourceGroupDao().queryGroupById(removed));
        assertNull(db.resourceDao().queryById(gone));
        assertEquals("Listening", db.resourceGroupDao().queryGroupById(kept).getTitle());
    }
}
