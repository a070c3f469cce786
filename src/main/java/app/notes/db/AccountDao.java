/*
 * Room DAO with one call that returns the current date and time as text.
 */
package app.notes.db;

import androidx.room.Dao;

/**
 * Clock DAO; ClockDaoImpl reads SQLite's local time.
 */
@Dao
public interface AccountDao {
  String currentDateTime();
}
