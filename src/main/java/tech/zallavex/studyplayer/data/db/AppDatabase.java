/*
 * Hands out one shared Room database instance, built on first request with two migrations
 * registered. It also declares the five DAO accessors that AppDatabase_Impl implements.
 */
package tech.zallavex.studyplayer.data.db;

import android.content.Context;

import tech.zallavex.studyplayer.data.db.resource.ResourceDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "study_player_db";

    public abstract VocabularyDao vocabularyDao();

    public abstract WordbookDao wordbookDao();

    public abstract ResourceGroupDao resourceGroupDao();

    public abstract ResourceDao resourceDao();

    public abstract ResourceRecommendDao resourceRecommendDao();

    /**
     * The field is volatile so the unlocked null check in getDatabase sees a fully built instance,
     * and the second check inside the lock stops two racing threads from building two databases.
     */
    private static volatile AppDatabase INSTANCE = null;

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME);
                    // Without this, Room throws when a query runs on the main thread.
                    builder.allowMainThreadQueries();
                    builder.addMigrations(DbMigration.INSTANCE.getMIGRATION_1_2(), DbMigration.INSTANCE.getMigration_2_3());
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }
}
