/*
 * Asks SQLite for the current local date and time through the Room database it is given, and
 * returns it as text. The one query opens a cursor, reads at most the first column of the first
 * row, then closes the cursor and releases the pooled statement.
 */
package app.notes.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public final class ClockDaoImpl implements AccountDao {
  public final RoomDatabase database;

  public ClockDaoImpl(RoomDatabase __db) {
    this.database = __db;
  }

  @Override
  public String currentDateTime() {
    final String _sql = "select datetime('now','localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // No row and a NULL value both give null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
