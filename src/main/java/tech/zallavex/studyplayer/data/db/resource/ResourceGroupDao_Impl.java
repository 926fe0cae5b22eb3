/*
 * Stores and reads resource groups in the t_resource_group table, turning each row into a
 * ResourceGroupEntity and back. Writes use an insert adapter built once in the constructor. It
 * binds fifteen columns in table order, turns the two enums into their constant names, tags into
 * text through StringListConverter, dates into timestamps through DateConverter and Booleans into
 * 1 or 0. Each read reverses those conversions column by column. One-shot calls run through
 * DbUtil.performBlocking on the shared AppDatabase. The category, tag and favorite listings return
 * LiveData from the database's invalidation tracker, tied to t_resource_group. Most single-group
 * lookups, the delete and the favorite update match on original_id, not on id.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import tech.zallavex.studyplayer.data.db.converter.DateConverter;
import tech.zallavex.studyplayer.data.db.converter.StringListConverter;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import tech.zallavex.studyplayer.data.db.AppDatabase;

import unnamed.Checks;
import unnamed.DbUtil;
import unnamed.ErrorLog;
import unnamed.Errors;
import unnamed.StringHelper;

/**
 * 资源组数据访问对象
 * <p>提供资源组的增删改查操作</p>
 */
public final class ResourceGroupDao_Impl implements ResourceGroupDao {
    // region 成员变量
    private final AppDatabase __db;
    /**
     * Built once in the constructor and reused by every batch insert, so the INSERT text and the
     * bind logic live in one place.
     */
    private final EntityInsertAdapter __insertAdapterOfResourceGroupEntity;
    /**
     * One converter instance is shared by the insert binding and all four row readers, so the tags
     * column is written and read with the same encoding.
     */
    private final StringListConverter __stringListConverter = new StringListConverter();
    // endregion
    /**
     * 构造函数
     * @param __db 数据库实例
     */
    public ResourceGroupDao_Impl(AppDatabase __db) {
        // The database handle is kept for performBlocking calls and for the invalidation tracker
        // behind the LiveData queries.
        this.__db = __db;
        // The adapter pairs the INSERT text with a bind routine that fills its fifteen
        // placeholders from one entity; the insert helper calls it once per entity.
        this.__insertAdapterOfResourceGroupEntity = new EntityInsertAdapter<ResourceGroupEntity>() {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a unique
                // or primary key and then insert the new one, so re-inserting a group overwrites
                // it instead of failing. Each column here maps to the placeholder index used in
                // bind, so adding or reordering a column means changing the column list, the count
                // of question marks and the bind indexes together.
                return "INSERT OR REPLACE INTO `t_resource_group` (`id`,`original_id`,`title`,`icon`,`resource_source`,`resource_type`,`rank`,`category`,`tags`,`resource_num`,`resource_download_num`,`create_time`,`update_time`,`is_recommend`,`is_favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes start at 1 and follow the column list in the INSERT text. Each
            // nullable field is checked first, so a missing value is stored as SQL NULL, not as
            // zero or an empty string.
            @Override
            public void bind(final SQLiteStatement statement, final ResourceGroupEntity entity) {
                // A null id is bound as NULL rather than 0, which leaves the stored key to the
                // table's own rules.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // original_id is the key most lookups, deletes and updates in this class match
                // against, so it is the value that later finds this row again.
                if (entity.getOriginalId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getOriginalId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTitle());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getIcon());
                }
                // The enum is stored as its constant name (for example OSS becomes the text
                // "OSS"), which is what __ResourceSource_stringToEnum expects when reading it
                // back.
                if (entity.getResourceSource() == null) {
                    statement.bindNull(5);
                } else {
                    final String _tmp = __ResourceSource_enumToString(entity.getResourceSource());
                    statement.bindText(5, _tmp);
                }
                // Same name-based storage for the resource type, read back by
                // __ResourceType_stringToEnum.
                if (entity.getResourceType() == null) {
                    statement.bindNull(6);
                } else {
                    final String _tmp_1 = __ResourceType_enumToString(entity.getResourceType());
                    statement.bindText(6, _tmp_1);
                }
                // The Integer rank unboxes and widens to long for bindLong; reads narrow it back
                // to int.
                if (entity.getRank() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getRank());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getCategory());
                }
                // The tags list is handed to the converter even when it is null, and the null
                // check is on the converted text, so the converter decides whether an absent list
                // becomes NULL or some encoded value.
                final String _tmp_2 = __stringListConverter.fromList(entity.getTags());
                if (_tmp_2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, _tmp_2);
                }
                // resource_num is an Integer on the entity but is bound as a long; reads cast it
                // back to int.
                if (entity.getResourceNum() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getResourceNum());
                }
                // The download count is a Long on the entity and stays a long both ways, unlike
                // resource_num.
                if (entity.getResourceDownloadNum() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getResourceDownloadNum());
                }
                // Dates go through DateConverter first, and the null test is on the resulting
                // Long, so a null Date (or whatever the converter maps to null) is stored as NULL.
                final Long _tmp_3 = DateConverter.dateToTimestamp(entity.getCreateTime());
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_3);
                }
                // Reads this from getUpdatedTime but stores it in the update_time column; the row
                // readers map that column back through setUpdatedTime.
                final Long _tmp_4 = DateConverter.dateToTimestamp(entity.getUpdatedTime());
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_4);
                }
                // A three-state Boolean becomes 1 for true, 0 for false and NULL for null, so
                // readers can tell "not set" apart from false.
                final Integer _tmp_5;
                if (entity.getIsRecommend() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.getIsRecommend() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_5);
                }
                // Same 1/0/NULL encoding as is_recommend. The favorite query and
                // updateFavoriteByOriginalId depend on true being stored as exactly 1.
                final Integer _tmp_6;
                if (entity.getIsFavorite() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = entity.getIsFavorite() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_6);
                }
            }
        };
    }
    // region 枚举转换方法
    private String __ResourceSource_enumToString(final ResourceSource _value) {
        // Returns the constant's own name for each of the three known values. Any other value is
        // reported through ErrorLog and null is returned.
        switch (_value) {
            case BILIBILI: return "BILIBILI";
            case OSS: return "OSS";
            case TRANSLATE: return "TRANSLATE";
            default:
                ErrorLog.reportUnknown(_value, "Can't convert enum to string, unknown enum value: ");
                return null;
        }
    }

    /**
     * Callers check isNull on the column before calling, because a Java switch on a null String
     * throws NullPointerException. Stored text that matches no case, such as "PDF", is reported
     * through Errors and null is returned, so the entity gets a null source rather than failing
     * the read.
     */
    private ResourceSource __ResourceSource_stringToEnum(final String _value) {
        switch (_value) {
            case "BILIBILI": return ResourceSource.BILIBILI;
            case "OSS": return ResourceSource.OSS;
            case "TRANSLATE": return ResourceSource.TRANSLATE;
            default:
                // The unknown text is appended to the message so the report shows the exact stored
                // value.
                Errors.reportUnknown("Can't convert value to enum, unknown value: ".concat(_value));
                return null;
        }
    }

    /**
     * Mirror of the source conversion for ResourceType: VIDEO, AUDIO and TEXT map to their names.
     * Anything else is reported and null is returned.
     */
    private String __ResourceType_enumToString(final ResourceType _value) {
        switch (_value) {
            case VIDEO: return "VIDEO";
            case AUDIO: return "AUDIO";
            case TEXT: return "TEXT";
            default:
                ErrorLog.reportUnknown(_value, "Can't convert enum to string, unknown enum value: ");
                return null;
        }
    }

    /**
     * Reverse of __ResourceType_enumToString. Matching is exact and case-sensitive, so "video" in
     * lower case is reported and yields null.
     */
    private ResourceType __ResourceType_stringToEnum(final String _value) {
        switch (_value) {
            case "VIDEO": return ResourceType.VIDEO;
            case "AUDIO": return ResourceType.AUDIO;
            case "TEXT": return ResourceType.TEXT;
            default:
                Errors.reportUnknown("Can't convert value to enum, unknown value: ".concat(_value));
                return null;
        }
    }
    // endregion
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns an immutable list, so callers must not add to it.
        return Collections.emptyList();
    }
    // region 插入操作
    /**
     * 批量插入资源组
     * @param groups 资源组列表
     * @return 插入的行ID列表
     */
    @Override
    public List<Long> batchInsert(final List<? extends ResourceGroupEntity> groups) {
        // Runs the insert as one blocking call against the database. The write methods pass the
        // flags false, true here, while the read methods below pass true, false.
        return DbUtil.performBlocking(__db, false, true, connection -> batchInsertInternal(groups, connection));
    }

    /**
     * 批量插入内部实现
     */
    private List<Long> batchInsertInternal(final List<? extends ResourceGroupEntity> groups,
            final SQLiteConnection connection) {
        // insertAndReturnIdsList binds and runs the adapter's statement once per entity on this
        // connection. It returns the row IDs in the same order as the input list, so index i of
        // the result belongs to groups.get(i).
        return __insertAdapterOfResourceGroupEntity.insertAndReturnIdsList(connection, (List<? extends ResourceGroupEntity>)groups);
    }
    // endregion
    // region 删除操作
    /**
     * 根据原始ID批量删除资源组
     * @param originalIds 原始ID集合
     */
    @Override
    public void deleteByOriginalId(final Set<Long> originalIds) {
        // The IN list is built at run time because its length depends on the set: three ids need
        // three placeholders.
        final StringBuilder _stringBuilder = StringHelper.begin("DELETE FROM t_resource_group WHERE original_id in (");
        final int _inputSize = originalIds.size();
        // The number of placeholders appended must equal the set size, because
        // deleteByOriginalIdInternal binds exactly one argument per set element.
        Checks.appendPlaceholders(_inputSize, _stringBuilder);
        _stringBuilder.append(")");
        // The finished SQL is built before the blocking call and captured by the lambda, so the
        // statement is prepared on the database connection with the text already fixed.
        final String _sql = _stringBuilder.toString();
        // Runs with the same write flags as batchInsert; the lambda returns Void, so nothing is
        // passed back to the caller.
        DbUtil.performBlocking(__db, false, true, connection -> deleteByOriginalIdInternal(_sql, originalIds, connection));
    }

    /**
     * 删除内部实现
     */
    private Void deleteByOriginalIdInternal(final String _sql, final Set<Long> originalIds,
            final SQLiteConnection connection) {
        // The statement is closed in the finally block whether binding or stepping succeeds or
        // throws, so a failed delete does not leave it open.
        final SQLiteStatement _preparedStmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // Binding follows the set's iteration order. That order does not matter for IN, since
            // every placeholder is compared the same way.
            for (Long originalId : originalIds) {
                // A null element is bound as NULL. In SQL, original_id IN (NULL) is never true, so
                // a null id deletes nothing but still uses a slot.
                if (originalId == null) {
                    _preparedStmt.bindNull(_argIndex);
                } else {
                    _preparedStmt.bindLong(_argIndex, originalId);
                }
                _argIndex++;
            }
            // A single step runs the DELETE. Its result is not used, and the count of deleted rows
            // is not read.
            _preparedStmt.step();
        } finally {
            _preparedStmt.close();
        }
        // Returns null only to satisfy the Void type of the lambda passed to performBlocking.
        return null;
    }
    // endregion
    // region 查询操作
    /**
     * 按类别名称查询资源组
     * @param categoryId 类别ID
     * @return 资源组实体实时数据列表
     */
    @Override
    public LiveData<List<ResourceGroupEntity>> queryByCategory(final String categoryId) {
        // The LiveData is tied to the table name t_resource_group, so Room's invalidation tracker
        // re-runs queryByCategoryInternal when that table changes. Each run reads on the
        // connection the tracker provides. The false argument means the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_resource_group"}, false, connection -> queryByCategoryInternal(categoryId, connection));
    }

    /**
     * 按类别和标签查询资源组
     * @param categoryId 类别ID
     * @param tagName 标签名称
     * @return 资源组实体实时数据列表
     */
    @Override
    public LiveData<List<ResourceGroupEntity>> queryByCategoryAndTag(final String categoryId,
            final String tagName) {
        // Same LiveData setup as queryByCategory, but each run also filters on the tag text.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_resource_group"}, false, connection -> queryByCategoryAndTagInternal(categoryId, tagName, connection));
    }

    /**
     * 按类别和标签查询内部实现
     */
    private List<ResourceGroupEntity> queryByCategoryAndTagInternal(final String categoryId,
            final String tagName, final SQLiteConnection connection) {
        // The tag filter is a substring match on the whole stored tags text, not a match on one
        // list element. A tag name that is part of a longer tag, or of the encoding itself, can
        // also match. In LIKE, the characters % and _ inside tagName act as wildcards, and
        // SQLite's LIKE ignores ASCII case by default.
        final String _sql = "SELECT * FROM t_resource_group WHERE category = ? AND tags LIKE '%' || ? || '%' order by create_time desc";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null category is bound as NULL, and category = NULL is never true in SQL, so a
            // null categoryId yields an empty list.
            if (categoryId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, categoryId);
            }
            // The index is reset to 2 for the tag. A null tagName makes '%' || NULL || '%'
            // evaluate to NULL, so the LIKE fails for every row and the list is empty.
            _argIndex = 2;
            if (tagName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, tagName);
            }
            // Column positions are looked up by name once, before the row loop, so they are not
            // looked up again for each row.
            final int _cursorIndexOfId = DbUtil.columnIndex(_stmt, "id");
            final int _cursorIndexOfOriginalId = DbUtil.columnIndex(_stmt, "original_id");
            final int _cursorIndexOfTitle = DbUtil.columnIndex(_stmt, "title");
            final int _cursorIndexOfIcon = DbUtil.columnIndex(_stmt, "icon");
            final int _cursorIndexOfResourceSource = DbUtil.columnIndex(_stmt, "resource_source");
            final int _cursorIndexOfResourceType = DbUtil.columnIndex(_stmt, "resource_type");
            final int _cursorIndexOfRank = DbUtil.columnIndex(_stmt, "rank");
            final int _cursorIndexOfCategory = DbUtil.columnIndex(_stmt, "category");
            final int _cursorIndexOfTags = DbUtil.columnIndex(_stmt, "tags");
            final int _cursorIndexOfResourceNum = DbUtil.columnIndex(_stmt, "resource_num");
            final int _cursorIndexOfResourceDownloadNum = DbUtil.columnIndex(_stmt, "resource_download_num");
            final int _cursorIndexOfCreateTime = DbUtil.columnIndex(_stmt, "create_time");
            final int _cursorIndexOfUpdatedTime = DbUtil.columnIndex(_stmt, "update_time");
            final int _cursorIndexOfIsRecommend = DbUtil.columnIndex(_stmt, "is_recommend");
            final int _cursorIndexOfIsFavorite = DbUtil.columnIndex(_stmt, "is_favorite");
            // Starts empty and is returned empty when no row matches; the method never returns
            // null.
            final List<ResourceGroupEntity> _result = new ArrayList<ResourceGroupEntity>();
            // Each step advances to the next row in order of falling create_time, so the highest
            // stored timestamp comes first.
            while (_stmt.step()) {
                final ResourceGroupEntity _item;
                _item = new ResourceGroupEntity();
                final Long _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final Long _tmpOriginalId;
                if (_stmt.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _stmt.getLong(_cursorIndexOfOriginalId);
                }
                _item.setOriginalId(_tmpOriginalId);
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                if (_stmt.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _stmt.getText(_cursorIndexOfIcon);
                }
                _item.setIcon(_tmpIcon);
                final ResourceSource _tmpResourceSource;
                if (_stmt.isNull(_cursorIndexOfResourceSource)) {
                    _tmpResourceSource = null;
                } else {
                    final String _tmp;
                    _tmp = _stmt.getText(_cursorIndexOfResourceSource);
                    // The text is turned back into the enum; an unknown stored name gives a null
                    // source on the entity, not an exception.
                    _tmpResourceSource = __ResourceSource_stringToEnum(_tmp);
                }
                _item.setResourceSource(_tmpResourceSource);
                final ResourceType _tmpResourceType;
                if (_stmt.isNull(_cursorIndexOfResourceType)) {
                    _tmpResourceType = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _stmt.getText(_cursorIndexOfResourceType);
                    _tmpResourceType = __ResourceType_stringToEnum(_tmp_1);
                }
                _item.setResourceType(_tmpResourceType);
                final Integer _tmpRank;
                if (_stmt.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    // The stored long is narrowed to int by a plain cast, which keeps the low 32
                    // bits: a stored 4294967297 reads back as 1.
                    _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
                }
                _item.setRank(_tmpRank);
                final String _tmpCategory;
                if (_stmt.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _stmt.getText(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final List<String> _tmpTags;
                final String _tmp_2;
                if (_stmt.isNull(_cursorIndexOfTags)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getText(_cursorIndexOfTags);
                }
                // toList runs even when the column is NULL, so the converter, not this loop,
                // decides whether the entity gets null or an empty list.
                _tmpTags = __stringListConverter.toList(_tmp_2);
                _item.setTags(_tmpTags);
                final Integer _tmpResourceNum;
                if (_stmt.isNull(_cursorIndexOfResourceNum)) {
                    _tmpResourceNum = null;
                } else {
                    // Same narrowing cast as rank; resource_num comes back as an Integer.
                    _tmpResourceNum = (int) (_stmt.getLong(_cursorIndexOfResourceNum));
                }
                _item.setResourceNum(_tmpResourceNum);
                final Long _tmpResourceDownloadNum;
                if (_stmt.isNull(_cursorIndexOfResourceDownloadNum)) {
                    _tmpResourceDownloadNum = null;
                } else {
                    _tmpResourceDownloadNum = _stmt.getLong(_cursorIndexOfResourceDownloadNum);
                }
                _item.setResourceDownloadNum(_tmpResourceDownloadNum);
                final Date _tmpCreateTime;
                final Long _tmp_3;
                if (_stmt.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfCreateTime);
                }
                // fromTimestamp receives null for a NULL column, so the converter decides the
                // Date, matching how dateToTimestamp wrote it.
                _tmpCreateTime = DateConverter.fromTimestamp(_tmp_3);
                _item.setCreateTime(_tmpCreateTime);
                final Date _tmpUpdatedTime;
                final Long _tmp_4;
                if (_stmt.isNull(_cursorIndexOfUpdatedTime)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_cursorIndexOfUpdatedTime);
                }
                _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_4);
                _item.setUpdatedTime(_tmpUpdatedTime);
                final Boolean _tmpIsRecommend;
                final Integer _tmp_5;
                if (_stmt.isNull(_cursorIndexOfIsRecommend)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsRecommend));
                }
                // Any nonzero value reads as true and 0 as false, while NULL stays null: a stored
                // 2 would become true.
                _tmpIsRecommend = _tmp_5 == null ? null : _tmp_5 != 0;
                _item.setIsRecommend(_tmpIsRecommend);
                final Boolean _tmpIsFavorite;
                final Integer _tmp_6;
                if (_stmt.isNull(_cursorIndexOfIsFavorite)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                }
                _tmpIsFavorite = _tmp_6 == null ? null : _tmp_6 != 0;
                _item.setIsFavorite(_tmpIsFavorite);
                _result.add(_item);
            }
            // The finally block below still runs after this return, so the statement is closed
            // before the list reaches the LiveData.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * 按类别查询内部实现
     */
    private List<ResourceGroupEntity> queryByCategoryInternal(final String categoryId,
            final SQLiteConnection connection) {
        // Same query as the tag variant without the LIKE filter: rows of one category, with the
        // highest create_time first.
        final String _sql = "SELECT * FROM t_resource_group WHERE category = ? order by create_time desc";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null categoryName matches no rows, because category = NULL is never true in SQL.
            if (categoryId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, categoryId);
            }
            // These lookups and the row mapping below repeat the other readers column for column.
            // A change to the table or entity must be made in all four readers and in the insert
            // binding.
            final int _cursorIndexOfId = DbUtil.columnIndex(_stmt, "id");
            final int _cursorIndexOfOriginalId = DbUtil.columnIndex(_stmt, "original_id");
            final int _cursorIndexOfTitle = DbUtil.columnIndex(_stmt, "title");
            final int _cursorIndexOfIcon = DbUtil.columnIndex(_stmt, "icon");
            final int _cursorIndexOfResourceSource = DbUtil.columnIndex(_stmt, "resource_source");
            final int _cursorIndexOfResourceType = DbUtil.columnIndex(_stmt, "resource_type");
            final int _cursorIndexOfRank = DbUtil.columnIndex(_stmt, "rank");
            final int _cursorIndexOfCategory = DbUtil.columnIndex(_stmt, "category");
            final int _cursorIndexOfTags = DbUtil.columnIndex(_stmt, "tags");
            final int _cursorIndexOfResourceNum = DbUtil.columnIndex(_stmt, "resource_num");
            final int _cursorIndexOfResourceDownloadNum = DbUtil.columnIndex(_stmt, "resource_download_num");
            final int _cursorIndexOfCreateTime = DbUtil.columnIndex(_stmt, "create_time");
            final int _cursorIndexOfUpdatedTime = DbUtil.columnIndex(_stmt, "update_time");
            final int _cursorIndexOfIsRecommend = DbUtil.columnIndex(_stmt, "is_recommend");
            final int _cursorIndexOfIsFavorite = DbUtil.columnIndex(_stmt, "is_favorite");
            final List<ResourceGroupEntity> _result = new ArrayList<ResourceGroupEntity>();
            // Each matching row becomes a new entity; none is reused or cached between rows.
            while (_stmt.step()) {
                final ResourceGroupEntity _item;
                _item = new ResourceGroupEntity();
                final Long _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final Long _tmpOriginalId;
                if (_stmt.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _stmt.getLong(_cursorIndexOfOriginalId);
                }
                _item.setOriginalId(_tmpOriginalId);
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                if (_stmt.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _stmt.getText(_cursorIndexOfIcon);
                }
                _item.setIcon(_tmpIcon);
                final ResourceSource _tmpResourceSource;
                if (_stmt.isNull(_cursorIndexOfResourceSource)) {
                    _tmpResourceSource = null;
                } else {
                    final String _tmp;
                    _tmp = _stmt.getText(_cursorIndexOfResourceSource);
                    // Unknown stored source names become null here too, after being reported.
                    _tmpResourceSource = __ResourceSource_stringToEnum(_tmp);
                }
                _item.setResourceSource(_tmpResourceSource);
                final ResourceType _tmpResourceType;
                if (_stmt.isNull(_cursorIndexOfResourceType)) {
                    _tmpResourceType = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _stmt.getText(_cursorIndexOfResourceType);
                    _tmpResourceType = __ResourceType_stringToEnum(_tmp_1);
                }
                _item.setResourceType(_tmpResourceType);
                final Integer _tmpRank;
                if (_stmt.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
                }
                _item.setRank(_tmpRank);
                final String _tmpCategory;
                if (_stmt.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _stmt.getText(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final List<String> _tmpTags;
                final String _tmp_2;
                if (_stmt.isNull(_cursorIndexOfTags)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getText(_cursorIndexOfTags);
                }
                // Same converter call as in the insert binding, so tags round-trip through one
                // encoding.
                _tmpTags = __stringListConverter.toList(_tmp_2);
                _item.setTags(_tmpTags);
                final Integer _tmpResourceNum;
                if (_stmt.isNull(_cursorIndexOfResourceNum)) {
                    _tmpResourceNum = null;
                } else {
                    _tmpResourceNum = (int) (_stmt.getLong(_cursorIndexOfResourceNum));
                }
                _item.setResourceNum(_tmpResourceNum);
                final Long _tmpResourceDownloadNum;
                if (_stmt.isNull(_cursorIndexOfResourceDownloadNum)) {
                    _tmpResourceDownloadNum = null;
                } else {
                    _tmpResourceDownloadNum = _stmt.getLong(_cursorIndexOfResourceDownloadNum);
                }
                _item.setResourceDownloadNum(_tmpResourceDownloadNum);
                final Date _tmpCreateTime;
                final Long _tmp_3;
                if (_stmt.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.fromTimestamp(_tmp_3);
                _item.setCreateTime(_tmpCreateTime);
                final Date _tmpUpdatedTime;
                final Long _tmp_4;
                if (_stmt.isNull(_cursorIndexOfUpdatedTime)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_cursorIndexOfUpdatedTime);
                }
                _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_4);
                _item.setUpdatedTime(_tmpUpdatedTime);
                final Boolean _tmpIsRecommend;
                final Integer _tmp_5;
                if (_stmt.isNull(_cursorIndexOfIsRecommend)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsRecommend));
                }
                // Nonzero means true; NULL stays null rather than becoming false.
                _tmpIsRecommend = _tmp_5 == null ? null : _tmp_5 != 0;
                _item.setIsRecommend(_tmpIsRecommend);
                final Boolean _tmpIsFavorite;
                final Integer _tmp_6;
                if (_stmt.isNull(_cursorIndexOfIsFavorite)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                }
                _tmpIsFavorite = _tmp_6 == null ? null : _tmp_6 != 0;
                _item.setIsFavorite(_tmpIsFavorite);
                _result.add(_item);
            }
            // Always a non-null list, possibly empty.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * 查询收藏的资源组
     * @return 资源组实体实时数据列表
     */
    @Override
    public LiveData<List<ResourceGroupEntity>> queryFavoriteGroups() {
        // No argument is captured; the LiveData re-runs the favorite query whenever
        // t_resource_group is invalidated.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_resource_group"}, false, connection -> queryFavoriteGroupsInternal(connection));
    }

    /**
     * 查询收藏资源组内部实现
     */
    private List<ResourceGroupEntity> queryFavoriteGroupsInternal(final SQLiteConnection connection) {
        // Selects only rows where is_favorite is exactly 1, while the readers treat any nonzero
        // value as true. The query has no ORDER BY, so row order is whatever SQLite returns.
        final String _sql = "SELECT * FROM t_resource_group WHERE is_favorite = 1";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            // Column lookup by name, done once per query run before stepping.
            final int _cursorIndexOfId = DbUtil.columnIndex(_stmt, "id");
            final int _cursorIndexOfOriginalId = DbUtil.columnIndex(_stmt, "original_id");
            final int _cursorIndexOfTitle = DbUtil.columnIndex(_stmt, "title");
            final int _cursorIndexOfIcon = DbUtil.columnIndex(_stmt, "icon");
            final int _cursorIndexOfResourceSource = DbUtil.columnIndex(_stmt, "resource_source");
            final int _cursorIndexOfResourceType = DbUtil.columnIndex(_stmt, "resource_type");
            final int _cursorIndexOfRank = DbUtil.columnIndex(_stmt, "rank");
            final int _cursorIndexOfCategory = DbUtil.columnIndex(_stmt, "category");
            final int _cursorIndexOfTags = DbUtil.columnIndex(_stmt, "tags");
            final int _cursorIndexOfResourceNum = DbUtil.columnIndex(_stmt, "resource_num");
            final int _cursorIndexOfResourceDownloadNum = DbUtil.columnIndex(_stmt, "resource_download_num");
            final int _cursorIndexOfCreateTime = DbUtil.columnIndex(_stmt, "create_time");
            final int _cursorIndexOfUpdatedTime = DbUtil.columnIndex(_stmt, "update_time");
            final int _cursorIndexOfIsRecommend = DbUtil.columnIndex(_stmt, "is_recommend");
            final int _cursorIndexOfIsFavorite = DbUtil.columnIndex(_stmt, "is_favorite");
            final List<ResourceGroupEntity> _result = new ArrayList<ResourceGroupEntity>();
            // Each row maps the same way as in the category queries; is_favorite will read back as
            // true for every row, since the WHERE clause keeps only 1.
            while (_stmt.step()) {
                final ResourceGroupEntity _item;
                _item = new ResourceGroupEntity();
                final Long _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final Long _tmpOriginalId;
                if (_stmt.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _stmt.getLong(_cursorIndexOfOriginalId);
                }
                _item.setOriginalId(_tmpOriginalId);
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpIcon;
                if (_stmt.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _stmt.getText(_cursorIndexOfIcon);
                }
                _item.setIcon(_tmpIcon);

                final ResourceSource _tmpResourceSource;

                if (_stmt.isNull(_cursorIndexOfResourceSource)) {
                    _tmpResourceSource = null;
                } else {
                    final String _tmp;
                    _tmp = _stmt.getText(_cursorIndexOfResourceSource);
                    // Unknown stored names map to a null source, as in the other readers.
                    _tmpResourceSource = __ResourceSource_stringToEnum(_tmp);
                }
                _item.setResourceSource(_tmpResourceSource);
                final ResourceType _tmpResourceType;
                if (_stmt.isNull(_cursorIndexOfResourceType)) {
                    _tmpResourceType = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _stmt.getText(_cursorIndexOfResourceType);
                    _tmpResourceType = __ResourceType_stringToEnum(_tmp_1);
                }
                _item.setResourceType(_tmpResourceType);
                final Integer _tmpRank;
                if (_stmt.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
                }
                _item.setRank(_tmpRank);
                final String _tmpCategory;
                if (_stmt.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _stmt.getText(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final List<String> _tmpTags;
                final String _tmp_2;
                if (_stmt.isNull(_cursorIndexOfTags)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getText(_cursorIndexOfTags);
                }
                // The tags text is decoded by the shared converter, NULL included.
                _tmpTags = __stringListConverter.toList(_tmp_2);
                _item.setTags(_tmpTags);
                final Integer _tmpResourceNum;
                if (_stmt.isNull(_cursorIndexOfResourceNum)) {
                    _tmpResourceNum = null;
                } else {
                    _tmpResourceNum = (int) (_stmt.getLong(_cursorIndexOfResourceNum));
                }
                _item.setResourceNum(_tmpResourceNum);
                final Long _tmpResourceDownloadNum;
                if (_stmt.isNull(_cursorIndexOfResourceDownloadNum)) {
                    _tmpResourceDownloadNum = null;
                } else {
                    _tmpResourceDownloadNum = _stmt.getLong(_cursorIndexOfResourceDownloadNum);
                }
                _item.setResourceDownloadNum(_tmpResourceDownloadNum);
                final Date _tmpCreateTime;
                final Long _tmp_3;
                if (_stmt.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.fromTimestamp(_tmp_3);
                _item.setCreateTime(_tmpCreateTime);
                final Date _tmpUpdatedTime;
                final Long _tmp_4;
                if (_stmt.isNull(_cursorIndexOfUpdatedTime)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_cursorIndexOfUpdatedTime);
                }
                _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_4);
                _item.setUpdatedTime(_tmpUpdatedTime);
                final Boolean _tmpIsRecommend;
                final Integer _tmp_5;
                if (_stmt.isNull(_cursorIndexOfIsRecommend)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsRecommend));
                }
                _tmpIsRecommend = _tmp_5 == null ? null : _tmp_5 != 0;
                _item.setIsRecommend(_tmpIsRecommend);
                final Boolean _tmpIsFavorite;
                final Integer _tmp_6;
                if (_stmt.isNull(_cursorIndexOfIsFavorite)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                }
                _tmpIsFavorite = _tmp_6 == null ? null : _tmp_6 != 0;
                _item.setIsFavorite(_tmpIsFavorite);
                _result.add(_item);
            }
            // Returns an empty list when nothing is marked favorite.
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * 根据ID查询资源组
     * @param id 资源组原始ID
     * @return 资源组实体或null
     */
    @Override
    public ResourceGroupEntity queryGroupById(final long id) {
        // The id argument is matched against original_id, not the id column. The read flags true,
        // false are passed, as in the other one-shot queries.
        return DbUtil.performBlocking(__db, true, false, connection -> queryGroupByIdInternal(id, connection));
    }
    /**
     * 根据ID查询内部实现
     */
    private ResourceGroupEntity queryGroupByIdInternal(final long id, final SQLiteConnection connection) {
        // Matches on original_id; if several rows share it, only the first row stepped is mapped.
        final String _sql = "SELECT * FROM t_resource_group WHERE original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // The primitive long can never be null, so no NULL branch is needed here.
            _stmt.bindLong(_argIndex, id);
            final int _cursorIndexOfId = DbUtil.columnIndex(_stmt, "id");
            final int _cursorIndexOfOriginalId = DbUtil.columnIndex(_stmt, "original_id");
            final int _cursorIndexOfTitle = DbUtil.columnIndex(_stmt, "title");
            final int _cursorIndexOfIcon = DbUtil.columnIndex(_stmt, "icon");
            final int _cursorIndexOfResourceSource = DbUtil.columnIndex(_stmt, "resource_source");
            final int _cursorIndexOfResourceType = DbUtil.columnIndex(_stmt, "resource_type");
            final int _cursorIndexOfRank = DbUtil.columnIndex(_stmt, "rank");
            final int _cursorIndexOfCategory = DbUtil.columnIndex(_stmt, "category");
            final int _cursorIndexOfTags = DbUtil.columnIndex(_stmt, "tags");
            final int _cursorIndexOfResourceNum = DbUtil.columnIndex(_stmt, "resource_num");
            final int _cursorIndexOfResourceDownloadNum = DbUtil.columnIndex(_stmt, "resource_download_num");
            final int _cursorIndexOfCreateTime = DbUtil.columnIndex(_stmt, "create_time");
            final int _cursorIndexOfUpdatedTime = DbUtil.columnIndex(_stmt, "update_time");
            final int _cursorIndexOfIsRecommend = DbUtil.columnIndex(_stmt, "is_recommend");
            final int _cursorIndexOfIsFavorite = DbUtil.columnIndex(_stmt, "is_favorite");

            final ResourceGroupEntity _result;
            // Only one step is taken: a row found is mapped into a new entity, otherwise the
            // method returns null.
            if (_stmt.step()) {
                _result = new ResourceGroupEntity();
                final Long _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final Long _tmpOriginalId;
                if (_stmt.isNull(_cursorIndexOfOriginalId)) {
                    _tmpOriginalId = null;
                } else {
                    _tmpOriginalId = _stmt.getLong(_cursorIndexOfOriginalId);
                }
                _result.setOriginalId(_tmpOriginalId);
                final String _tmpTitle;
                if (_stmt.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpIcon;
                if (_stmt.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _stmt.getText(_cursorIndexOfIcon);
                }
                _result.setIcon(_tmpIcon);
                final ResourceSource _tmpResourceSource;
                if (_stmt.isNull(_cursorIndexOfResourceSource)) {
                    _tmpResourceSource = null;
                } else {
                    final String _tmp;
                    _tmp = _stmt.getText(_cursorIndexOfResourceSource);
                    _tmpResourceSource = __ResourceSource_stringToEnum(_tmp);
                }
                _result.setResourceSource(_tmpResourceSource);
                final ResourceType _tmpResourceType;
                if (_stmt.isNull(_cursorIndexOfResourceType)) {
                    _tmpResourceType = null;
                } else {
                    final String _tmp_1;
                    _tmp_1 = _stmt.getText(_cursorIndexOfResourceType);
                    _tmpResourceType = __ResourceType_stringToEnum(_tmp_1);
                }
                _result.setResourceType(_tmpResourceType);
                final Integer _tmpRank;
                if (_stmt.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = (int) (_stmt.getLong(_cursorIndexOfRank));
                }
                _result.setRank(_tmpRank);
                final String _tmpCategory;
                if (_stmt.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _stmt.getText(_cursorIndexOfCategory);
                }
                _result.setCategory(_tmpCategory);
                final List<String> _tmpTags;
                final String _tmp_2;
                if (_stmt.isNull(_cursorIndexOfTags)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _stmt.getText(_cursorIndexOfTags);
                }
                // Tags are decoded the same way as in the list queries.
                _tmpTags = __stringListConverter.toList(_tmp_2);
                _result.setTags(_tmpTags);
                final Integer _tmpResourceNum;
                if (_stmt.isNull(_cursorIndexOfResourceNum)) {
                    _tmpResourceNum = null;
                } else {
                    _tmpResourceNum = (int) (_stmt.getLong(_cursorIndexOfResourceNum));
                }
                _result.setResourceNum(_tmpResourceNum);
                final Long _tmpResourceDownloadNum;
                if (_stmt.isNull(_cursorIndexOfResourceDownloadNum)) {
                    _tmpResourceDownloadNum = null;
                } else {
                    _tmpResourceDownloadNum = _stmt.getLong(_cursorIndexOfResourceDownloadNum);
                }
                _result.setResourceDownloadNum(_tmpResourceDownloadNum);
                final Date _tmpCreateTime;
                final Long _tmp_3;
                if (_stmt.isNull(_cursorIndexOfCreateTime)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _stmt.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.fromTimestamp(_tmp_3);
                _result.setCreateTime(_tmpCreateTime);
                final Date _tmpUpdatedTime;
                final Long _tmp_4;
                if (_stmt.isNull(_cursorIndexOfUpdatedTime)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _stmt.getLong(_cursorIndexOfUpdatedTime);
                }
                _tmpUpdatedTime = DateConverter.fromTimestamp(_tmp_4);
                _result.setUpdatedTime(_tmpUpdatedTime);
                final Boolean _tmpIsRecommend;
                final Integer _tmp_5;
                if (_stmt.isNull(_cursorIndexOfIsRecommend)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsRecommend));
                }
                _tmpIsRecommend = _tmp_5 == null ? null : _tmp_5 != 0;
                _result.setIsRecommend(_tmpIsRecommend);
                final Boolean _tmpIsFavorite;
                final Integer _tmp_6;
                if (_stmt.isNull(_cursorIndexOfIsFavorite)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsFavorite));
                }
                _tmpIsFavorite = _tmp_6 == null ? null : _tmp_6 != 0;
                _result.setIsFavorite(_tmpIsFavorite);
            } else {
                // Null here means no row has this original_id; callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
    /**
     * 根据资源原始ID查询图标
     * @param originalId 资源原始ID
     * @return 图标或null
     */
    @Override
    public String queryIconByResourceOriginalId(final long originalId) {
        // Looks up a group icon from the original id of a resource, not of a group, using a
        // blocking read.
        return DbUtil.performBlocking(__db, true, false, connection -> queryIconByResourceOriginalIdInternal(originalId, connection));
    }
    /**
     * 根据资源原始ID查询图标内部实现
     */
    private String queryIconByResourceOriginalIdInternal(final long originalId, final SQLiteConnection connection) {
        // The join links t_resource.original_group_id to t_resource_group.original_id. Because the
        // WHERE clause tests a t_resource column, rows without a matching resource are dropped, so
        // the LEFT JOIN returns the same rows an inner join would.
        final String _sql = "SELECT t_resource_group.icon FROM t_resource_group LEFT JOIN t_resource ON t_resource.original_group_id = t_resource_group.original_id WHERE t_resource.original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, originalId);
            final String _result;
            // Only the first joined row is read. If the resource is unknown the result is null,
            // and it is also null when the group's icon is NULL, so callers cannot tell the two
            // apart.
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null;
                } else {
                    _result = _stmt.getText(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
    /**
     * 根据ID查询图标
     * @param id 资源组原始ID
     * @return 图标或null
     */
    @Override
    public String queryIconById(final long id) {
        // Direct icon lookup on the group's own original_id, with no join.
        return DbUtil.performBlocking(__db, true, false, connection -> queryIconByIdInternal(id, connection));
    }
    /**
     * 根据ID查询图标内部实现
     */
    private String queryIconByIdInternal(final long id, final SQLiteConnection connection) {
        // Matches original_id, like queryGroupById; the first matching row wins.
        final String _sql = "SELECT icon FROM t_resource_group WHERE original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final String _result;
            // Null when no row matches and also when the stored icon is NULL.
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null;
                } else {
                    _result = _stmt.getText(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
    /**
     * 根据原始ID查询资源数量
     * @param id 资源组原始ID
     * @return 资源数量（无结果时为0）
     */
    @Override
    public int queryResourceNumByOriginalId(final long id) {
        // Returns a primitive int, so "no such group" has to be encoded as a number, not as null.
        return DbUtil.performBlocking(__db, true, false, connection -> queryResourceNumByOriginalIdInternal(id, connection));
    }
    /**
     * 根据原始ID查询资源数量内部实现
     */
    private int queryResourceNumByOriginalIdInternal(final long id, final SQLiteConnection connection) {
        // Reads only resource_num for the group with this original_id.
        final String _sql = "SELECT resource_num FROM t_resource_group WHERE original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final int _result;
            // The stored long is cast to int, with the same 32-bit narrowing as in the row
            // readers.
            if (_stmt.step()) {
                _result = (int) (_stmt.getLong(0));
            } else {
                // A missing group gives 0, the same value as a group whose count is 0.
                _result = 0;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
    /**
     * 根据类别名查询所有标签
     * @param categoryName 类别名称
     * @return 标签名称实时数据列表
     */
    @Override
    public LiveData<List<String>> queryTagByCategoryName(final String categoryName) {
        // Each change to t_resource_group re-runs this tag query and delivers a new list through
        // the LiveData.
        return __db.getInvalidationTracker().createLiveData(new String[]{"t_resource_group"}, false, connection -> queryTagByCategoryNameInternal(categoryName, connection));
    }
    /**
     * 查询标签内部实现
     */
    private List<String> queryTagByCategoryNameInternal(final String categoryName, final SQLiteConnection connection) {
        // Returns the raw tags text of each row, one entry per group, in order of rising
        // create_time. The entries are not decoded or de-duplicated, so the caller must split them
        // and merge repeats.
        final String _sql = "SELECT tags FROM t_resource_group WHERE category = ? order by create_time";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            // A null category name matches no rows and yields an empty list.
            if (categoryName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, categoryName);
            }
            final List<String> _result = new ArrayList<String>();
            while (_stmt.step()) {
                final String _tmp;
                // A NULL tags column is added to the list as a null entry rather than skipped, so
                // the list can hold nulls.
                if (_stmt.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getText(0);
                }
                _result.add(_tmp);
            }
            // One entry per matching row; empty when the category has no groups.
            return _result;
        } finally {
            _stmt.close();
        }
    }
    /**
     * 检查资源组是否收藏
     * @param id 资源组原始ID
     * @return 收藏状态
     */
    @Override
    public boolean isFavorite(final long id) {
        // Blocking read that turns the stored flag into a plain boolean.
        return DbUtil.performBlocking(__db, true, false, connection -> isFavoriteInternal(id, connection));
    }
    /**
     * 检查收藏状态内部实现
     */
    private boolean isFavoriteInternal(final long id, final SQLiteConnection connection) {
        // Reads the flag of the group with this original_id; only the first row stepped is used.
        final String _sql = "SELECT is_favorite FROM t_resource_group WHERE original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final Integer _result;
            if (_stmt.step()) {
                // Holds the value as an Integer so a missing row (null) can be told apart from a
                // stored 0.
                _result = (int) (_stmt.getLong(0));
            } else {
                _result = null;
            }
            // A missing group and a stored 0 both give false, and any nonzero value gives true:
            // for example 1 returns true and no row returns false.
            return _result != null && _result != 0;
        } finally {
            _stmt.close();
        }
    }
    // endregion
    // region 更新操作
    /**
     * 更新收藏状态
     * @param id 资源组原始ID
     * @param isFavorite 新收藏状态
     */
    @Override
    public void updateFavoriteByOriginalId(final long id, final boolean isFavorite) {
        // Uses the write flags false, true, like batchInsert and the delete.
        DbUtil.performBlocking(__db, false, true, connection -> updateFavoriteByOriginalIdInternal(id, isFavorite, connection));
    }
    /**
     * 更新内部实现
     */
    private Void updateFavoriteByOriginalIdInternal(final long id, final boolean isFavorite,
            final SQLiteConnection connection) {
        // Updates every row with this original_id, not only the first.
        final String _sql = "UPDATE t_resource_group SET is_favorite = ? WHERE original_id = ?";
        final SQLiteStatement _stmt = connection.prepare(_sql);
        // true becomes 1 and false 0, the exact value queryFavoriteGroupsInternal filters on. It
        // is computed before the try, since it cannot fail.
        final long _tmp = isFavorite ? 1 : 0;
        try {
            int _argIndex = 1;
            // Placeholder 1 is the new flag and placeholder 2 is the original id, following their
            // order in the UPDATE text.
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, id);
            // If no row has this original_id the UPDATE changes nothing and raises no error, so
            // the caller is not told the group was missing.
            _stmt.step();
        } finally {
            _stmt.close();
        }
        // Returns null only because the lambda passed to performBlocking must return Void.
        return null;
    }
    // endregion
}
