package tech.zallavex.studyplayer.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.stub.backend.BackendServer;

/** The resource sync workers fill Room from the backend stand-in and drop what the server removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InitApplication.class)
public class ResourceSyncWorkersTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    private static ListenableWorker.Result run(Class<? extends ListenableWorker> worker) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return TestListenableWorkerBuilder.from(context, worker).build().startWork().get();
    }

    @Test
    public void workersFillRoomAndDropARemovedGroup() throws Exception {
        long kept = server.addResourceGroup("Listening", "英语"), removed = server.addResourceGroup("Old", "英语");
        long unit = server.addResource(kept, "Unit 1", "u1.mp3", new byte[]{1}), gone = server.addResource(removed, "Old 1", "o1.mp3", new byte[]{2});
        assertEquals(Boolean.TRUE, run(SyncResourceGroupWorker.class).getOutputData().getKeyValueMap().get(SyncResourceGroupWorker.KEY_RESOURCE_GROUP_SYNC_COMPLETED));
        assertTrue(run(SyncResourceWorker.class) instanceof ListenableWorker.Result.Success);
        assertTrue(run(SyncResourceRecommendWorker.class) instanceof ListenableWorker.Result.Success);
        AppDatabase db = InitApplication.getAppDatabase();
        assertEquals(1, db.resourceGroupDao().queryResourceNumByOriginalId(kept));
        assertEquals("Old", db.resourceGroupDao().queryGroupById(removed).getTitle());
        assertEquals("Unit 1", db.resourceDao().queryById(unit).getTitle());

        Thread.sleep(1100);
        server.removeResourceGroup(removed);
        run(SyncResourceGroupWorker.class);
        run(SyncResourceWorker.class);
        assertNull(db.resourceGroupDao().queryGroupById(removed));
        assertNull(db.resourceDao().queryById(gone));
        assertEquals("Listening", db.resourceGroupDao().queryGroupById(kept).getTitle());
    }
}
