/*
 * Implements WordbookDao on a Room database for the t_wordbook table, where rows are soft-deleted
 * by setting deleted to 1 instead of being removed. Inserts go through one shared insert adapter,
 * and every other call builds a prepared statement and runs it through DBUtil.performBlocking.
 * Reads map rows to WordBookEntity, and DateConverter turns stored longs back into Date values.
 * Deletion works in two steps: logicDeleteByWord marks rows, realDeleteByWords removes only rows
 * already marked, and deleteAll clears the table outright. queryAll returns LiveData that re-runs
 * whenever t_wordbook changes; the other reads return a single snapshot.
 */
package tech.zallavex.studyplayer.data.db;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import tech.zallavex.studyplayer.data.db.converter.DateConverter;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

public final class WordbookDao_Impl implements WordbookDao {
  private final RoomDatabase db;

  /**
   * Shared by add and batchInsert; it holds the insert SQL and binds one entity's five fields to
   * it.
   */
  private final EntityInsertAdapter<WordBookEntity> __insertionAdapterOfWordBookEntity;

  public WordbookDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfWordBookEntity = new EntityInsertAdapter<WordBookEntity>() {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity gets a key chosen by SQLite when
        // id is an integer primary key, while a nonzero id that already exists replaces that row.
        return "INSERT OR REPLACE INTO `t_wordbook` (`id`,`word`,`create_time`,`update_time`,`deleted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement stmt, WordBookEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, value.getWord());
        }
        final Long _tmp;
        // Dates are stored as the longs DateConverter produces; a null Date gives a null
        // timestamp, which is bound as SQL NULL.
        _tmp = DateConverter.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.dateToTimestamp(value.getUpdateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        // The three-state Boolean becomes 1, 0 or NULL, so TRUE binds 1; queries that test deleted
        // = 0 skip both deleted rows and rows with NULL.
        _tmp_2 = value.getDeleted()==null ? null : (value.getDeleted()?1:0);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
  }

  @Override
  public void add(final WordBookEntity entity) {
    // The false flag marks the work as not read-only and the true flag wraps it in a transaction;
    // the caller's thread blocks until the insert ends.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      __insertionAdapterOfWordBookEntity.insert(__db, entity);
      return null;
    });
  }

  @Override
  public void batchInsert(final List<WordBookEntity> entities) {
    DBUtil.performBlocking(db, false, true, (__db) -> {
      // Every entity in the list is inserted inside one transaction, not one transaction per row.
      __insertionAdapterOfWordBookEntity.insert(__db, entities);
      return null;
    });
  }

  @Override
  public boolean existByWord(final String word) {
    // count(*) always yields exactly one row: 1 when at least one live row holds this word,
    // otherwise 0; soft-deleted rows are ignored.
    final String _sql = "SELECT count(*) > 0 FROM t_wordbook WHERE word = ? and deleted = 0";
    return DBUtil.<Boolean>performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null word binds NULL, and word = NULL is never true in SQL, so the result is false.
        if (word == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, word);
        }
        // A count query always produces a row, so the false branch is only a fallback.
        if (_stmt.step()) {
          final boolean _tmp;
          final int _tmp_1;
          _tmp_1 = (int) _stmt.getLong(0);
          _tmp = _tmp_1 != 0;
          return _tmp;
        } else  {
          return false;
        }
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> checkExistingWords(final Set<String> words) {
    StringBuilder _stringBuilder = new StringBuilder("SELECT word FROM t_wordbook WHERE word in (");
    // One placeholder per word, so three words give in (?,?,?); a null set still gets one
    // placeholder so the SQL stays valid.
    final int _inputSize = words == null ? 1 : words.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and deleted = 0");
    final String _sql = _stringBuilder.toString();
    return DBUtil.<List<String>>performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null set binds NULL into its single placeholder, which matches no row, so the result
        // is an empty list.
        if (words == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : words) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Only live matches come back, one entry per matching row, so a word held by two live rows
        // appears twice.
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item_1;
          if (_stmt.isNull(0)) {
            _item_1 = null;
          } else {
            _item_1 = _stmt.getText(0);
          }
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void logicDeleteByWord(final String word) {
    // Marks every row with this word, whether or not it is already deleted; update_time is not
    // touched.
    final String _sql = "UPDATE t_wordbook set deleted = 1 where word = ?";
    DBUtil.performBlocking(db, false, true, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        if (word == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, word);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void realDeleteByWords(final Set<String> words) {
    StringBuilder _stringBuilder = new StringBuilder("DELETE FROM t_wordbook WHERE word in (");
    final int _inputSize = words == null ? 1 : words.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Only rows already soft-deleted by logicDeleteByWord are removed; live rows with the same
    // word survive.
    _stringBuilder.append(") and deleted = 1");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(db, false, true, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // As in checkExistingWords, a null set binds a single NULL and so deletes nothing.
        if (words == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : words) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(db, false, true, (__db) -> {
      // Removes every row, soft-deleted ones included.
      final String _sql = "DELETE FROM t_wordbook";
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public LiveData<List<WordBookEntity>> queryAll() {
    // Newest create_time first; SQLite sorts NULL lowest, so rows without a create time come last.
    final String _sql = "SELECT * FROM t_wordbook where deleted = 0 order by create_time desc";
    // The LiveData re-runs this query whenever a write invalidates t_wordbook, and false runs it
    // outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"t_wordbook"}, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        // Columns are looked up by name because SELECT * fixes no order here; a missing column
        // throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "word");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_time");
        final int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_time");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<WordBookEntity> _result = new ArrayList<WordBookEntity>();
        while (_stmt.step()) {
          final WordBookEntity _item;
          _item = new WordBookEntity();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpWord;
          if (_stmt.isNull(_columnIndexOfWord)) {
            _tmpWord = null;
          } else {
            _tmpWord = _stmt.getText(_columnIndexOfWord);
          }
          _item.setWord(_tmpWord);
          final Date _tmpCreateTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreateTime);
          }
          _tmpCreateTime = DateConverter.fromTimestamp(_tmp);
          _item.setCreateTime(_tmpCreateTime);
          final Date _tmpUpdateTime;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfUpdateTime);
          }
          _tmpUpdateTime = DateConverter.fromTimestamp(_tmp_1);
          _item.setUpdateTime(_tmpUpdateTime);
          final Boolean _tmpDeleted;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfDeleted)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          }
          // A NULL column stays null and any nonzero value reads as true, so 1 gives TRUE.
          _tmpDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
          _item.setDeleted(_tmpDeleted);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<WordBookEntity> queryByUpdateTime(final long start, final long end) {
    // Half-open range: with start=1000 and end=2000, a row at 1000 matches but a row at 2000 does
    // not, so adjacent windows never overlap. Rows with NULL update_time never match, and
    // soft-deleted rows are returned too.
    final String _sql = "SELECT * FROM t_wordbook WHERE update_time >= ? and update_time < ?";
    return DBUtil.<List<WordBookEntity>>performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "word");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_time");
        final int _columnIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_time");
        final int _columnIndexOfDeleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deleted");
        final List<WordBookEntity> _result = new ArrayList<WordBookEntity>();
        while (_stmt.step()) {
          final WordBookEntity _item;
          _item = new WordBookEntity();
          final int _tmpId;
          // The row mapping is the same as in queryAll, but this list is read once and does not
          // follow later changes.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpWord;
          if (_stmt.isNull(_columnIndexOfWord)) {
            _tmpWord = null;
          } else {
            _tmpWord = _stmt.getText(_columnIndexOfWord);
          }
          _item.setWord(_tmpWord);
          final Date _tmpCreateTime;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreateTime);
          }
          _tmpCreateTime = DateConverter.fromTimestamp(_tmp);
          _item.setCreateTime(_tmpCreateTime);
          final Date _tmpUpdateTime;
          final Long _tmp_1;
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfUpdateTime);
          }
          _tmpUpdateTime = DateConverter.fromTimestamp(_tmp_1);
          _item.setUpdateTime(_tmpUpdateTime);
          final Boolean _tmpDeleted;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfDeleted)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfDeleted));
          }
          _tmpDeleted = _tmp_2 == null ? null : _tmp_2 != 0;
          _item.setDeleted(_tmpDeleted);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empty because this class calls DateConverter's static methods directly and needs no converter
   * instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
