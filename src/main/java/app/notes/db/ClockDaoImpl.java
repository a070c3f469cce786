package app.notes.db;

import Q0.q_2;
import Q0.t_2;

import S0.b_2;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public final class ClockDaoImpl implements AccountDao {
  public final q_2 database;

  public ClockDaoImpl(q_2 __db) {
    this.database = __db;
  }

  @Override
  public String currentDateTime() {
    // Returns text shaped 'YYYY-MM-DD HH:MM:SS' in device local time, or null if no value comes
    // back.
    final String _sql = "select datetime('now','localtime')";
    final t_2 _statement = t_2.h(_sql, 0);
    database.d();
    final Cursor _cursor = b_2.b(database, _statement, false, null);
    try {
      final String _result;
      // A select without FROM yields one row, so the else branch is only a guard.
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
      _statement.q();
    }
  }

  public static List<?> emptyList() {
    return Collections.emptyList();
  }
}
