/*
 * Reads and writes rows of the note_info table through Room, turning each NoteInfo field into a
 * bound SQL parameter and back again. The constructor builds insert, delete and update adapters,
 * whose bind methods share one positional column order, plus two reusable statements. The write
 * methods each wrap one adapter call in a transaction. The three list queries join each note to
 * groups_info to get a color, filter the rows by group, month, type or text, and share the same
 * CASE-based ORDER BY. Each query fills a new list from the cursor, then closes the cursor and
 * releases the pooled query.
 */
package app.notes.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import converter.DateConverter;
import entity.NoteInfo;

/**
 * Implements CategoryDao on the RoomDatabase passed in. Each instance method that reads or writes
 * first asserts that it is not running inside a suspending transaction.
 */
public final class NoteDaoImpl implements CategoryDao {
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insertNote call.
   */
  public final EntityInsertionAdapter<NoteInfo> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<NoteInfo> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<NoteInfo> updateAdapter;

  public final SharedSQLiteStatement favoriteStatement;

  public final SharedSQLiteStatement deleteByGroupStatement;

  /**
   * Shared by every bind and read path. toTimestamp turns the three date fields into Long values
   * for binding, and fromTimestamp turns stored Long values back into dates.
   */
  public final DateConverter dateConverter = new DateConverter();

  public NoteDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR ABORT makes a constraint violation fail the statement with an exception instead of
    // replacing a row. nullif(?, 0) turns an id of 0 into NULL, so a note that has no id yet does
    // not write the literal key 0.
    this.insertAdapter = new EntityInsertionAdapter<NoteInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `note_info` (`id`,`group_id`,`incomeExpenditureType`,`name`,`amount`,`resultJson`,`description`,`favorite`,`sort`,`create_at`,`update_at`,`relevant_day`,`mode`,`etc`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGroupId());
        if (entity.getIncomeExpenditureType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIncomeExpenditureType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        // amount, favorite and sort are bound straight from their getters with no null branch.
        statement.bindDouble(5, entity.getAmount());
        if (entity.getResultJson() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getResultJson());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        statement.bindLong(8, entity.getFavorite());
        statement.bindLong(9, entity.getSort());
        final Long _tmp;
        // Dates go through the converter first. A null result is stored as SQL NULL; otherwise the
        // Long is stored.
        _tmp = dateConverter.toTimestamp(entity.getCreateAt());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = dateConverter.toTimestamp(entity.getUpdateAt());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = dateConverter.toTimestamp(entity.getRelevantDay());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        if (entity.getMode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMode());
        }
        if (entity.getEtc() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEtc());
        }
        if (entity.getColor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getColor());
        }
      }
    };
    // Deletes by id alone and ignores every other field of the note passed in. An id that matches
    // no row deletes nothing.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `note_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // UPDATE OR ABORT rewrites every column of the row whose id matches, id included. An id that
    // matches no row updates nothing and raises no error.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NoteInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `note_info` SET `id` = ?,`group_id` = ?,`incomeExpenditureType` = ?,`name` = ?,`amount` = ?,`resultJson` = ?,`description` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`relevant_day` = ?,`mode` = ?,`etc` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteInfo entity) {
        // Placeholder 1 sets the new id and placeholder 16 picks the row. Both take the same
        // getId(), so this adapter never changes a row's key.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getGroupId());
        if (entity.getIncomeExpenditureType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIncomeExpenditureType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        statement.bindDouble(5, entity.getAmount());
        if (entity.getResultJson() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getResultJson());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        statement.bindLong(8, entity.getFavorite());
        statement.bindLong(9, entity.getSort());
        final Long _tmp;
        _tmp = dateConverter.toTimestamp(entity.getCreateAt());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = dateConverter.toTimestamp(entity.getUpdateAt());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = dateConverter.toTimestamp(entity.getRelevantDay());
        if (_tmp_2 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_2);
        }
        if (entity.getMode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMode());
        }
        if (entity.getEtc() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEtc());
        }
        if (entity.getColor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getColor());
        }
        // The WHERE id must stay the 16th placeholder, after the 15 SET values.
        statement.bindLong(16, entity.getId());
      }
    };
    // A reusable compiled statement. Placeholder 1 takes the new favorite value and placeholder 2
    // takes the note id.
    this.favoriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update note_info set favorite = ? where id = ?";
        return _query;
      }
    };
    // Takes no parameters. It deletes each note whose group_id equals the id of a groups_info row
    // with selected = 1. If no group is selected, the subquery yields NULL and nothing is deleted.
    this.deleteByGroupStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_info where group_id = (select id from groups_info where selected = 1)";
        return _query;
      }
    };
  }

  /**
   * Returns the immutable empty list from Collections.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  /**
   * Returns the rowid of the new row as reported by insertAndReturnId. An ABORT conflict comes
   * back to the caller as an exception.
   */
  @Override
  public Long insertNote(final NoteInfo note) {
    // Room throws here when this is called inside a suspending transaction block.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // setTransactionSuccessful() is reached only when the adapter call returns without throwing.
    // The finally block runs endTransaction() in both cases.
    try {
      final Long _result = insertAdapter.insertAndReturnId(note);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and that count is dropped here. The caller
   * therefore cannot tell an update of a missing id from a real one. The transaction commits only
   * if handle did not throw.
   */
  @Override
  public void updateNote(final NoteInfo note) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(note);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern as updateNote, and the row count from handle is ignored here
   * too.
   */
  @Override
  public void deleteNote(final NoteInfo note) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(note);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Lists the notes of the currently selected group, filtered by inex and ordered by orderType.
   * inex 0 keeps rows whose type is not the empty string; a NULL type gives NULL <> '' and is
   * dropped as well. inex 1 keeps only 'income' and inex 2 only 'expenditure'. Any other value
   * makes every CASE NULL, and an OR of NULLs rejects all rows, so the list comes back empty.
   */
  @Override
  public List<NoteInfo> getNotesByGroupAndType(final int orderType, final int inex) {
    // favorite descending and sort descending always sort first. Each CASE after them yields its
    // column only when ? equals its number, and NULL otherwise, so the keys not chosen tie on
    // every row. For orderType 3, only 'case when ? = 3 then update_at end asc' varies, which puts
    // the oldest update first among rows with equal favorite and sort. Values outside 0 to 7 leave
    // only favorite and sort in effect.
    final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where group_id = (select id from groups_info where selected = 1) and (CASE WHEN ? = 0 then note_info.incomeExpenditureType <> '' end or CASE WHEN ? = 1 then note_info.incomeExpenditureType = 'income' end or CASE WHEN ? = 2 then note_info.incomeExpenditureType = 'expenditure' end) order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc, case when ? = 6 then note_info.relevant_day end desc, case when ? = 7 then note_info.relevant_day end asc";
    // The 11 given to acquire must equal the placeholder count: three for the type filter, then
    // eight for the order keys, bound below in the order they appear in the text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 6;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 8;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 9;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 10;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 11;
    _statement.bindLong(_argIndex, orderType);
    database.assertNotSuspendingTransaction();
    // false keeps the cursor as it is rather than copying it into memory, and null means no
    // cancellation signal. Closing the cursor and releasing the statement both happen in finally,
    // so an exception while reading rows still frees them.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if a name is missing from the result, so a renamed column
      // fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIncomeExpenditureType = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeExpenditureType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfRelevantDay = CursorUtil.getColumnIndexOrThrow(_cursor, "relevant_day");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // getCount sizes the list up front. A query with no rows gives an empty list, never null.
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteInfo _item;
        _item = new NoteInfo();
        final long _tmpId;
        // id, group_id, favorite and sort are read with getLong, and amount with getDouble,
        // without an isNull check, so a NULL in these columns is read as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpIncomeExpenditureType;
        // Nullable text columns are checked with isNull first, so a NULL stays null in the entity.
        if (_cursor.isNull(_cursorIndexOfIncomeExpenditureType)) {
          _tmpIncomeExpenditureType = null;
        } else {
          _tmpIncomeExpenditureType = _cursor.getString(_cursorIndexOfIncomeExpenditureType);
        }
        _item.setIncomeExpenditureType(_tmpIncomeExpenditureType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpResultJson;
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _tmpResultJson = null;
        } else {
          _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
        }
        _item.setResultJson(_tmpResultJson);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final long _tmpFavorite;
        _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
        _item.setFavorite(_tmpFavorite);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final Long _tmpCreateAt;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmpCreateAt = null;
        } else {
          _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        // Dates are read as a nullable Long and handed to the converter, mirroring toTimestamp on
        // the write side.
        _item.setCreateAt(dateConverter.fromTimestamp(_tmpCreateAt));
        final Long _tmpUpdateAt;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(dateConverter.fromTimestamp(_tmpUpdateAt));
        final Long _tmpRelevantDay;
        if (_cursor.isNull(_cursorIndexOfRelevantDay)) {
          _tmpRelevantDay = null;
        } else {
          _tmpRelevantDay = _cursor.getLong(_cursorIndexOfRelevantDay);
        }
        _item.setRelevantDay(dateConverter.fromTimestamp(_tmpRelevantDay));
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final String _tmpEtc;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmpEtc = null;
        } else {
          _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmpEtc);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same type filter and ordering as getNotesByGroupAndType. The group comes from groupId
   * rather than the selected flag, and rows are limited to one calendar month of relevant_day.
   */
  @Override
  public List<NoteInfo> getNotesByMonth(final String dateMonth, final int orderType, final int inex,
      final long groupId) {
    // relevant_day / 1000 treats the stored value as milliseconds and turns it into whole Unix
    // seconds. strftime('%Y-%m', ..., 'unixepoch', 'localtime') then renders the local year and
    // month, and that text must equal dateMonth. dateMonth therefore needs a four-digit year, a
    // dash and a two-digit month. A row with a NULL relevant_day yields NULL and never matches.
    final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where group_id = ? and strftime('%Y-%m', relevant_day / 1000,'unixepoch', 'localtime') = ? and (CASE WHEN ? = 0 then note_info.incomeExpenditureType <> '' end or CASE WHEN ? = 1 then note_info.incomeExpenditureType = 'income' end or CASE WHEN ? = 2 then note_info.incomeExpenditureType = 'expenditure' end) order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc, case when ? = 6 then note_info.relevant_day end desc, case when ? = 7 then note_info.relevant_day end asc";
    // 13 placeholders, in this order: groupId, dateMonth, three inex values, then eight orderType
    // values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 13);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    _argIndex = 2;
    // dateMonth is bound as text and compared as text, not as a date.
    _statement.bindString(_argIndex, dateMonth);
    _argIndex = 3;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 5;
    _statement.bindLong(_argIndex, inex);
    _argIndex = 6;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 8;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 9;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 10;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 11;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 12;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 13;
    _statement.bindLong(_argIndex, orderType);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIncomeExpenditureType = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeExpenditureType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfRelevantDay = CursorUtil.getColumnIndexOrThrow(_cursor, "relevant_day");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // Rows are mapped to NoteInfo the same way as in getNotesByGroupAndType. All three query
      // methods must change together when a column is added or renamed.
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteInfo _item;
        _item = new NoteInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpIncomeExpenditureType;
        if (_cursor.isNull(_cursorIndexOfIncomeExpenditureType)) {
          _tmpIncomeExpenditureType = null;
        } else {
          _tmpIncomeExpenditureType = _cursor.getString(_cursorIndexOfIncomeExpenditureType);
        }
        _item.setIncomeExpenditureType(_tmpIncomeExpenditureType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpResultJson;
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _tmpResultJson = null;
        } else {
          _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
        }
        _item.setResultJson(_tmpResultJson);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final long _tmpFavorite;
        _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
        _item.setFavorite(_tmpFavorite);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final Long _tmpCreateAt;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmpCreateAt = null;
        } else {
          _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(dateConverter.fromTimestamp(_tmpCreateAt));
        final Long _tmpUpdateAt;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(dateConverter.fromTimestamp(_tmpUpdateAt));
        final Long _tmpRelevantDay;
        if (_cursor.isNull(_cursorIndexOfRelevantDay)) {
          _tmpRelevantDay = null;
        } else {
          _tmpRelevantDay = _cursor.getLong(_cursorIndexOfRelevantDay);
        }
        _item.setRelevantDay(dateConverter.fromTimestamp(_tmpRelevantDay));
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final String _tmpEtc;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmpEtc = null;
        } else {
          _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmpEtc);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches the notes of every group, not only the selected one, for query as a substring of name
   * or description. SQLite's LIKE ignores ASCII case by default, and a % or _ inside query acts as
   * a wildcard. A null query makes both patterns NULL and returns an empty list. An empty query
   * gives '%%', which matches every row whose name or description is not NULL.
   */
  @Override
  public List<NoteInfo> searchNotes(final String query, final int orderType) {
    final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.name LIKE '%' || ? || '%' or note_info.description LIKE '%' || ? || '%' order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc, case when ? = 6 then note_info.relevant_day end desc, case when ? = 7 then note_info.relevant_day end asc";
    // 10 placeholders: query twice, then eight orderType values. There is no type filter, so inex
    // plays no part in this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    // The same text is bound to both LIKE slots, and NULL is bound when query is null.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 5;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 6;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 7;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 8;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 9;
    _statement.bindLong(_argIndex, orderType);
    _argIndex = 10;
    _statement.bindLong(_argIndex, orderType);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIncomeExpenditureType = CursorUtil.getColumnIndexOrThrow(_cursor, "incomeExpenditureType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
      final int _cursorIndexOfRelevantDay = CursorUtil.getColumnIndexOrThrow(_cursor, "relevant_day");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
      // Each matching row becomes one NoteInfo, read exactly as in the other two queries.
      while (_cursor.moveToNext()) {
        final NoteInfo _item;
        _item = new NoteInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpIncomeExpenditureType;
        if (_cursor.isNull(_cursorIndexOfIncomeExpenditureType)) {
          _tmpIncomeExpenditureType = null;
        } else {
          _tmpIncomeExpenditureType = _cursor.getString(_cursorIndexOfIncomeExpenditureType);
        }
        _item.setIncomeExpenditureType(_tmpIncomeExpenditureType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpResultJson;
        if (_cursor.isNull(_cursorIndexOfResultJson)) {
          _tmpResultJson = null;
        } else {
          _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
        }
        _item.setResultJson(_tmpResultJson);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final long _tmpFavorite;
        _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
        _item.setFavorite(_tmpFavorite);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        _item.setSort(_tmpSort);
        final Long _tmpCreateAt;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmpCreateAt = null;
        } else {
          _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _item.setCreateAt(dateConverter.fromTimestamp(_tmpCreateAt));
        final Long _tmpUpdateAt;
        if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
          _tmpUpdateAt = null;
        } else {
          _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
        }
        _item.setUpdateAt(dateConverter.fromTimestamp(_tmpUpdateAt));
        final Long _tmpRelevantDay;
        if (_cursor.isNull(_cursorIndexOfRelevantDay)) {
          _tmpRelevantDay = null;
        } else {
          _tmpRelevantDay = _cursor.getLong(_cursorIndexOfRelevantDay);
        }
        _item.setRelevantDay(dateConverter.fromTimestamp(_tmpRelevantDay));
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        final String _tmpEtc;
        if (_cursor.isNull(_cursorIndexOfEtc)) {
          _tmpEtc = null;
        } else {
          _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
        }
        _item.setEtc(_tmpEtc);
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        _item.setColor(_tmpColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
