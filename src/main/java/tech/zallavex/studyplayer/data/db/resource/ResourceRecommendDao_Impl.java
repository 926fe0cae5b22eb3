/*
 * Reads and writes the t_resource_recommend table, and builds recommendation entities from the
 * rows of t_resource and t_resource_group that have is_recommend = 1. Writes go through one insert
 * adapter whose bind step turns each entity field into a SQL value. Reads turn each result row
 * back into a ResourceRecommendEntity with the same conversions in reverse: enums as their names,
 * booleans as 1/0, dates through DateConverter and tags through one shared StringListConverter.
 * batchInsert, setDownloaded and selectRecommendedResources run synchronously through
 * DbUtil.performBlocking, while getAll returns LiveData that re-runs its query whenever
 * t_resource_recommend changes. selectRecommendedResources reads only the two source tables, never
 * t_resource_recommend itself.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import tech.zallavex.studyplayer.data.db.converter.DateConverter;
import tech.zallavex.studyplayer.data.db.converter.StringListConverter;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import unnamed.DbUtil;

/**
 * The row readers build raw ArrayLists and return them as raw List, which the public methods hand
 * back as List<ResourceRecommendEntity>; the suppression covers those unchecked conversions.
 */
@SuppressWarnings("unchecked")
public final class ResourceRecommendDao_Impl implements ResourceRecommendDao {
  /**
   * Database handle shared by every call: the blocking operations run against it, and getAll takes
   * its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every batchInsert; its SQL column list and its
   * bind indices must agree.
   */
  private final EntityInsertAdapter<ResourceRecommendEntity> __insertAdapterOfResourceRecommendEntity;

  /**
   * One converter instance serves both the tag binding on insert and the tag reading in both
   * queries, so stored tag text goes out and comes back through the same object.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  /**
   * Only stores the database and builds the insert adapter; no SQL runs here.
   */
  public ResourceRecommendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfResourceRecommendEntity = new EntityInsertAdapter<ResourceRecommendEntity>() {
      @Override
      public String createQuery() {
        // The 18 columns listed here match bind indices 1 through 18 in order, so adding or moving
        // a column means changing both places. OR REPLACE means that a row clashing on the id key
        // or on the unique original_id index is deleted before the new one goes in: inserting two
        // entities with original_id 42 leaves one row holding the second entity's values.
        return "INSERT OR REPLACE INTO `t_resource_recommend` (`id`,`original_id`,`title`,`icon`,`resource_source`,`resource_type`,`category`,`tags`,`resource_num`,`resource_download_num`,`create_time`,`update_time`,`url`,`original_group_id`,`duration`,`downloaded`,`is_recommend`,`is_group`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable field binds NULL when absent instead of failing, so any column can be empty
      // on insert.
      @Override
      public void bind(SQLiteStatement statement, ResourceRecommendEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getOriginalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getOriginalId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, value.getTitle());
        }
        if (value.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, value.getIcon());
        }
        // Enum columns store the constant's name. A null enum is turned into NULL before the
        // switch is reached, because a Java switch on null throws NullPointerException.
        final String _tmp;
        if (value.getResourceSource() == null) {
          _tmp = null;
        } else {
          _tmp = __ResourceSource_enumToString(value.getResourceSource());
        }
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        final String _tmp_1;
        if (value.getResourceType() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = __ResourceType_enumToString(value.getResourceType());
        }
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        if (value.getCategory() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, value.getCategory());
        }
        // Unlike the other fields, tags goes to the converter even when null, so
        // StringListConverter decides what an absent list is stored as; only a null result from it
        // binds NULL.
        final String _tmp_2 = __stringListConverter.fromList(value.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp_2);
        }
        if (value.getResourceNum() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getResourceNum().longValue());
        }
        if (value.getResourceDownloadNum() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getResourceDownloadNum());
        }
        // Dates are stored as the Long that DateConverter returns; a null result binds NULL.
        final Long _tmp_3 = DateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        final Long _tmp_4 = DateConverter.dateToTimestamp(value.getUpdatedTime());
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        if (value.getUrl() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, value.getUrl());
        }
        if (value.getOriginalGroupId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getOriginalGroupId());
        }
        if (value.getDuration() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, value.getDuration());
        }
        // Booleans become 1 for true, 0 for false and NULL when unset, the same encoding the
        // readers reverse with != 0.
        final Integer _tmp_5;
        if (value.getDownloaded() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDownloaded() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5.longValue());
        }
        final Integer _tmp_6;
        if (value.getIsRecommend() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getIsRecommend() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6.longValue());
        }
        final Integer _tmp_7;
        if (value.getIsGroup() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getIsGroup() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_7.longValue());
        }
      }
    };
  }

  /**
   * Writes each ResourceSource as its constant name, so the stored text is BILIBILI, OSS or
   * TRANSLATE. A constant added to the enum without a matching case here makes any insert that
   * carries it throw IllegalArgumentException.
   */
  private String __ResourceSource_enumToString(ResourceSource _value) {
    switch (_value) {
      case BILIBILI: return "BILIBILI";
      case OSS: return "OSS";
      case TRANSLATE: return "TRANSLATE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
              + _value);
    }
  }

  /**
   * Same scheme for ResourceType: VIDEO, AUDIO or TEXT; anything else throws.
   */
  private String __ResourceType_enumToString(ResourceType _value) {
    switch (_value) {
      case VIDEO: return "VIDEO";
      case AUDIO: return "AUDIO";
      case TEXT: return "TEXT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
              + _value);
    }
  }

  /**
   * Reverse of the enum writer. Matching is exact and case-sensitive, so a stored "oss" or any
   * unlisted text throws IllegalArgumentException, and the exception ends the whole read rather
   * than skipping that row.
   */
  private ResourceSource __ResourceSource_stringToEnum(String _value) {
    switch (_value) {
      case "BILIBILI": return ResourceSource.BILIBILI;
      case "OSS": return ResourceSource.OSS;
      case "TRANSLATE": return ResourceSource.TRANSLATE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
              + _value);
    }
  }

  /**
   * Same exact-name rule for ResourceType; only non-null text gets here, because a NULL column is
   * mapped to a null type first.
   */
  private ResourceType __ResourceType_stringToEnum(String _value) {
    switch (_value) {
      case "VIDEO": return ResourceType.VIDEO;
      case "AUDIO": return ResourceType.AUDIO;
      case "TEXT": return ResourceType.TEXT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
              + _value);
    }
  }

  /**
   * Blocks the caller until every entity is written. Entities that share an original_id collapse
   * into the last one, since each insert replaces the row written before it.
   */
  @Override
  public void batchInsert(final List<? extends ResourceRecommendEntity> resourceRecommends) {
    DbUtil.performBlocking(__db, false, true, (connection) -> {
      return doBatchInsert(resourceRecommends, connection);
    });
  }

  /**
   * Marks as downloaded the recommendation copied from the given source item. At most one row
   * changes, because original_id is unique in this table.
   */
  @Override
  public void setDownloaded(final long originalId) {
    DbUtil.performBlocking(__db, false, true, (connection) -> {
      return doSetDownloaded(originalId, connection);
    });
  }

  /**
   * Blocks until the whole union is read into memory. When neither source table has a row with
   * is_recommend = 1, an empty list comes back.
   */
  @Override
  public List<ResourceRecommendEntity> selectRecommendedResources() {
    return DbUtil.performBlocking(__db, true, false, (_connection) -> {
      return doSelectRecommendedResources(_connection);
    });
  }

  /**
   * The adapter runs the INSERT OR REPLACE once for each element, in list order, so an empty list
   * writes nothing. The method returns null only because the blocking call expects a value.
   */
  private Object doBatchInsert(final List<? extends ResourceRecommendEntity> data,
      SQLiteConnection _connection) {
    __insertAdapterOfResourceRecommendEntity.insert(_connection, data);
    return null;
  }

  /**
   * Reads the whole table with SELECT *, so the column positions depend on the table layout and
   * are looked up by name rather than fixed.
   */
  private List doGetAll(SQLiteConnection _connection) {
    // ASC puts single resources (is_group 0) before groups (is_group 1), and SQLite sorts rows
    // with a NULL is_group ahead of both. The order within each of these sets is not defined.
    final String _sql = "SELECT * FROM t_resource_recommend ORDER BY is_group ASC";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfId = DbUtil.getColumnIndex(_stmt, "id");
      final int _columnIndexOfOriginalId = DbUtil.getColumnIndex(_stmt, "original_id");
      final int _columnIndexOfTitle = DbUtil.getColumnIndex(_stmt, "title");
      final int _columnIndexOfIcon = DbUtil.getColumnIndex(_stmt, "icon");
      final int _columnIndexOfResourceSource = DbUtil.getColumnIndex(_stmt, "resource_source");
      final int _columnIndexOfResourceType = DbUtil.getColumnIndex(_stmt, "resource_type");
      final int _columnIndexOfCategory = DbUtil.getColumnIndex(_stmt, "category");
      final int _columnIndexOfTags = DbUtil.getColumnIndex(_stmt, "tags");
      final int _columnIndexOfResourceNum = DbUtil.getColumnIndex(_stmt, "resource_num");
      final int _columnIndexOfResourceDownloadNum = DbUtil.getColumnIndex(_stmt, "resource_download_num");
      final int _columnIndexOfCreateTime = DbUtil.getColumnIndex(_stmt, "create_time");
      final int _columnIndexOfUpdatedTime = DbUtil.getColumnIndex(_stmt, "update_time");
      final int _columnIndexOfUrl = DbUtil.getColumnIndex(_stmt, "url");
      final int _columnIndexOfOriginalGroupId = DbUtil.getColumnIndex(_stmt, "original_group_id");
      final int _columnIndexOfDuration = DbUtil.getColumnIndex(_stmt, "duration");
      final int _columnIndexOfDownloaded = DbUtil.getColumnIndex(_stmt, "downloaded");
      final int _columnIndexOfIsRecommend = DbUtil.getColumnIndex(_stmt, "is_recommend");
      final int _columnIndexOfIsGroup = DbUtil.getColumnIndex(_stmt, "is_group");
      // Each step() moves to the next row and returns false after the last one, so an empty table
      // yields an empty list.
      final List _result = new ArrayList();
      while (_stmt.step()) {
        final ResourceRecommendEntity _item;
        _item = new ResourceRecommendEntity();
        final Long _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpOriginalId;
        if (_stmt.isNull(_columnIndexOfOriginalId)) {
          _tmpOriginalId = null;
        } else {
          _tmpOriginalId = _stmt.getLong(_columnIndexOfOriginalId);
        }
        _item.setOriginalId(_tmpOriginalId);
        final String _tmpTitle;
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpIcon;
        if (_stmt.isNull(_columnIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _stmt.getText(_columnIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final ResourceSource _tmpResourceSource;
        final String _tmp;
        // A NULL resource_source stays null instead of reaching the string-to-enum switch.
        if (_stmt.isNull(_columnIndexOfResourceSource)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfResourceSource);
        }
        if (_tmp == null) {
          _tmpResourceSource = null;
        } else {
          _tmpResourceSource = __ResourceSource_stringToEnum(_tmp);
        }
        _item.setResourceSource(_tmpResourceSource);
        final ResourceType _tmpResourceType;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfResourceType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfResourceType);
        }
        if (_tmp_1 == null) {
          _tmpResourceType = null;
        } else {
          _tmpResourceType = __ResourceType_stringToEnum(_tmp_1);
        }
        _item.setResourceType(_tmpResourceType);
        final String _tmpCategory;
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final List<String> _tmpTags;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfTags);
        }
        // The tag text goes to the converter even when it is NULL, mirroring the write side.
        _tmpTags = __stringListConverter.toList(_tmp_2);
        _item.setTags(_tmpTags);
        final Integer _tmpResourceNum;
        if (_stmt.isNull(_columnIndexOfResourceNum)) {
          _tmpResourceNum = null;
        } else {
          // SQLite hands integers back as long, so resource_num is cast to int to fit the Integer
          // field.
          _tmpResourceNum = (int) (_stmt.getLong(_columnIndexOfResourceNum));
        }
        _item.setResourceNum(_tmpResourceNum);
        final Long _tmpResourceDownloadNum;
        if (_stmt.isNull(_columnIndexOfResourceDownloadNum)) {
          _tmpResourceDownloadNum = null;
        } else {
          _tmpResourceDownloadNum = _stmt.getLong(_columnIndexOfResourceDownloadNum);
        }
        _item.setResourceDownloadNum(_tmpResourceDownloadNum);
        final Date _tmpCreateTime;
        final Long _tmp_3;
        if (_stmt.isNull(_columnIndexOfCreateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getLong(_columnIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.fromTimestamp(_tmp_3);
        _item.setCreateTime(_tmpCreateTime);
        final Date _tmpUpdatedTime;
        final Long _tmp_4;
        if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfUpdatedTime);
        }
        _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_4);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Long _tmpOriginalGroupId;
        if (_stmt.isNull(_columnIndexOfOriginalGroupId)) {
          _tmpOriginalGroupId = null;
        } else {
          _tmpOriginalGroupId = _stmt.getLong(_columnIndexOfOriginalGroupId);
        }
        _item.setOriginalGroupId(_tmpOriginalGroupId);
        final String _tmpDuration;
        if (_stmt.isNull(_columnIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _stmt.getText(_columnIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Boolean _tmpDownloaded;
        final Integer _tmp_5;
        if (_stmt.isNull(_columnIndexOfDownloaded)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfDownloaded));
        }
        if (_tmp_5 == null) {
          _tmpDownloaded = null;
        } else {
          // Any non-zero stored value reads as true, so both 1 and 2 give true. Only 0 gives
          // false, and NULL stays null.
          _tmpDownloaded = _tmp_5 != 0;
        }
        _item.setDownloaded(_tmpDownloaded);
        final Boolean _tmpIsRecommend;
        final Integer _tmp_6;
        if (_stmt.isNull(_columnIndexOfIsRecommend)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsRecommend));
        }
        if (_tmp_6 == null) {
          _tmpIsRecommend = null;
        } else {
          _tmpIsRecommend = _tmp_6 != 0;
        }
        _item.setIsRecommend(_tmpIsRecommend);
        final Boolean _tmpIsGroup;
        final Integer _tmp_7;
        if (_stmt.isNull(_columnIndexOfIsGroup)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsGroup));
        }
        if (_tmp_7 == null) {
          _tmpIsGroup = null;
        } else {
          _tmpIsGroup = _tmp_7 != 0;
        }
        _item.setIsGroup(_tmpIsGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The prepared statement is closed both on a normal return and when an enum conversion
      // throws.
      _stmt.close();
    }
  }

  /**
   * Builds entities from the two source tables rather than from t_resource_recommend. Each
   * entity's isGroup tells which table it came from, and every field that its branch of the union
   * fills with NULL comes back null.
   */
  private List doSelectRecommendedResources(SQLiteConnection _connection) {
    // Both branches must list the same number of columns in the same order, each filling the
    // other's missing columns with NULL. is_group is a literal 0 for t_resource rows and 1 for
    // t_resource_group rows. UNION ALL keeps duplicates, and with no ORDER BY the row order is not
    // defined. id is NULL, so t_resource_recommend numbers its own rows: the ids of t_resource and
    // t_resource_group overlap, and a row keeping its source id would replace the other table's.
    final String _sql = "SELECT NULL AS id,original_id,title,icon,url,original_group_id,duration,downloaded,resource_source,NULL AS resource_type,NULL AS category,NULL AS tags,NULL AS resource_num,NULL AS resource_download_num,is_recommend,create_time,update_time,0 AS is_group\nFROM t_resource WHERE is_recommend = 1\nUNION ALL\nSELECT NULL AS id,original_id,title,icon,NULL AS url,NULL AS original_group_id,NULL AS duration,NULL AS downloaded,resource_source,resource_type,\ncategory,tags,resource_num,resource_download_num,is_recommend,create_time,update_time,1 AS is_group \nFROM t_resource_group WHERE is_recommend = 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // The indices are fixed to the positions in the union's SELECT list, from 0 for id to 17 for
      // is_group, for example url at 4. They are not looked up by name, so reordering the SELECT
      // list without updating them puts values into the wrong fields.
      final int _columnIndexOfId = 0;
      final int _columnIndexOfOriginalId = 1;
      final int _columnIndexOfTitle = 2;
      final int _columnIndexOfIcon = 3;
      final int _columnIndexOfUrl = 4;
      final int _columnIndexOfOriginalGroupId = 5;
      final int _columnIndexOfDuration = 6;
      final int _columnIndexOfDownloaded = 7;
      final int _columnIndexOfResourceSource = 8;
      final int _columnIndexOfResourceType = 9;
      final int _columnIndexOfCategory = 10;
      final int _columnIndexOfTags = 11;
      final int _columnIndexOfResourceNum = 12;
      final int _columnIndexOfResourceDownloadNum = 13;
      final int _columnIndexOfIsRecommend = 14;
      final int _columnIndexOfCreateTime = 15;
      final int _columnIndexOfUpdatedTime = 16;
      final int _columnIndexOfIsGroup = 17;
      final List _result = new ArrayList();
      while (_stmt.step()) {
        final ResourceRecommendEntity _item;
        _item = new ResourceRecommendEntity();
        final Long _tmpId;
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _stmt.getLong(_columnIndexOfId);
        }
        // Both branches select NULL as id, so every entity built here has a null id.
        _item.setId(_tmpId);
        final Long _tmpOriginalId;
        if (_stmt.isNull(_columnIndexOfOriginalId)) {
          _tmpOriginalId = null;
        } else {
          _tmpOriginalId = _stmt.getLong(_columnIndexOfOriginalId);
        }
        _item.setOriginalId(_tmpOriginalId);
        final String _tmpTitle;
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpIcon;
        if (_stmt.isNull(_columnIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _stmt.getText(_columnIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpUrl;
        if (_stmt.isNull(_columnIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _stmt.getText(_columnIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Long _tmpOriginalGroupId;
        if (_stmt.isNull(_columnIndexOfOriginalGroupId)) {
          _tmpOriginalGroupId = null;
        } else {
          _tmpOriginalGroupId = _stmt.getLong(_columnIndexOfOriginalGroupId);
        }
        _item.setOriginalGroupId(_tmpOriginalGroupId);
        final String _tmpDuration;
        if (_stmt.isNull(_columnIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _stmt.getText(_columnIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        // downloaded is filled only by the t_resource branch; rows from t_resource_group select
        // NULL and stay null.
        final Boolean _tmpDownloaded;
        final Integer _tmp;
        if (_stmt.isNull(_columnIndexOfDownloaded)) {
          _tmp = null;
        } else {
          _tmp = (int) (_stmt.getLong(_columnIndexOfDownloaded));
        }
        if (_tmp == null) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _tmp != 0;
        }
        _item.setDownloaded(_tmpDownloaded);
        final ResourceSource _tmpResourceSource;
        final String _tmp_1;
        if (_stmt.isNull(_columnIndexOfResourceSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfResourceSource);
        }
        if (_tmp_1 == null) {
          _tmpResourceSource = null;
        } else {
          _tmpResourceSource = __ResourceSource_stringToEnum(_tmp_1);
        }
        _item.setResourceSource(_tmpResourceSource);
        // resource_type, category, tags, resource_num and resource_download_num come only from the
        // t_resource_group branch. For t_resource rows they read as null, and tags becomes
        // whatever the converter returns for null.
        final ResourceType _tmpResourceType;
        final String _tmp_2;
        if (_stmt.isNull(_columnIndexOfResourceType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _stmt.getText(_columnIndexOfResourceType);
        }
        if (_tmp_2 == null) {
          _tmpResourceType = null;
        } else {
          _tmpResourceType = __ResourceType_stringToEnum(_tmp_2);
        }
        _item.setResourceType(_tmpResourceType);
        final String _tmpCategory;
        if (_stmt.isNull(_columnIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _stmt.getText(_columnIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final List<String> _tmpTags;
        final String _tmp_3;
        if (_stmt.isNull(_columnIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfTags);
        }
        _tmpTags = __stringListConverter.toList(_tmp_3);
        _item.setTags(_tmpTags);
        final Integer _tmpResourceNum;
        if (_stmt.isNull(_columnIndexOfResourceNum)) {
          _tmpResourceNum = null;
        } else {
          _tmpResourceNum = (int) (_stmt.getLong(_columnIndexOfResourceNum));
        }
        _item.setResourceNum(_tmpResourceNum);
        final Long _tmpResourceDownloadNum;
        if (_stmt.isNull(_columnIndexOfResourceDownloadNum)) {
          _tmpResourceDownloadNum = null;
        } else {
          _tmpResourceDownloadNum = _stmt.getLong(_columnIndexOfResourceDownloadNum);
        }
        _item.setResourceDownloadNum(_tmpResourceDownloadNum);
        final Boolean _tmpIsRecommend;
        final Integer _tmp_4;
        if (_stmt.isNull(_columnIndexOfIsRecommend)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsRecommend));
        }
        if (_tmp_4 == null) {
          _tmpIsRecommend = null;
        } else {
          _tmpIsRecommend = _tmp_4 != 0;
        }
        _item.setIsRecommend(_tmpIsRecommend);
        final Date _tmpCreateTime;
        final Long _tmp_5;
        if (_stmt.isNull(_columnIndexOfCreateTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.fromTimestamp(_tmp_5);
        _item.setCreateTime(_tmpCreateTime);
        final Date _tmpUpdatedTime;
        final Long _tmp_6;
        if (_stmt.isNull(_columnIndexOfUpdatedTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _stmt.getLong(_columnIndexOfUpdatedTime);
        }
        _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_6);
        _item.setUpdatedTime(_tmpUpdatedTime);
        // is_group is the literal 0 or 1 from the union, so isGroup is never null here: it is
        // false for t_resource rows and true for group rows.
        final Boolean _tmpIsGroup;
        final Integer _tmp_7;
        if (_stmt.isNull(_columnIndexOfIsGroup)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsGroup));
        }
        if (_tmp_7 == null) {
          _tmpIsGroup = null;
        } else {
          _tmpIsGroup = _tmp_7 != 0;
        }
        _item.setIsGroup(_tmpIsGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Static because it needs no converter and no database field, only the connection.
   */
  private static Object doSetDownloaded(long originalId, SQLiteConnection _connection) {
    // The url IS NOT NULL filter leaves rows without a url unchanged. Rows copied from the
    // t_resource_group branch carry a NULL url, so such a row is not marked even when its
    // original_id matches.
    final String _sql = "UPDATE t_resource_recommend set downloaded = 1 WHERE original_id = ? and url is not null";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // SQL placeholders are numbered from 1, so the single ? takes index 1.
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, originalId);
      // One step() executes the UPDATE. It produces no result rows, and the number of changed rows
      // is not read.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  /**
   * The LiveData watches only t_resource_recommend. Writes through batchInsert or setDownloaded
   * make it re-run doGetAll and emit a fresh list, while changes to t_resource or t_resource_group
   * alone do not.
   */
  @Override
  public LiveData<List<ResourceRecommendEntity>> getAll() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"t_resource_recommend"}, false, (_connection) -> {
      return doGetAll(_connection);
    });
  }

  /**
   * The list is empty because this class provides its own converters: StringListConverter is
   * created in a field, and DateConverter is used through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
