/*
 * Answers GroupDao's queries with blocking reads on the calling thread. Each query acquires a
 * pooled RoomSQLiteQuery, runs it through DBUtil on the shared database, and releases the cursor
 * and statement in a finally block. Row lookups go through readGroups, which maps whole rows, and
 * firstOrNull then trims the list to one entity. getGroupId reads its single column itself,
 * because readGroups needs every column to be present.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.notes.db.GroupDao;
import entity.GroupEntity;

/**
 * Reads groups_info rows. Lists and "first" share one order: sort descending, then id, so the
 * first group of getAll is the one getFirst returns. The default group is the row whose selected
 * flag is 1.
 */
public final class GroupDaoImpl implements GroupDao {
  public final RoomDatabase database;

  public GroupDaoImpl(RoomDatabase __db) {
    this.database = __db;
  }

  public static List<Class<?>> emptyGroupList() {
    return Collections.emptyList();
  }

  @Override
  public List<GroupEntity> getAll() {
    // With rows (id 1, sort 0), (id 2, sort 5) and (id 3, sort 5), the order is 2, 3, 1: higher
    // sort comes first, and ties go to the lower id.
    final String _sql = "select * from groups_info order by sort desc, id asc";
    // The second argument is the number of ? placeholders; readGroups releases the statement back
    // to Room's pool when it is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return readGroups(_statement);
  }

  @Override
  public GroupEntity getById(final long id) {
    final String _sql = "select * from groups_info where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1. An id with no row yields an empty list, so the method
    // returns null.
    _statement.bindLong(1, id);
    return firstOrNull(readGroups(_statement));
  }

  @Override
  public GroupEntity getDefault() {
    // If several rows are flagged, the lowest id wins; if none are, the list is empty and the
    // result is null.
    final String _sql = "select * from groups_info where selected = 1 order by id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return firstOrNull(readGroups(_statement));
  }

  @Override
  public GroupEntity getFirst() {
    final String _sql = "select * from groups_info order by sort desc, id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return firstOrNull(readGroups(_statement));
  }

  @Override
  public Long getGroupId() {
    // Null when no group is selected.
    final String _sql = "select id from groups_info where selected = 1 order by id asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not issued from within a suspending transaction; it
    // throws if it is.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final Long _result;
      // Only id is selected, so it sits at index 0.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getLong(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static GroupEntity firstOrNull(final List<GroupEntity> groups) {
    return groups.isEmpty() ? null : groups.get(0);
  }

  /**
   * Runs the query and reads every column of each row into a GroupEntity.
   */
  private List<GroupEntity> readGroups(final RoomSQLiteQuery _statement) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each lookup throws if the column is absent, which is why a query passed here must select
      // every column, as select * does.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAvailableEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "available_edit");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfMemoTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "memo_total_count");
      // getCount sizes the list up front; the cursor starts before the first row, so moveToNext
      // visits each row once.
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupEntity _item = new GroupEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // name is a non-null property, so a NULL name reads as "".
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? "" : _cursor.getString(_cursorIndexOfName));
        _item.setColor(_cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor));
        // Unlike color and timestamp, these columns are read with no null check, as the entity's
        // non-null Int properties require.
        _item.setAvailableEdit(_cursor.getInt(_cursorIndexOfAvailableEdit));
        _item.setSort(_cursor.getInt(_cursorIndexOfSort));
        _item.setTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp));
        _item.setSelected(_cursor.getInt(_cursorIndexOfSelected));
        _item.setMemoTotalCount(_cursor.getInt(_cursorIndexOfMemoTotalCount));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
