/*
 * Maps ResourceEntity objects to and from rows of t_resource and implements ResourceDao over a
 * RoomDatabase. Each public method hands a private task, which takes an SQLiteConnection, to
 * DbUtil.perform: writes and inserts pass the flags false, true and single-row reads pass true,
 * false. queryByGroupId instead goes to the invalidation tracker, so it reruns when t_resource
 * changes. Inserts pass through the adapter's bind, and reads turn each column back through
 * matching null checks, DateConverter and the enum-name mapping, so both directions must keep the
 * twelve columns in step.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tech.zallavex.studyplayer.data.db.converter.DateConverter;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import unnamed.Checks;
import unnamed.DbUtil;
import unnamed.ErrorLog;
import unnamed.StringHelper;

public final class ResourceDao_Impl implements ResourceDao {
    /**
     * Every task runs on this database's connections, and its invalidation tracker drives
     * queryByGroupId.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every batchInsert; it holds the insert SQL and
     * how one entity is bound to it.
     */
    private final EntityInsertAdapter insertAdapter;

    public ResourceDao_Impl(RoomDatabase database_) {
        this.database = database_;
        this.insertAdapter = new EntityInsertAdapter<ResourceEntity>() {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes with an existing key replaces that
                // row instead of failing. The twelve ? follow the column list in order, and bind
                // must use the same 1-based indexes.
                return "INSERT OR REPLACE INTO `t_resource` (`id`,`title`,`url`,`original_group_id`,`original_id`,`icon`,`duration`,`resource_source`,`create_time`,`update_time`,`downloaded`,`is_recommend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, ResourceEntity entity) {
                // Each nullable property binds NULL when its boxed getter returns null, because
                // unboxing a null would throw.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().longValue());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTitle());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getUrl());
                }
                if (entity.getOriginalGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getOriginalGroupId().longValue());
                }
                if (entity.getOriginalId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getOriginalId().longValue());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getIcon());
                }
                if (entity.getDuration() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getDuration());
                }
                if (entity.getResourceSource() == null) {
                    statement.bindNull(8);
                } else {
                    // The enum is stored as its constant's name; for example OSS is written as the
                    // text OSS.
                    statement.bindText(8, ResourceDao_Impl.this.__ResourceSource_enumToString(entity.getResourceSource()));
                }
                // DateConverter turns the Date into a Long timestamp, and a null result binds
                // NULL.
                Long createTime = DateConverter.dateToTimestamp(entity.getCreateTime());
                if (createTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, createTime.longValue());
                }
                // getUpdatedTime is written to the update_time column.
                Long updatedTime = DateConverter.dateToTimestamp(entity.getUpdatedTime());
                if (updatedTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, updatedTime.longValue());
                }
                Boolean downloaded = entity.getDownloaded();
                Integer recommendValue = null;
                Integer downloadedValue;
                // Booleans are stored as integers: true binds 1, false binds 0 and null binds
                // NULL.
                if (downloaded == null) {
                    downloadedValue = null;
                } else {
                    downloadedValue = Integer.valueOf(entity.getDownloaded().booleanValue() ? 1 : 0);
                }
                if (downloadedValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, downloadedValue.intValue());
                }
                if (entity.getIsRecommend() != null) {
                    recommendValue = Integer.valueOf(entity.getIsRecommend().booleanValue() ? 1 : 0);
                }
                if (recommendValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, recommendValue.intValue());
                }
            }
        };
    }

    /**
     * Returns an empty list because DateConverter is called directly through its static methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> batchInsert(List<? extends ResourceEntity> entities) {
        // The returned list holds the row ids the adapter reports for the inserted entities, one
        // per entity in list order.
        return (List<Long>) DbUtil.perform(this.database, false, true, _connection -> batchInsertTask(entities, _connection));
    }

    @Override
    public void deleteByOriginalId(Set<Long> originalIds) {
        // The IN list is built on each call because its length depends on the set. The task binds
        // each element at indexes 1 to n, so the SQL must hold exactly originalIds.size()
        // placeholders; for {7, 9} it binds 7 at index 1 and 9 at index 2.
        StringBuilder stringBuilder = StringHelper.newBuilder("DELETE FROM t_resource WHERE original_id in (");
        Checks.appendPlaceholders(originalIds.size(), stringBuilder);
        String sql = stringBuilder.append(")").toString();
        DbUtil.perform(this.database, false, true, _connection -> deleteByOriginalIdTask(sql, originalIds, _connection));
    }

    @Override
    public LiveData<List<ResourceEntity>> queryByGroupId(long groupId) {
        // Watches t_resource through the invalidation tracker, so the LiveData re-runs
        // queryByGroupIdTask whenever that table changes. false requests no transaction around the
        // query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"t_resource"}, false, _connection -> queryByGroupIdTask(groupId, _connection));
    }

    @Override
    public ResourceEntity queryById(long originalId) {
        // The argument is matched against original_id, not id, and the result is null when no row
        // matches.
        return (ResourceEntity) DbUtil.perform(this.database, true, false, _connection -> queryByIdTask(originalId, _connection));
    }

    @Override
    public boolean queryDownloadedById(long originalId) {
        // The task returns a Boolean on every path, so this unboxing never meets null.
        return ((Boolean) DbUtil.perform(this.database, true, false, _connection -> queryDownloadedByIdTask(originalId, _connection))).booleanValue();
    }

    @Override
    public void setDownloaded(long originalId) {
        // Sets downloaded to 1 on every row with this original_id; when no row matches, nothing
        // changes and no error is raised.
        DbUtil.perform(this.database, false, true, _connection -> setDownloadedTask(originalId, _connection));
    }

    @Override
    public void setNotDownloaded(long originalId) {
        // Same as setDownloaded but writes 0.
        DbUtil.perform(this.database, false, true, _connection -> setNotDownloadedTask(originalId, _connection));
    }

    private List batchInsertTask(List list, SQLiteConnection _connection) {
        // The list is raw; the adapter binds each element as a ResourceEntity.
        return this.insertAdapter.insertAndReturnIdsList(_connection, list);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    private static Object deleteByOriginalIdTask(String _sql, Set<Long> set, SQLiteConnection _connection) {
        try {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                Iterator<Long> it = set.iterator();
                // Elements are bound in iteration order. For IN only their count matters, not
                // their order.
                while (it.hasNext()) {
                    Long _item = it.next();
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item.longValue());
                    }
                    _argIndex++;
                }
                // A single step runs the DELETE, and the finally closes the statement even when
                // binding or stepping throws.
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        } catch (Throwable throwable) {
            // Writing throw rethrow(...) lets the compiler treat this branch as ending, while the
            // original throwable escapes unwrapped.
            throw rethrow(throwable);
        }
    }

    private List queryByGroupIdTask(long groupId, SQLiteConnection _connection) {
        try {
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM t_resource WHERE original_group_id = ? order by create_time desc");
            try {
                _stmt.bindLong(1, groupId);
                // Column positions are looked up by name once per query, so the column order of
                // SELECT * does not matter; a missing column throws before any row is read.
                int _columnIndexOfId = DbUtil.columnIndexOrThrow(_stmt, "id");
                int _columnIndexOfTitle = DbUtil.columnIndexOrThrow(_stmt, "title");
                int _columnIndexOfUrl = DbUtil.columnIndexOrThrow(_stmt, "url");
                int _columnIndexOfOriginalGroupId = DbUtil.columnIndexOrThrow(_stmt, "original_group_id");
                int _columnIndexOfOriginalId = DbUtil.columnIndexOrThrow(_stmt, "original_id");
                int _columnIndexOfIcon = DbUtil.columnIndexOrThrow(_stmt, "icon");
                int _columnIndexOfDuration = DbUtil.columnIndexOrThrow(_stmt, "duration");
                int _columnIndexOfResourceSource = DbUtil.columnIndexOrThrow(_stmt, "resource_source");
                int _columnIndexOfCreateTime = DbUtil.columnIndexOrThrow(_stmt, "create_time");
                int _columnIndexOfUpdatedTime = DbUtil.columnIndexOrThrow(_stmt, "update_time");
                int _columnIndexOfDownloaded = DbUtil.columnIndexOrThrow(_stmt, "downloaded");
                int _columnIndexOfIsRecommend = DbUtil.columnIndexOrThrow(_stmt, "is_recommend");
                ArrayList _result = new ArrayList();
                // Rows arrive newest create_time first. No match gives an empty list, not null.
                while (_stmt.step()) {
                    ResourceEntity _item = new ResourceEntity();
                    _item.setId(_stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId)));
                    _item.setTitle(_stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle));
                    _item.setUrl(_stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl));
                    _item.setOriginalGroupId(_stmt.isNull(_columnIndexOfOriginalGroupId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfOriginalGroupId)));
                    _item.setOriginalId(_stmt.isNull(_columnIndexOfOriginalId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfOriginalId)));
                    _item.setIcon(_stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon));
                    _item.setDuration(_stmt.isNull(_columnIndexOfDuration) ? null : _stmt.getText(_columnIndexOfDuration));
                    // The null check must come first, because a switch on a null String inside
                    // __ResourceSource_stringToEnum throws NullPointerException.
                    _item.setResourceSource(_stmt.isNull(_columnIndexOfResourceSource) ? null : __ResourceSource_stringToEnum(_stmt.getText(_columnIndexOfResourceSource)));
                    _item.setCreateTime(DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfCreateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreateTime))));
                    _item.setUpdatedTime(DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedTime))));
                    // The integer column becomes a Boolean: 0 gives false, any other value such as
                    // 1 or 2 gives true, and NULL stays null.
                    Integer _tmpDownloaded = _stmt.isNull(_columnIndexOfDownloaded) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfDownloaded));
                    _item.setDownloaded(_tmpDownloaded == null ? null : Boolean.valueOf(_tmpDownloaded.intValue() != 0));
                    Integer _tmpIsRecommend = _stmt.isNull(_columnIndexOfIsRecommend) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfIsRecommend));
                    _item.setIsRecommend(_tmpIsRecommend == null ? null : Boolean.valueOf(_tmpIsRecommend.intValue() != 0));
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private ResourceEntity queryByIdTask(long originalId, SQLiteConnection _connection) {
        try {
            SQLiteStatement _stmt = _connection.prepare("SELECT * FROM t_resource WHERE original_id = ?");
            try {
                _stmt.bindLong(1, originalId);
                int _columnIndexOfId = DbUtil.columnIndexOrThrow(_stmt, "id");
                int _columnIndexOfTitle = DbUtil.columnIndexOrThrow(_stmt, "title");
                int _columnIndexOfUrl = DbUtil.columnIndexOrThrow(_stmt, "url");
                int _columnIndexOfOriginalGroupId = DbUtil.columnIndexOrThrow(_stmt, "original_group_id");
                int _columnIndexOfOriginalId = DbUtil.columnIndexOrThrow(_stmt, "original_id");
                int _columnIndexOfIcon = DbUtil.columnIndexOrThrow(_stmt, "icon");
                int _columnIndexOfDuration = DbUtil.columnIndexOrThrow(_stmt, "duration");
                int _columnIndexOfResourceSource = DbUtil.columnIndexOrThrow(_stmt, "resource_source");
                int _columnIndexOfCreateTime = DbUtil.columnIndexOrThrow(_stmt, "create_time");
                int _columnIndexOfUpdatedTime = DbUtil.columnIndexOrThrow(_stmt, "update_time");
                int _columnIndexOfDownloaded = DbUtil.columnIndexOrThrow(_stmt, "downloaded");
                int _columnIndexOfIsRecommend = DbUtil.columnIndexOrThrow(_stmt, "is_recommend");
                ResourceEntity _result = null;
                // Only the first row is read. If several rows share an original_id, the query has
                // no ORDER BY, so which one comes back is not fixed.
                if (_stmt.step()) {
                    _result = new ResourceEntity();
                    _result.setId(_stmt.isNull(_columnIndexOfId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfId)));
                    _result.setTitle(_stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle));
                    _result.setUrl(_stmt.isNull(_columnIndexOfUrl) ? null : _stmt.getText(_columnIndexOfUrl));
                    _result.setOriginalGroupId(_stmt.isNull(_columnIndexOfOriginalGroupId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfOriginalGroupId)));
                    _result.setOriginalId(_stmt.isNull(_columnIndexOfOriginalId) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfOriginalId)));
                    _result.setIcon(_stmt.isNull(_columnIndexOfIcon) ? null : _stmt.getText(_columnIndexOfIcon));
                    _result.setDuration(_stmt.isNull(_columnIndexOfDuration) ? null : _stmt.getText(_columnIndexOfDuration));
                    _result.setResourceSource(_stmt.isNull(_columnIndexOfResourceSource) ? null : __ResourceSource_stringToEnum(_stmt.getText(_columnIndexOfResourceSource)));
                    _result.setCreateTime(DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfCreateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreateTime))));
                    _result.setUpdatedTime(DateConverter.fromTimestamp(_stmt.isNull(_columnIndexOfUpdatedTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdatedTime))));
                    Integer _tmpDownloaded = _stmt.isNull(_columnIndexOfDownloaded) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfDownloaded));
                    _result.setDownloaded(_tmpDownloaded == null ? null : Boolean.valueOf(_tmpDownloaded.intValue() != 0));
                    Integer _tmpIsRecommend = _stmt.isNull(_columnIndexOfIsRecommend) ? null : Integer.valueOf((int) _stmt.getLong(_columnIndexOfIsRecommend));
                    _result.setIsRecommend(_tmpIsRecommend == null ? null : Boolean.valueOf(_tmpIsRecommend.intValue() != 0));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Boolean queryDownloadedByIdTask(long originalId, SQLiteConnection _connection) {
        try {
            SQLiteStatement _stmt = _connection.prepare("SELECT downloaded FROM t_resource WHERE original_id = ?");
            try {
                _stmt.bindLong(1, originalId);
                // Starts as false, so a missing row reads as not downloaded.
                Boolean _result = false;
                if (_stmt.step()) {
                    // Column 0 is the only selected column. A NULL downloaded value reads as 0
                    // here, so it also gives false.
                    _result = (int) _stmt.getLong(0) != 0;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object setDownloadedTask(long originalId, SQLiteConnection _connection) {
        try {
            // Changes every row with this original_id; the statement is always closed in the
            // finally.
            SQLiteStatement _stmt = _connection.prepare("UPDATE t_resource set downloaded = 1 WHERE original_id = ?");
            try {
                _stmt.bindLong(1, originalId);
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static Object setNotDownloadedTask(long originalId, SQLiteConnection _connection) {
        try {
            SQLiteStatement _stmt = _connection.prepare("UPDATE t_resource set downloaded = 0 WHERE original_id = ?");
            try {
                _stmt.bindLong(1, originalId);
                _stmt.step();
            } finally {
                _stmt.close();
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shared by bind and both read tasks. Both helpers map the three constants to their exact
     * names, so stored text round-trips, for example TRANSLATE to TRANSLATE and back.
     */
    private String __ResourceSource_enumToString(ResourceSource _value) {
        switch (_value) {
            case BILIBILI:
                return "BILIBILI";
            case OSS:
                return "OSS";
            case TRANSLATE:
                return "TRANSLATE";
            default:
                // Reached only for a constant outside the three cases; the value is passed to
                // ErrorLog.reportUnknown.
                ErrorLog.reportUnknown(_value, "Can't convert enum to string, unknown enum value: ");
                return null;
        }
    }

    private ResourceSource __ResourceSource_stringToEnum(String _value) {
        // Matching is case-sensitive and exact.
        switch (_value) {
            case "BILIBILI":
                return ResourceSource.BILIBILI;
            case "OSS":
                return ResourceSource.OSS;
            case "TRANSLATE":
                return ResourceSource.TRANSLATE;
            default:
                // Any other stored text, such as a lowercase name, goes to ErrorLog.fail with that
                // text appended to the message.
                ErrorLog.fail("Can't convert value to enum, unknown value: " + _value);
                return null;
        }
    }
}
