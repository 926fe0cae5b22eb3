/*
 * Implements VocabularyDao on a Room database with prepared SQLite statements. An insert goes
 * through an EntityInsertAdapter that binds each VocabularyEntity field to a numbered parameter. A
 * lookup reads the matching row back into a new entity, finding each column by name. exam_types
 * passes through the shared StringListConverter in both directions, while translations and wfs are
 * stored as the strings the entity already holds. Both methods hand their work to
 * DbUtil.performBlocking along with the database.
 */
package tech.zallavex.studyplayer.data.db;

import java.util.Collections;
import java.util.List;

import tech.zallavex.studyplayer.data.db.converter.StringListConverter;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import unnamed.DbUtil;

@SuppressWarnings("unchecked")
public final class VocabularyDao_Impl implements VocabularyDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter __insertAdapterOfVocabularyEntity;

  /**
   * A single converter instance serves both the insert binding and the query mapping, so lists are
   * encoded and decoded by the same object.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  public VocabularyDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertAdapterOfVocabularyEntity = new EntityInsertAdapter() {
      // an id of 0 is turned into NULL so that the database generates it
      public String createQuery() {
        // Parameter positions 1 to 9 follow the column list, and bind below must use the same
        // order. OR ABORT makes a constraint conflict fail the insert instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `t_vocabulary` (`id`,`word`,`us_phone`,`uk_phone`,`us_speech`,`uk_speech`,`exam_types`,`translations`,`wfs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      public void bind(SQLiteStatement statement, VocabularyEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getWord() == null) {
          statement.bindNull(2);
        } 
        else {
          statement.bindText(2, entity.getWord());
        }
        if (entity.getUsPhone() == null) {
          statement.bindNull(3);
        } 
        else {
          statement.bindText(3, entity.getUsPhone());
        }
        if (entity.getUkPhone() == null) {
          statement.bindNull(4);
        } 
        else {
          statement.bindText(4, entity.getUkPhone());
        }
        if (entity.getUsSpeech() == null) {
          statement.bindNull(5);
        } 
        else {
          statement.bindText(5, entity.getUsSpeech());
        }
        if (entity.getUkSpeech() == null) {
          statement.bindNull(6);
        } 
        else {
          statement.bindText(6, entity.getUkSpeech());
        }
        // The list is turned into text before binding; if the converter returns null, the column
        // gets NULL.
        final String _stringListConverter = __stringListConverter.fromList(entity.getExamTypes());
        if (_stringListConverter == null) {
          statement.bindNull(7);
        } 
        else {
          statement.bindText(7, _stringListConverter);
        }
        if (entity.getTranslations() == null) {
          statement.bindNull(8);
        } 
        else {
          statement.bindText(8, entity.getTranslations());
        }
        if (entity.getWfs() == null) {
          statement.bindNull(9);
        } 
        else {
          statement.bindText(9, entity.getWfs());
        }
      }

      // Untyped overload that the adapter calls; any argument other than a VocabularyEntity throws
      // ClassCastException.
      public void bind(SQLiteStatement statement, Object o) {
        bind(statement, (VocabularyEntity)o);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final VocabularyEntity vocabularyEntity) {
    // The lambda returns null because insert has no result to pass back.
    DbUtil.performBlocking(__db, false, true, (SQLiteConnection _connection) -> {
      __insertAdapterOfVocabularyEntity.insert(_connection, vocabularyEntity);
      return null;
    });
  }

  @Override
  public VocabularyEntity queryByWord(final String word) {
    return (VocabularyEntity)DbUtil.performBlocking(__db, true, false, (SQLiteConnection _connection) -> {
      // If several rows share the word, only the first row stepped to is read.
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM t_vocabulary WHERE word = ?");
      try {
        if (word == null) {
          // Comparing with = NULL is never true in SQL, so a null word always gives a null result.
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, word);
        }
        // Columns are found by name, so the column order of SELECT * does not matter.
        final int _columnIndexOfId = DbUtil.getColumnIndex(_stmt, "id");
        final int _columnIndexOfWord = DbUtil.getColumnIndex(_stmt, "word");
        final int _columnIndexOfUsPhone = DbUtil.getColumnIndex(_stmt, "us_phone");
        final int _columnIndexOfUkPhone = DbUtil.getColumnIndex(_stmt, "uk_phone");
        final int _columnIndexOfUsSpeech = DbUtil.getColumnIndex(_stmt, "us_speech");
        final int _columnIndexOfUkSpeech = DbUtil.getColumnIndex(_stmt, "uk_speech");
        final int _columnIndexOfExamTypes = DbUtil.getColumnIndex(_stmt, "exam_types");
        final int _columnIndexOfTranslations = DbUtil.getColumnIndex(_stmt, "translations");
        final int _columnIndexOfWfs = DbUtil.getColumnIndex(_stmt, "wfs");
        VocabularyEntity _result = null;
        // When no row matches, _result stays null and that null is what the caller receives.
        if (_stmt.step()) {
          _result = new VocabularyEntity();
          _result.setId((int) _stmt.getLong(_columnIndexOfId));
          _result.setWord(_stmt.isNull(_columnIndexOfWord) ? null : _stmt.getText(_columnIndexOfWord));
          _result.setUsPhone(_stmt.isNull(_columnIndexOfUsPhone) ? null : _stmt.getText(_columnIndexOfUsPhone));
          _result.setUkPhone(_stmt.isNull(_columnIndexOfUkPhone) ? null : _stmt.getText(_columnIndexOfUkPhone));
          _result.setUsSpeech(_stmt.isNull(_columnIndexOfUsSpeech) ? null : _stmt.getText(_columnIndexOfUsSpeech));
          _result.setUkSpeech(_stmt.isNull(_columnIndexOfUkSpeech) ? null : _stmt.getText(_columnIndexOfUkSpeech));
          final String _examTypes = _stmt.isNull(_columnIndexOfExamTypes) ? null : _stmt.getText(_columnIndexOfExamTypes);
          _result.setExamTypes(__stringListConverter.toList(_examTypes));
          _result.setTranslations(_stmt.isNull(_columnIndexOfTranslations) ? null : _stmt.getText(_columnIndexOfTranslations));
          _result.setWfs(_stmt.isNull(_columnIndexOfWfs) ? null : _stmt.getText(_columnIndexOfWfs));
        }
        return _result;
      } finally {
        // Runs whether the mapping succeeds or throws, so the statement is always released.
        _stmt.close();
      }
    });
  }
}
