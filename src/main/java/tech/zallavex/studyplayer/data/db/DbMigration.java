/*
 * Defines the Room schema migrations as two static Migration objects, exposed through the getters
 * of a singleton INSTANCE. Version 1 to 2 creates the resource group, resource and recommendation
 * tables with their indexes and drops the multimedia resource table. Version 2 to 3 adds
 * is_favorite to groups and rebuilds the recommendation table without its rank column. Within each
 * migration the statements run in the order written, and later ones depend on tables that earlier
 * ones create or rename.
 */
package tech.zallavex.studyplayer.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DbMigration {

    public static final DbMigration INSTANCE = new DbMigration();

    /**
     * Step from schema version 1 to 2. IF NOT EXISTS and IF EXISTS make each create or drop do
     * nothing when the object is already in the state it targets.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // The unique index created below on original_id stops two groups from sharing one
            // original_id. is_recommend defaults to 0 for inserts that omit it.
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS "t_resource_group" (
                    	"id"	INTEGER PRIMARY KEY AUTOINCREMENT,
                        "original_id"	INTEGER,
                    	"title"	TEXT,
                    	"icon"	TEXT,
                        "resource_source"	TEXT,
                        "resource_type"	TEXT,
                    	"rank"	INTEGER,
                    	"category"	TEXT,
                    	"tags"	TEXT,
                    	"resource_num"	INTEGER,
                        "resource_download_num" INTEGER,
                    	"create_time"	INTEGER,
                    	"update_time"	INTEGER,
                        "is_recommend" INTEGER DEFAULT 0
                    );""");

            // downloaded and is_recommend default to 0. original_group_id is indexed below but is
            // not declared as a foreign key.
            db.execSQL("""
                    CREATE TABLE IF NOT EXISTS "t_resource" (
                    	"id"	INTEGER PRIMARY KEY AUTOINCREMENT,
                    	"title"	TEXT,
                    	"url"	TEXT,
                    	"original_group_id"	INTEGER,
                    	"original_id"	INTEGER,
                    	"icon"	TEXT,
                    	"duration"	TEXT,
                        "resource_source" TEXT,
                    	"create_time"	INTEGER,
                    	"update_time"	INTEGER,
                    	"downloaded"	INTEGER DEFAULT 0,
                        "is_recommend" INTEGER DEFAULT 0
                    );""");

            // The unique index is on original_id together with is_group. The same original_id may
            // therefore appear once for each is_group value, for example once with 1 and once with
            // 0.
            db.execSQL("""
                   CREATE TABLE IF NOT EXISTS "t_resource_recommend" (
                       "id" INTEGER PRIMARY KEY AUTOINCREMENT,
                       "original_id" INTEGER,
                       "title" TEXT,
                       "icon" TEXT,
                       "resource_source" TEXT,
                       "resource_type" TEXT,
                       "rank" INTEGER,
                       "category" TEXT,
                       "tags" TEXT,
                       "resource_num" INTEGER,
                       "resource_download_num" INTEGER,
                       "create_time" INTEGER,
                       "update_time" INTEGER,
                       "url" TEXT,
                       "original_group_id" INTEGER,
                       "duration" TEXT,
                       "downloaded" INTEGER,
                       "is_recommend" INTEGER,
                       "is_group" INTEGER
                   );""");

            db.execSQL("""
                    CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_original_id" ON "t_resource" (
                    	"original_id"
                    );""");

            db.execSQL("""
                    CREATE INDEX IF NOT EXISTS "index_t_resource_original_group_id" ON "t_resource" (
                    	"original_group_id"
                    );""");

            db.execSQL("""
                    CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_group_original_id" ON "t_resource_group" (
                    	"original_id"
                    );""");

            db.execSQL("""
                CREATE INDEX IF NOT EXISTS "index_t_resource_recommend_original_group_id" ON "t_resource_recommend" ("original_group_id");
                CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_recommend_original_id_is_group" ON "t_resource_recommend" ("original_id", "is_group");""");

            // This separate call is what creates the unique (original_id, is_group) index, because
            // only the first statement in the previous string runs.
            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_recommend_original_id_is_group" ON "t_resource_recommend" ("original_id", "is_group");""");

            // execSQL runs only the first statement of its string, so the table drop has its own
            // call (dropping the table also drops its index).
            db.execSQL("""
                    DROP INDEX IF EXISTS t_multimedia_resource.index_t_multimedia_resource_resource_id;""");
            db.execSQL("""
                    DROP TABLE IF EXISTS "t_multimedia_resource";""");

        }
    };

    /**
     * Step from schema version 2 to 3. The rank column is removed from the recommendation table by
     * creating a copy, moving the rows, dropping the old table and renaming the copy.
     */
    private static final Migration Migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("""
                    ALTER TABLE "t_resource_group" ADD COLUMN "is_favorite" INTEGER DEFAULT 0;""");

            db.execSQL("""
                    CREATE INDEX IF NOT EXISTS "index_t_resource_group_is_favorite" ON "t_resource_group" ("is_favorite");""");

            // Same columns as the version 2 table, minus rank.
            db.execSQL("""
                    CREATE TABLE "t_resource_recommend_tmp" (
                        "id" INTEGER PRIMARY KEY AUTOINCREMENT,
                        "original_id" INTEGER,
                        "title" TEXT,
                        "icon" TEXT,
                        "resource_source" TEXT,
                        "resource_type" TEXT,
                        "category" TEXT,
                        "tags" TEXT,
                        "resource_num" INTEGER,
                        "resource_download_num" INTEGER,
                        "create_time" INTEGER,
                        "update_time" INTEGER,
                        "url" TEXT,
                        "original_group_id" INTEGER,
                        "duration" TEXT,
                        "downloaded" INTEGER,
                        "is_recommend" INTEGER,
                        "is_group" INTEGER
                    );""");

            // Ids are copied explicitly, so each row keeps its id after the rename. The rank
            // values are not carried over.
            db.execSQL("""
                    INSERT INTO "t_resource_recommend_tmp" (id, original_id, title, icon, resource_source, resource_type, category, tags, resource_num, resource_download_num, create_time, update_time, url, original_group_id, duration, downloaded, is_recommend, is_group)
                    SELECT id, original_id, title, icon, resource_source, resource_type, category, tags, resource_num, resource_download_num, create_time, update_time, url, original_group_id, duration, downloaded, is_recommend, is_group
                    FROM "t_resource_recommend";""");

            // Must come after the copy and before the rename, because the target name stays taken
            // until the old table is gone.
            db.execSQL("""
                    DROP TABLE "t_resource_recommend";""");

            db.execSQL("""
                    ALTER TABLE "t_resource_recommend_tmp" RENAME TO "t_resource_recommend";""");

            // The old indexes went with the dropped table, so they are rebuilt on the renamed one.
            // As in version 1 to 2, the unique index actually comes from the next call.
            db.execSQL("""
                    CREATE INDEX IF NOT EXISTS "index_t_resource_recommend_original_group_id" ON "t_resource_recommend" ("original_group_id");
                    CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_recommend_original_id_is_group" ON "t_resource_recommend" ("original_id", "is_group");""");

            db.execSQL("""
                CREATE UNIQUE INDEX IF NOT EXISTS "index_t_resource_recommend_original_id_is_group" ON "t_resource_recommend" ("original_id", "is_group");""");

            // Sets the AUTOINCREMENT counter to the largest copied id so that new rows are
            // numbered after it; with ids up to 57, the next insert gets 58. If no sqlite_sequence
            // row has this name, nothing changes.
            db.execSQL("""
                    UPDATE sqlite_sequence SET seq = (SELECT MAX(id) FROM t_resource_recommend) WHERE name = 't_resource_recommend';""");

        }
    };

    private DbMigration() {}

    public final Migration getMIGRATION_1_2() {
            return MIGRATION_1_2;
        }

    public final Migration getMigration_2_3() {
        return Migration_2_3;
    }
}
