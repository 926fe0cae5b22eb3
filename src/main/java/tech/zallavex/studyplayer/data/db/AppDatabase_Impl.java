/*
 * Implements AppDatabase for schema version 3: an open delegate creates, drops and validates five
 * tables, an invalidation tracker watches them, and each DAO getter builds its implementation
 * once. Room calls createAllTables on a new file, wraps migrations with onPreMigrate and
 * onPostMigrate, and calls onOpen each time. onValidateSchema builds an expected TableInfo per
 * table and compares it with what TableInfo.read finds. The same table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so those lists must stay in step. The DAO getters share this object as their lock and the
 * volatile fields as their cache.
 */
package tech.zallavex.studyplayer.data.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tech.zallavex.studyplayer.data.db.resource.ResourceDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceDao_Impl;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao_Impl;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendDao_Impl;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import unnamed.SqlExecutor;

/**
 * The unchecked warnings come from the raw HashSet used for each table's foreign-key set in
 * onValidateSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field caches one instance built on first use, and volatile makes the unlocked null
  // check in its getter see a fully constructed object written by another thread.
  private volatile VocabularyDao _vocabularyDao;

  private volatile WordbookDao _wordbookDao;

  private volatile ResourceGroupDao _resourceGroupDao;

  private volatile ResourceDao _resourceDao;

  private volatile ResourceRecommendDao _resourceRecommendDao;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Room compares version 3 with the version stored in the file to decide whether migrations
    // run. The first hash string is the same literal that createAllTables writes into
    // room_master_table, so the two must stay identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "f3b4e4634dd8b4dd5865c477ab6fd28d", "a87c75feed351ac624c3d196751383da") {
      @Override
      public void createAllTables(SQLiteConnection db) {
        // IF NOT EXISTS makes each statement harmless when the object is already there. Only
        // t_vocabulary and t_wordbook declare their id NOT NULL; the three resource tables leave
        // id nullable, and onValidateSchema expects exactly that.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_vocabulary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `us_phone` TEXT, `uk_phone` TEXT, `us_speech` TEXT, `uk_speech` TEXT, `exam_types` TEXT, `translations` TEXT, `wfs` TEXT)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_wordbook` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `create_time` INTEGER, `update_time` INTEGER, `deleted` INTEGER)", db);
        // Unique on word allows at most one row per word, but SQLite treats NULLs as distinct, so
        // several rows with a null word still fit.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_wordbook_word` ON `t_wordbook` (`word`)", db);
        // AUTOINCREMENT makes SQLite hand out ids that never repeat those of deleted rows, in this
        // table as in the other four.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` INTEGER, `title` TEXT, `icon` TEXT, `resource_source` TEXT, `resource_type` TEXT, `rank` INTEGER, `category` TEXT, `tags` TEXT, `resource_num` INTEGER, `resource_download_num` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `is_recommend` INTEGER, `is_favorite` INTEGER)", db);
        // original_id is unique per group row, while the is_favorite index below is a plain lookup
        // index that allows repeats.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_group_original_id` ON `t_resource_group` (`original_id`)", db);
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_group_is_favorite` ON `t_resource_group` (`is_favorite`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `url` TEXT, `original_group_id` INTEGER, `original_id` INTEGER, `icon` TEXT, `duration` TEXT, `resource_source` TEXT, `create_time` INTEGER, `update_time` INTEGER, `downloaded` INTEGER, `is_recommend` INTEGER)", db);
        // Many resources may share one original_group_id, so this index is non-unique, while the
        // next one keeps original_id unique across t_resource.
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_original_group_id` ON `t_resource` (`original_group_id`)", db);
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_original_id` ON `t_resource` (`original_id`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource_recommend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` INTEGER, `title` TEXT, `icon` TEXT, `resource_source` TEXT, `resource_type` TEXT, `category` TEXT, `tags` TEXT, `resource_num` INTEGER, `resource_download_num` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `url` TEXT, `original_group_id` INTEGER, `duration` TEXT, `downloaded` INTEGER, `is_recommend` INTEGER, `is_group` INTEGER)", db);
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_recommend_original_group_id` ON `t_resource_recommend` (`original_group_id`)", db);
        // Uniqueness covers the pair, so one original_id may appear once per is_group value: (7,
        // 1) and (7, 0) can both exist, but a second (7, 1) conflicts.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_recommend_original_id_is_group` ON `t_resource_recommend` (`original_id`, `is_group`)", db);
        // The schema identity lives in one row with id 42, and INSERT OR REPLACE overwrites that
        // row rather than adding another.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db);
        SqlExecutor.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b4e4634dd8b4dd5865c477ab6fd28d')", db);
      }

      @Override
      public void dropAllTables(SQLiteConnection db) {
        // Dropping a table in SQLite also drops its indices, so no DROP INDEX is needed;
        // room_master_table is left in place.
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_vocabulary`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_wordbook`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource_group`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource_recommend`", db);
      }

      @Override
      public void onCreate(SQLiteConnection db) {
      }

      @Override
      public void onOpen(SQLiteConnection db) {
        // Sets up the invalidation tracker on this connection so that writes to the tables listed
        // in createInvalidationTracker can reach observers.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SQLiteConnection db) {
        // Removes full-text-search sync triggers before migrations run, although none of the five
        // tables here is a full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SQLiteConnection db) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, so the message names
      // only that table; a valid result needs all five to match.
      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // The initial capacity equals the column count, nine here. The null argument is the
        // default value, and no column in the CREATE statement has a DEFAULT clause.
        final HashMap<String, TableInfo.Column> _columnsTVocabulary = new HashMap<String, TableInfo.Column>(9);
        // The primary key position (fourth argument) is 1 only for id. notNull (third) is true only
        // where the SQL says NOT NULL.
        _columnsTVocabulary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTVocabulary.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("us_phone", new TableInfo.Column("us_phone", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("uk_phone", new TableInfo.Column("uk_phone", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("us_speech", new TableInfo.Column("us_speech", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("uk_speech", new TableInfo.Column("uk_speech", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("exam_types", new TableInfo.Column("exam_types", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("translations", new TableInfo.Column("translations", "TEXT", false, 0, null, 1));
        _columnsTVocabulary.put("wfs", new TableInfo.Column("wfs", "TEXT", false, 0, null, 1));
        // No CREATE statement has a FOREIGN KEY clause, so each table expects an empty set;
        // t_vocabulary also has no indices.
        final HashSet _foreignKeysTVocabulary = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTVocabulary = new HashSet<TableInfo.Index>(0);
        // Name, columns, foreign keys and indices together make up the expected description, and
        // equals compares all four against what is read back.
        final TableInfo _infoTVocabulary = new TableInfo("t_vocabulary", _columnsTVocabulary, _foreignKeysTVocabulary, _indicesTVocabulary);
        // Reads the columns, foreign keys and indices actually stored in the file for this table.
        final TableInfo _existingTVocabulary = TableInfo.read(db, "t_vocabulary");
        // Any difference makes this fail, such as a changed column type, NOT NULL on one side
        // only, or an index that is missing or renamed.
        if (! _infoTVocabulary.equals(_existingTVocabulary)) {
          // The message names the table and its entity class, then prints both descriptions so the
          // differing part can be found.
          return new RoomOpenDelegate.ValidationResult(false, "t_vocabulary(tech.zallavex.studyplayer.data.db.VocabularyEntity).\n"
                  + " Expected:\n" + _infoTVocabulary + "\n"
                  + " Found:\n" + _existingTVocabulary);
        }
        // Wordbook expects five columns and one index; create_time, update_time and deleted are
        // nullable INTEGER columns, as in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTWordbook = new HashMap<String, TableInfo.Column>(5);
        _columnsTWordbook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTWordbook.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, 1));
        _columnsTWordbook.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsTWordbook.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
        _columnsTWordbook.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTWordbook = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTWordbook = new HashSet<TableInfo.Index>(1);
        // Must mirror the unique index created on word: same name, unique flag true, one column,
        // and ASC because the CREATE INDEX statement gives no order and ascending is the default.
        _indicesTWordbook.add(new TableInfo.Index("index_t_wordbook_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        final TableInfo _infoTWordbook = new TableInfo("t_wordbook", _columnsTWordbook, _foreignKeysTWordbook, _indicesTWordbook);
        final TableInfo _existingTWordbook = TableInfo.read(db, "t_wordbook");
        if (! _infoTWordbook.equals(_existingTWordbook)) {
          return new RoomOpenDelegate.ValidationResult(false, "t_wordbook(tech.zallavex.studyplayer.data.db.WordBookEntity).\n"
                  + " Expected:\n" + _infoTWordbook + "\n"
                  + " Found:\n" + _existingTWordbook);
        }
        final HashMap<String, TableInfo.Column> _columnsTResourceGroup = new HashMap<String, TableInfo.Column>(15);
        // This id keeps primary key position 1 but has a false notNull flag, matching the resource
        // tables' SQL; changing the flag or the SQL alone makes validation fail.
        _columnsTResourceGroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTResourceGroup.put("original_id", new TableInfo.Column("original_id", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("resource_source", new TableInfo.Column("resource_source", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("resource_type", new TableInfo.Column("resource_type", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("rank", new TableInfo.Column("rank", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsTResourceGroup.put("resource_num", new TableInfo.Column("resource_num", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("resource_download_num", new TableInfo.Column("resource_download_num", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", false, 0, null, 1));
        _columnsTResourceGroup.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTResourceGroup = new HashSet(0);
        // Holds two indices, the unique one on original_id and the plain one on is_favorite, and
        // HashSet equality compares them regardless of insertion order.
        final HashSet<TableInfo.Index> _indicesTResourceGroup = new HashSet<TableInfo.Index>(2);
        _indicesTResourceGroup.add(new TableInfo.Index("index_t_resource_group_original_id", true, Arrays.asList("original_id"), Arrays.asList("ASC")));
        // A second argument of false means this index allows duplicates, unlike the original_id
        // index above it.
        _indicesTResourceGroup.add(new TableInfo.Index("index_t_resource_group_is_favorite", false, Arrays.asList("is_favorite"), Arrays.asList("ASC")));
        final TableInfo _infoTResourceGroup = new TableInfo("t_resource_group", _columnsTResourceGroup, _foreignKeysTResourceGroup, _indicesTResourceGroup);
        final TableInfo _existingTResourceGroup = TableInfo.read(db, "t_resource_group");
        // When this check fails, t_vocabulary and t_wordbook have already matched, and the two
        // later tables are not read at all.
        if (! _infoTResourceGroup.equals(_existingTResourceGroup)) {
          return new RoomOpenDelegate.ValidationResult(false, "t_resource_group(tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity).\n"
                  + " Expected:\n" + _infoTResourceGroup + "\n"
                  + " Found:\n" + _existingTResourceGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsTResource = new HashMap<String, TableInfo.Column>(12);
        _columnsTResource.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTResource.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTResource.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTResource.put("original_group_id", new TableInfo.Column("original_group_id", "INTEGER", false, 0, null, 1));
        _columnsTResource.put("original_id", new TableInfo.Column("original_id", "INTEGER", false, 0, null, 1));
        _columnsTResource.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTResource.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsTResource.put("resource_source", new TableInfo.Column("resource_source", "TEXT", false, 0, null, 1));
        _columnsTResource.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsTResource.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
        _columnsTResource.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", false, 0, null, 1));
        _columnsTResource.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTResource = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTResource = new HashSet<TableInfo.Index>(2);
        _indicesTResource.add(new TableInfo.Index("index_t_resource_original_group_id", false, Arrays.asList("original_group_id"), Arrays.asList("ASC")));
        // The unique flag true mirrors CREATE UNIQUE INDEX on original_id, while the group-id
        // index before it is false.
        _indicesTResource.add(new TableInfo.Index("index_t_resource_original_id", true, Arrays.asList("original_id"), Arrays.asList("ASC")));
        final TableInfo _infoTResource = new TableInfo("t_resource", _columnsTResource, _foreignKeysTResource, _indicesTResource);
        final TableInfo _existingTResource = TableInfo.read(db, "t_resource");
        if (! _infoTResource.equals(_existingTResource)) {
          return new RoomOpenDelegate.ValidationResult(false, "t_resource(tech.zallavex.studyplayer.data.db.resource.ResourceEntity).\n"
                  + " Expected:\n" + _infoTResource + "\n"
                  + " Found:\n" + _existingTResource);
        }
        // Eighteen columns: all of t_resource_group's columns except rank and is_favorite, all of
        // t_resource's, plus is_group.
        final HashMap<String, TableInfo.Column> _columnsTResourceRecommend = new HashMap<String, TableInfo.Column>(18);
        _columnsTResourceRecommend.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTResourceRecommend.put("original_id", new TableInfo.Column("original_id", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("resource_source", new TableInfo.Column("resource_source", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("resource_type", new TableInfo.Column("resource_type", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("resource_num", new TableInfo.Column("resource_num", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("resource_download_num", new TableInfo.Column("resource_download_num", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("original_group_id", new TableInfo.Column("original_group_id", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        _columnsTResourceRecommend.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", false, 0, null, 1));
        _columnsTResourceRecommend.put("is_recommend", new TableInfo.Column("is_recommend", "INTEGER", false, 0, null, 1));
        // is_group has no NOT NULL, so rows may leave it null, and in the unique pair a null makes
        // the pair distinct from every other.
        _columnsTResourceRecommend.put("is_group", new TableInfo.Column("is_group", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTResourceRecommend = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesTResourceRecommend = new HashSet<TableInfo.Index>(2);
        _indicesTResourceRecommend.add(new TableInfo.Index("index_t_resource_recommend_original_group_id", false, Arrays.asList("original_group_id"), Arrays.asList("ASC")));
        // List order matters: (original_id, is_group) matches the CREATE statement, and a reversed
        // list would fail validation.
        _indicesTResourceRecommend.add(new TableInfo.Index("index_t_resource_recommend_original_id_is_group", true, Arrays.asList("original_id", "is_group"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTResourceRecommend = new TableInfo("t_resource_recommend", _columnsTResourceRecommend, _foreignKeysTResourceRecommend, _indicesTResourceRecommend);
        final TableInfo _existingTResourceRecommend = TableInfo.read(db, "t_resource_recommend");
        if (! _infoTResourceRecommend.equals(_existingTResourceRecommend)) {
          return new RoomOpenDelegate.ValidationResult(false, "t_resource_recommend(tech.zallavex.studyplayer.data.db.resource.ResourceRecommendEntity).\n"
                  + " Expected:\n" + _infoTResourceRecommend + "\n"
                  + " Found:\n" + _existingTResourceRecommend);
        }
        // Reached only when all five tables equal their expected descriptions.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text tables, which would need shadow
    // tables, and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these five table names, so a table missing here would never
    // notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_vocabulary","t_wordbook","t_resource_group","t_resource","t_resource_recommend");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from the five tables but keeps the tables; false is passed because no table
    // declares foreign keys.
    performClear(false, "t_vocabulary", "t_wordbook", "t_resource_group", "t_resource", "t_resource_recommend");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation lists, and all five
    // DAOs are included.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VocabularyDao.class, VocabularyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordbookDao.class, WordbookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceDao.class, ResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceGroupDao.class, ResourceGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceRecommendDao.class, ResourceRecommendDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migrations or specs exist, so both this set and the list below are empty, and
    // upgrades rely on the migrations AppDatabase adds by hand.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The fast path returns the cached DAO without locking. Otherwise it locks on this database, the
  // same lock all five getters use, and checks again so that two racing threads build only one
  // VocabularyDao_Impl.
  @Override
  public VocabularyDao vocabularyDao() {
    if (_vocabularyDao != null) {
      return _vocabularyDao;
    } else {
      synchronized(this) {
        if(_vocabularyDao == null) {
          // Passing this lets the DAO run its statements through this database instance.
          _vocabularyDao = new VocabularyDao_Impl(this);
        }
        // Returning inside the lock gives the caller the instance built by whichever thread won
        // the race.
        return _vocabularyDao;
      }
    }
  }

  @Override
  public WordbookDao wordbookDao() {
    if (_wordbookDao != null) {
      return _wordbookDao;
    } else {
      synchronized(this) {
        if(_wordbookDao == null) {
          _wordbookDao = new WordbookDao_Impl(this);
        }
        return _wordbookDao;
      }
    }
  }

  @Override
  public ResourceGroupDao resourceGroupDao() {
    if (_resourceGroupDao != null) {
      return _resourceGroupDao;
    } else {
      synchronized(this) {
        if(_resourceGroupDao == null) {
          _resourceGroupDao = new ResourceGroupDao_Impl(this);
        }
        return _resourceGroupDao;
      }
    }
  }

  @Override
  public ResourceDao resourceDao() {
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          _resourceDao = new ResourceDao_Impl(this);
        }
        return _resourceDao;
      }
    }
  }

  @Override
  public ResourceRecommendDao resourceRecommendDao() {
    if (_resourceRecommendDao != null) {
      return _resourceRecommendDao;
    } else {
      synchronized(this) {
        if(_resourceRecommendDao == null) {
          _resourceRecommendDao = new ResourceRecommendDao_Impl(this);
        }
        return _resourceRecommendDao;
      }
    }
  }
}
