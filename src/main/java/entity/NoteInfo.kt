/*
 * Maps note_info for Room and travels between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must list the same fields in the same order, since a Parcel carries no field
 * names; the @Ignore list fields are left out of both. clone gives the editor a copy it can change
 * without touching the note it was opened with.
 */
package entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.util.Date

/**
 * One row of note_info. The properties below the columns are other names the screens use for the
 * same columns; they have no column of their own.
 */
@Entity(tableName = "note_info")
class NoteInfo() : Cloneable, Parcelable {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    // Nullable because the editor assigns a group's id through a safe call; it sets categoryId,
    // the same column, right after, so a saved note always carries a group.
    @ColumnInfo(name = "group_id") var groupId: Long? = 0
    var incomeExpenditureType: String? = null
    var name: String? = null
    var amount: Double = 0.0
    var resultJson: String? = null
    var description: String? = null
    var favorite: Long = 0
    var sort: Long = 0
    // New notes carry the time they were made, as the table's CURRENT_TIMESTAMP defaults would.
    @ColumnInfo(name = "create_at") var createAt: Date? = Date()
    @ColumnInfo(name = "update_at") var updateAt: Date? = Date()
    @ColumnInfo(name = "relevant_day") var relevantDay: Date? = Date()
    var mode: String? = null
    var etc: String? = null
    var color: String? = null

    // List state only; never stored or parcelled.
    @Ignore var isSortMode: Boolean = false
    @Ignore var startDate: Date? = null
    @Ignore var endDate: Date? = null

    var type: String?
        get() = incomeExpenditureType
        set(value) { incomeExpenditureType = value }
    var expenditureType: String?
        get() = incomeExpenditureType
        set(value) { incomeExpenditureType = value }
    /**
     * Reads a null type as "", so callers of this name never see null; writing stores the value as
     * is.
     */
    var noteType: String
        get() = incomeExpenditureType ?: ""
        set(value) { incomeExpenditureType = value }
    var memo: String?
        get() = name
        set(value) { name = value }
    var title: String?
        get() = name
        set(value) { name = value }
    var date: Date?
        get() = relevantDay
        set(value) { relevantDay = value }
    var createdAt: Date?
        get() = createAt
        set(value) { createAt = value }
    /**
     * A null groupId reads as 0 here; setting it always stores a non-null id.
     */
    var categoryId: Long
        get() = groupId ?: 0
        set(value) { groupId = value }

    /**
     * Every field is a number, a string or a Date that the editor replaces rather than changes,
     * so the shallow copy keeps the original values.
     */
    public override fun clone(): NoteInfo {
        return super.clone() as NoteInfo
    }

    override fun describeContents(): Int {
        // 0: the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeValue tags the value's type, so a null Long survives the trip; writeLong could not
        // carry null.
        parcel.writeValue(groupId)
        parcel.writeString(incomeExpenditureType)
        parcel.writeString(name)
        parcel.writeDouble(amount)
        parcel.writeString(resultJson)
        parcel.writeString(description)
        parcel.writeLong(favorite)
        parcel.writeLong(sort)
        // Dates travel as epoch milliseconds, or as null; the constructor wraps them back into
        // Date.
        parcel.writeValue(createAt?.time)
        parcel.writeValue(updateAt?.time)
        parcel.writeValue(relevantDay?.time)
        parcel.writeString(mode)
        parcel.writeString(etc)
        parcel.writeString(color)
    }

    /**
     * Reads in writeToParcel's order.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // readValue returns the tagged Long or null, matching writeValue.
        groupId = parcel.readValue(Long::class.java.classLoader) as Long?
        incomeExpenditureType = parcel.readString()
        name = parcel.readString()
        amount = parcel.readDouble()
        resultJson = parcel.readString()
        description = parcel.readString()
        favorite = parcel.readLong()
        sort = parcel.readLong()
        // A null read here replaces the Date() default that this() set, so a null date survives
        // the round trip.
        createAt = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
        updateAt = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
        relevantDay = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
        mode = parcel.readString()
        etc = parcel.readString()
        color = parcel.readString()
    }

    class NoteInfoCreator : Parcelable.Creator<NoteInfo> {
        override fun createFromParcel(parcel: Parcel): NoteInfo {
            return NoteInfo(parcel)
        }

        override fun newArray(size: Int): Array<NoteInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteInfo> = NoteInfoCreator()
    }
}
