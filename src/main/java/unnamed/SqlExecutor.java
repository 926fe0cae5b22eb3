package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * androidx.sqlite.SQLite.execSQL, arguments in the order AppDatabase_Impl passes them.
 */
public final class SqlExecutor {

    public static void execute(String sql, SQLiteConnection connection) {
        SQLite.execSQL(connection, sql);
    }
}
