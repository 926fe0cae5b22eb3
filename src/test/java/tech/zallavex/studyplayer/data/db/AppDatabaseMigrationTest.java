package tech.zallavex.studyplayer.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.data.db.resource.ResourceType;

/**
 * A version-1 file (word tables plus the old t_multimedia_resource, which MIGRATION_1_2 drops)
 * is opened through AppDatabase.getDatabase, so Room runs 1->2->3 and validates the v3 schema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseMigrationTest {

    @Test
    public void migratesVersion1FileAndRoundTripsThroughDaos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(AppDatabase.DATABASE_NAME), null);
        v1.execSQL("CREATE TABLE `t_vocabulary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `us_phone` TEXT, `uk_phone` TEXT, `us_speech` TEXT, `uk_speech` TEXT, `exam_types` TEXT, `translations` TEXT, `wfs` TEXT)");
        v1.execSQL("CREATE TABLE `t_wordbook` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `create_time` INTEGER, `update_time` INTEGER, `deleted` INTEGER)");
        v1.execSQL("CREATE UNIQUE INDEX `index_t_wordbook_word` ON `t_wordbook` (`word`)");
        v1.execSQL("CREATE TABLE `t_multimedia_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `resource_id` INTEGER, `title` TEXT)");
        v1.execSQL("CREATE INDEX `index_t_multimedia_resource_resource_id` ON `t_multimedia_resource` (`resource_id`)");
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-1-hash')");
        v1.execSQL("INSERT INTO t_wordbook (word, create_time, update_time, deleted) VALUES ('apple', 1000, 1000, 0)");
        v1.setVersion(1);
        v1.close();

        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        AppDatabase db = AppDatabase.getDatabase(context);
        try {
            WordbookDao words = db.wordbookDao();
            assertTrue(words.existByWord("apple"));
            WordBookEntity banana = new WordBookEntity("banana");
            banana.setUpdateTime(new Date(5000));
            words.add(banana);
            List<WordBookEntity> found = words.queryByUpdateTime(1000, 5001);
            assertEquals(Arrays.asList("apple", "banana"), Arrays.asList(found.get(0).getWord(), found.get(1).getWord()));
            assertEquals(new Date(1000), found.get(0).getCreateTime());
            assertEquals(new Date(5000), found.get(1).getUpdateTime());
            assertFalse(found.get(1).hasDeleted());
            words.logicDeleteByWord("banana");
            assertEquals(Collections.singletonList("apple"), words.checkExistingWords(new java.util.HashSet<>(Arrays.asList("apple", "banana"))));

            ResourceGroupDao groups = db.resourceGroupDao();
            ResourceGroupEntity group = new ResourceGroupEntity();
            group.setOriginalId(7L);
            group.setTitle("Peppa");
            group.setTags(Arrays.asList("kids", "cartoon"));
            group.setResourceSource(ResourceSource.BILIBILI);
            group.setResourceType(ResourceType.VIDEO);
            group.setCreateTime(new Date(2000));
            group.setIsFavorite(false);
            assertEquals(1, groups.batchInsert(Collections.singletonList(group)).size());
            groups.updateFavoriteByOriginalId(7L, true);
            ResourceGroupEntity back = groups.queryGroupById(7L);
            assertEquals("Peppa", back.getTitle());
            assertEquals(Arrays.asList("kids", "cartoon"), back.getTags());
            assertEquals(ResourceSource.BILIBILI, back.getResourceSource());
            assertEquals(ResourceType.VIDEO, back.getResourceType());
            assertEquals(new Date(2000), back.getCreateTime());
            assertTrue(groups.isFavorite(7L));

            try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT name FROM sqlite_master WHERE name = 't_multimedia_resource'")) {
                assertEquals(0, c.getCount());
            }
        } finally {
            db.close();
            instance.set(null, null);
        }
    }
}
