/*
 * Room DAO that inserts, updates and deletes notes and lists them by type, by month within one
 * group, or by a text search.
 */
package app.notes.db;

import androidx.room.Dao;

import java.util.List;

import entity.NoteInfo;

/**
 * Note DAO over note_info; NoteDaoImpl holds the SQL. orderType and inex are the ORDER BY and
 * type-filter switches described there.
 */
@Dao
public interface CategoryDao {
  /**
   * Room returns the new row's id here.
   */
  Long insertNote(NoteInfo note);

  void updateNote(NoteInfo note);

  void deleteNote(NoteInfo note);

  List<NoteInfo> getNotesByGroupAndType(int orderType, int inex);

  List<NoteInfo> getNotesByMonth(String dateMonth, int orderType, int inex, long groupId);

  List<NoteInfo> searchNotes(String query, int orderType);
}
