/*
 * Room DAO that reads groups: all of them, one by id, the default, the first, or a bare group id.
 */
package app.notes.db;

import androidx.room.Dao;

import java.util.List;

import entity.GroupEntity;

/**
 * Group DAO over groups_info; dao.GroupDaoImpl holds the SQL. The default group is the one whose
 * selected flag is 1.
 */
@Dao
public interface GroupDao {
  List<GroupEntity> getAll();

  GroupEntity getById(long id);

  GroupEntity getDefault();

  GroupEntity getFirst();

  Long getGroupId();
}
