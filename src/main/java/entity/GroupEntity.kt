/*
 * Room fills the column properties on read and writes them on insert; the aliases only forward to
 * those properties, so setting priority to 3 stores sort = 3.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of groups_info. color is a colour string such as "#4CAF50" that Color.parseColor reads.
 * The properties below the columns are other names the screens use for the same columns.
 */
@Entity(tableName = "groups_info")
class GroupEntity {

    /**
     * 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String = ""
    var color: String? = null
    @ColumnInfo(name = "available_edit") var availableEdit: Int = 0
    var sort: Int = 0
    var timestamp: Long? = null
    // 1 marks the group the main screen and the note queries work on.
    var selected: Int = 0
    @ColumnInfo(name = "memo_total_count") var memoTotalCount: Int = 0

    var backgroundColor: String?
        get() = color
        set(value) { color = value }
    var priority: Int
        get() = sort
        set(value) { sort = value }
    /**
     * Read-only: the id is changed only through id.
     */
    val groupId: Long
        get() = id
}
