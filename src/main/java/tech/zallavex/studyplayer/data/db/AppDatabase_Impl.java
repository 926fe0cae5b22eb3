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

import unnamed.ColumnInfo;
import unnamed.DbUtils;
import unnamed.IndexInfo;
import unnamed.InvalidationTracker;
import unnamed.Migration;
import unnamed.OpenDelegate;
import unnamed.Resource2;
import unnamed.SqlExecutor;
import unnamed.TableInfo;
import unnamed.TableInfoReader;
import unnamed.ValidationResult;

/**
 * Concrete database that supplies the schema SQL, the schema check and the lazily created DAOs.
 * The SQL in createAllTables and the expectations in onValidateSchema must describe the same
 * tables, or validation fails on open.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO fields are volatile so the unlocked null check in each getter sees a fully constructed
  // DAO.
  private volatile VocabularyDao _vocabularyDao;

  private volatile WordbookDao _wordbookDao;

  private volatile ResourceGroupDao _resourceGroupDao;

  private volatile ResourceDao _resourceDao;

  private volatile ResourceRecommendDao _resourceRecommendDao;

  @Override
  public OpenDelegate createOpenDelegate() {
    // The version here must stay 3 to match the migrations in AppDatabase. The first hash must
    // equal the one written into room_master_table in createAllTables.
    final OpenDelegate _openDelegate = new OpenDelegate(3, "f3b4e4634dd8b4dd5865c477ab6fd28d", "a87c9aeb6bb3d91df033367284f1cb9e") {
      @Override
      public void createAllTables(Resource2 db) {
        // Only t_vocabulary and t_wordbook declare id NOT NULL; the resource tables leave id
        // nullable, and the validation below mirrors this difference.
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_vocabulary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `us_phone` TEXT, `uk_phone` TEXT, `us_speech` TEXT, `uk_speech` TEXT, `exam_types` TEXT, `translations` TEXT, `wfs` TEXT)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_wordbook` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT, `create_time` INTEGER, `update_time` INTEGER, `deleted` INTEGER)", db);
        // Unique on word, so a duplicate word cannot become a second row. A row flagged as deleted
        // still occupies its word in this index.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_wordbook_word` ON `t_wordbook` (`word`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` INTEGER, `title` TEXT, `icon` TEXT, `resource_source` TEXT, `resource_type` TEXT, `rank` INTEGER, `category` TEXT, `tags` TEXT, `resource_num` INTEGER, `resource_download_num` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `is_recommend` INTEGER, `is_favorite` INTEGER)", db);
        // One local group per original_id. SQLite treats NULLs as distinct under UNIQUE, so
        // several rows with a NULL original_id are allowed.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_group_original_id` ON `t_resource_group` (`original_id`)", db);
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_group_is_favorite` ON `t_resource_group` (`is_favorite`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `url` TEXT, `original_group_id` INTEGER, `original_id` INTEGER, `icon` TEXT, `duration` TEXT, `resource_source` TEXT, `create_time` INTEGER, `update_time` INTEGER, `downloaded` INTEGER, `is_recommend` INTEGER)", db);
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_original_group_id` ON `t_resource` (`original_group_id`)", db);
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_original_id` ON `t_resource` (`original_id`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS `t_resource_recommend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `original_id` INTEGER, `title` TEXT, `icon` TEXT, `resource_source` TEXT, `resource_type` TEXT, `category` TEXT, `tags` TEXT, `resource_num` INTEGER, `resource_download_num` INTEGER, `create_time` INTEGER, `update_time` INTEGER, `url` TEXT, `original_group_id` INTEGER, `duration` TEXT, `downloaded` INTEGER, `is_recommend` INTEGER, `is_group` INTEGER)", db);
        SqlExecutor.execute("CREATE INDEX IF NOT EXISTS `index_t_resource_recommend_original_group_id` ON `t_resource_recommend` (`original_group_id`)", db);
        // Uniqueness is on the pair, so the same original_id may appear once with each is_group
        // value.
        SqlExecutor.execute("CREATE UNIQUE INDEX IF NOT EXISTS `index_t_resource_recommend_original_id_is_group` ON `t_resource_recommend` (`original_id`, `is_group`)", db);
        SqlExecutor.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db);
        // The fixed row id makes INSERT OR REPLACE overwrite the same single row, so the table
        // never holds more than one hash.
        SqlExecutor.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b4e4634dd8b4dd5865c477ab6fd28d')", db);
      }

      @Override
      public void dropAllTables(Resource2 db) {
        // room_master_table is not dropped. A later createAllTables keeps it through IF NOT EXISTS
        // and overwrites its hash. Indexes go away with their tables in SQLite.
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_vocabulary`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_wordbook`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource_group`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource`", db);
        SqlExecutor.execute("DROP TABLE IF EXISTS `t_resource_recommend`", db);
      }

      @Override
      public void onCreate(Resource2 db) {
      }

      @Override
      public void onOpen(Resource2 db) {
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(Resource2 db) {
        DbUtils.prepareForMigration(db);
      }

      @Override
      public void onPostMigrate(Resource2 db) {
      }

      // Checks the tables one by one and returns at the first mismatch with both the expected and
      // found shapes in the message, so later tables are not examined. The result is valid only if
      // all five match.
      @Override
      public ValidationResult onValidateSchema(Resource2 db) {
        // Each map's initial capacity equals its column count (9, 5, 15, 12, 18); it is only a
        // sizing hint.
        final HashMap<String, ColumnInfo> _columnsTVocabulary = new HashMap<String, ColumnInfo>(9);
        // The first argument is 1 only for the primary key id. The last is true only where the SQL
        // says NOT NULL.
        _columnsTVocabulary.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsTVocabulary.put("word", new ColumnInfo(0, 1, "word", "TEXT", null, false));
        _columnsTVocabulary.put("us_phone", new ColumnInfo(0, 1, "us_phone", "TEXT", null, false));
        _columnsTVocabulary.put("uk_phone", new ColumnInfo(0, 1, "uk_phone", "TEXT", null, false));
        _columnsTVocabulary.put("us_speech", new ColumnInfo(0, 1, "us_speech", "TEXT", null, false));
        _columnsTVocabulary.put("uk_speech", new ColumnInfo(0, 1, "uk_speech", "TEXT", null, false));
        _columnsTVocabulary.put("exam_types", new ColumnInfo(0, 1, "exam_types", "TEXT", null, false));
        _columnsTVocabulary.put("translations", new ColumnInfo(0, 1, "translations", "TEXT", null, false));
        _columnsTVocabulary.put("wfs", new ColumnInfo(0, 1, "wfs", "TEXT", null, false));
        // Empty because no table declares foreign keys; a foreign key added to the SQL must also
        // be added here.
        final HashSet _foreignKeysTVocabulary = new HashSet(0);
        final HashSet<IndexInfo> _indicesTVocabulary = new HashSet<IndexInfo>(0);
        final TableInfo _infoTVocabulary = new TableInfo("t_vocabulary", _columnsTVocabulary, _foreignKeysTVocabulary, _indicesTVocabulary);
        final TableInfo _existingTVocabulary = TableInfoReader.readTableInfo("t_vocabulary", db);
        // equals compares columns, types, nullability and indexes, so any one difference fails the
        // check.
        if (! _infoTVocabulary.equals(_existingTVocabulary)) {
          return new ValidationResult(false, "t_vocabulary(tech.zallavex.studyplayer.data.db.VocabularyEntity).\n"
                  + " Expected:\n" + _infoTVocabulary + "\n"
                  + " Found:\n" + _existingTVocabulary);
        }
        final HashMap<String, ColumnInfo> _columnsTWordbook = new HashMap<String, ColumnInfo>(5);
        _columnsTWordbook.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
        _columnsTWordbook.put("word", new ColumnInfo(0, 1, "word", "TEXT", null, false));
        _columnsTWordbook.put("create_time", new ColumnInfo(0, 1, "create_time", "INTEGER", null, false));
        _columnsTWordbook.put("update_time", new ColumnInfo(0, 1, "update_time", "INTEGER", null, false));
        _columnsTWordbook.put("deleted", new ColumnInfo(0, 1, "deleted", "INTEGER", null, false));
        final HashSet _foreignKeysTWordbook = new HashSet(0);
        final HashSet<IndexInfo> _indicesTWordbook = new HashSet<IndexInfo>(1);
        // Name, uniqueness, columns and sort order must match the CREATE INDEX statement exactly.
        _indicesTWordbook.add(new IndexInfo("index_t_wordbook_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        final TableInfo _infoTWordbook = new TableInfo("t_wordbook", _columnsTWordbook, _foreignKeysTWordbook, _indicesTWordbook);
        final TableInfo _existingTWordbook = TableInfoReader.readTableInfo("t_wordbook", db);
        if (! _infoTWordbook.equals(_existingTWordbook)) {
          return new ValidationResult(false, "t_wordbook(tech.zallavex.studyplayer.data.db.WordBookEntity).\n"
                  + " Expected:\n" + _infoTWordbook + "\n"
                  + " Found:\n" + _existingTWordbook);
        }
        final HashMap<String, ColumnInfo> _columnsTResourceGroup = new HashMap<String, ColumnInfo>(15);
        // Unlike t_vocabulary, id is not NOT NULL here, matching the SQL for t_resource_group.
        _columnsTResourceGroup.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
        _columnsTResourceGroup.put("original_id", new ColumnInfo(0, 1, "original_id", "INTEGER", null, false));
        _columnsTResourceGroup.put("title", new ColumnInfo(0, 1, "title", "TEXT", null, false));
        _columnsTResourceGroup.put("icon", new ColumnInfo(0, 1, "icon", "TEXT", null, false));
        _columnsTResourceGroup.put("resource_source", new ColumnInfo(0, 1, "resource_source", "TEXT", null, false));
        _columnsTResourceGroup.put("resource_type", new ColumnInfo(0, 1, "resource_type", "TEXT", null, false));
        _columnsTResourceGroup.put("rank", new ColumnInfo(0, 1, "rank", "INTEGER", null, false));
        _columnsTResourceGroup.put("category", new ColumnInfo(0, 1, "category", "TEXT", null, false));
        _columnsTResourceGroup.put("tags", new ColumnInfo(0, 1, "tags", "TEXT", null, false));
        _columnsTResourceGroup.put("resource_num", new ColumnInfo(0, 1, "resource_num", "INTEGER", null, false));
        _columnsTResourceGroup.put("resource_download_num", new ColumnInfo(0, 1, "resource_download_num", "INTEGER", null, false));
        _columnsTResourceGroup.put("create_time", new ColumnInfo(0, 1, "create_time", "INTEGER", null, false));
        _columnsTResourceGroup.put("update_time", new ColumnInfo(0, 1, "update_time", "INTEGER", null, false));
        _columnsTResourceGroup.put("is_recommend", new ColumnInfo(0, 1, "is_recommend", "INTEGER", null, false));
        _columnsTResourceGroup.put("is_favorite", new ColumnInfo(0, 1, "is_favorite", "INTEGER", null, false));
        final HashSet _foreignKeysTResourceGroup = new HashSet(0);
        final HashSet<IndexInfo> _indicesTResourceGroup = new HashSet<IndexInfo>(2);
        _indicesTResourceGroup.add(new IndexInfo("index_t_resource_group_original_id", true, Arrays.asList("original_id"), Arrays.asList("ASC")));
        _indicesTResourceGroup.add(new IndexInfo("index_t_resource_group_is_favorite", false, Arrays.asList("is_favorite"), Arrays.asList("ASC")));
        final TableInfo _infoTResourceGroup = new TableInfo("t_resource_group", _columnsTResourceGroup, _foreignKeysTResourceGroup, _indicesTResourceGroup);
        final TableInfo _existingTResourceGroup = TableInfoReader.readTableInfo("t_resource_group", db);
        if (! _infoTResourceGroup.equals(_existingTResourceGroup)) {
          return new ValidationResult(false, "t_resource_group(tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity).\n"
                  + " Expected:\n" + _infoTResourceGroup + "\n"
                  + " Found:\n" + _existingTResourceGroup);
        }
        final HashMap<String, ColumnInfo> _columnsTResource = new HashMap<String, ColumnInfo>(12);
        _columnsTResource.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
        _columnsTResource.put("title", new ColumnInfo(0, 1, "title", "TEXT", null, false));
        _columnsTResource.put("url", new ColumnInfo(0, 1, "url", "TEXT", null, false));
        _columnsTResource.put("original_group_id", new ColumnInfo(0, 1, "original_group_id", "INTEGER", null, false));
        _columnsTResource.put("original_id", new ColumnInfo(0, 1, "original_id", "INTEGER", null, false));
        _columnsTResource.put("icon", new ColumnInfo(0, 1, "icon", "TEXT", null, false));
        _columnsTResource.put("duration", new ColumnInfo(0, 1, "duration", "TEXT", null, false));
        _columnsTResource.put("resource_source", new ColumnInfo(0, 1, "resource_source", "TEXT", null, false));
        _columnsTResource.put("create_time", new ColumnInfo(0, 1, "create_time", "INTEGER", null, false));
        _columnsTResource.put("update_time", new ColumnInfo(0, 1, "update_time", "INTEGER", null, false));
        _columnsTResource.put("downloaded", new ColumnInfo(0, 1, "downloaded", "INTEGER", null, false));
        _columnsTResource.put("is_recommend", new ColumnInfo(0, 1, "is_recommend", "INTEGER", null, false));
        final HashSet _foreignKeysTResource = new HashSet(0);
        final HashSet<IndexInfo> _indicesTResource = new HashSet<IndexInfo>(2);
        _indicesTResource.add(new IndexInfo("index_t_resource_original_group_id", false, Arrays.asList("original_group_id"), Arrays.asList("ASC")));
        _indicesTResource.add(new IndexInfo("index_t_resource_original_id", true, Arrays.asList("original_id"), Arrays.asList("ASC")));
        final TableInfo _infoTResource = new TableInfo("t_resource", _columnsTResource, _foreignKeysTResource, _indicesTResource);
        final TableInfo _existingTResource = TableInfoReader.readTableInfo("t_resource", db);
        if (! _infoTResource.equals(_existingTResource)) {
          return new ValidationResult(false, "t_resource(tech.zallavex.studyplayer.data.db.resource.ResourceEntity).\n"
                  + " Expected:\n" + _infoTResource + "\n"
                  + " Found:\n" + _existingTResource);
        }
        final HashMap<String, ColumnInfo> _columnsTResourceRecommend = new HashMap<String, ColumnInfo>(18);
        _columnsTResourceRecommend.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
        _columnsTResourceRecommend.put("original_id", new ColumnInfo(0, 1, "original_id", "INTEGER", null, false));
        _columnsTResourceRecommend.put("title", new ColumnInfo(0, 1, "title", "TEXT", null, false));
        _columnsTResourceRecommend.put("icon", new ColumnInfo(0, 1, "icon", "TEXT", null, false));
        _columnsTResourceRecommend.put("resource_source", new ColumnInfo(0, 1, "resource_source", "TEXT", null, false));
        _columnsTResourceRecommend.put("resource_type", new ColumnInfo(0, 1, "resource_type", "TEXT", null, false));
        _columnsTResourceRecommend.put("category", new ColumnInfo(0, 1, "category", "TEXT", null, false));
        _columnsTResourceRecommend.put("tags", new ColumnInfo(0, 1, "tags", "TEXT", null, false));
        _columnsTResourceRecommend.put("resource_num", new ColumnInfo(0, 1, "resource_num", "INTEGER", null, false));
        _columnsTResourceRecommend.put("resource_download_num", new ColumnInfo(0, 1, "resource_download_num", "INTEGER", null, false));
        _columnsTResourceRecommend.put("create_time", new ColumnInfo(0, 1, "create_time", "INTEGER", null, false));
        _columnsTResourceRecommend.put("update_time", new ColumnInfo(0, 1, "update_time", "INTEGER", null, false));
        _columnsTResourceRecommend.put("url", new ColumnInfo(0, 1, "url", "TEXT", null, false));
        _columnsTResourceRecommend.put("original_group_id", new ColumnInfo(0, 1, "original_group_id", "INTEGER", null, false));
        _columnsTResourceRecommend.put("duration", new ColumnInfo(0, 1, "duration", "TEXT", null, false));
        _columnsTResourceRecommend.put("downloaded", new ColumnInfo(0, 1, "downloaded", "INTEGER", null, false));
        _columnsTResourceRecommend.put("is_recommend", new ColumnInfo(0, 1, "is_recommend", "INTEGER", null, false));
        _columnsTResourceRecommend.put("is_group", new ColumnInfo(0, 1, "is_group", "INTEGER", null, false));
        final HashSet _foreignKeysTResourceRecommend = new HashSet(0);
        final HashSet<IndexInfo> _indicesTResourceRecommend = new HashSet<IndexInfo>(2);
        _indicesTResourceRecommend.add(new IndexInfo("index_t_resource_recommend_original_group_id", false, Arrays.asList("original_group_id"), Arrays.asList("ASC")));
        // Column order in this list matters; it must stay original_id then is_group, as in the
        // SQL.
        _indicesTResourceRecommend.add(new IndexInfo("index_t_resource_recommend_original_id_is_group", true, Arrays.asList("original_id", "is_group"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTResourceRecommend = new TableInfo("t_resource_recommend", _columnsTResourceRecommend, _foreignKeysTResourceRecommend, _indicesTResourceRecommend);
        final TableInfo _existingTResourceRecommend = TableInfoReader.readTableInfo("t_resource_recommend", db);
        if (! _infoTResourceRecommend.equals(_existingTResourceRecommend)) {
          return new ValidationResult(false, "t_resource_recommend(tech.zallavex.studyplayer.data.db.resource.ResourceRecommendEntity).\n"
                  + " Expected:\n" + _infoTResourceRecommend + "\n"
                  + " Found:\n" + _existingTResourceRecommend);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the five tables created above.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_vocabulary","t_wordbook","t_resource_group","t_resource","t_resource_recommend");
  }

  @Override
  public void clearAllTables() {
    // room_master_table is not listed, so clearing keeps the identity hash while emptying all five
    // data tables.
    performClear(false, "t_vocabulary", "t_wordbook", "t_resource_group", "t_resource", "t_resource_recommend");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces. HashMap order is irrelevant, so the listing order here carries
    // no meaning.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VocabularyDao.class, VocabularyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordbookDao.class, WordbookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceDao.class, ResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceGroupDao.class, ResourceGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceRecommendDao.class, ResourceRecommendDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist; schema changes go only through the manual
    // migrations registered in AppDatabase.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Lazy creation with double-checked locking. The fast path skips the lock once set, and the
  // check inside the lock ensures only one DAO per database. The other DAO getters follow the same
  // rule.
  @Override
  public VocabularyDao vocabularyDao() {
    if (_vocabularyDao != null) {
      return _vocabularyDao;
    } else {
      synchronized(this) {
        if(_vocabularyDao == null) {
          _vocabularyDao = new VocabularyDao_Impl(this);
        }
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
