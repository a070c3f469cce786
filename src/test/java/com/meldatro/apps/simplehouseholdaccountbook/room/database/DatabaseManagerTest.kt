/*
 * Opens the real database for the application context, and checks what a fresh one holds and how
 * notes round-trip through the group and category DAOs. setUp opens the instance and reads the
 * default group's id, and every note is inserted into that group. tearDown closes and drops the
 * instance, so the next test starts from a new file. All dates are fixed in 2024, so the month
 * filters give the same result on any run date.
 */
package com.meldatro.apps.simplehouseholdaccountbook.room.database

import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import android.graphics.Color
import entity.NoteInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DatabaseManagerTest {
    private lateinit var db: DatabaseManager
    /**
     * Read once per test and used as the categoryId of every inserted note.
     */
    private var groupId = 0L

    @Before
    fun setUp() {
        db = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        groupId = db.getGroupDao().getGroupId()!!
    }

    @After
    fun tearDown() {
        AppRunner.resetDatabase()
    }

    /**
     * Builds, inserts and returns a note, and writes the id from insertNote back into it, so later
     * update and delete calls reach the same row.
     */
    private fun note(type: String, name: String, amount: Double, month: Int, day: Int) = NoteInfo().also {
        it.noteType = type
        it.memo = name
        it.amount = amount
        // The month argument counts from 1 and is shifted for Calendar's 0-based months; noon
        // keeps each date well away from a day boundary.
        it.date = Calendar.getInstance().apply { set(2024, month - 1, day, 12, 0, 0) }.time
        it.categoryId = groupId
        it.id = db.getCategoryDao().insertNote(it)
    }

    @Test
    fun freshDatabaseHoldsTheSelectedDefaultGroupAndNotesRoundTrip() {
        val groups = db.getGroupDao().getAll()
        assertEquals(1, groups.size)
        val group = groups[0]
        assertEquals(1, group.selected)
        // Both colours are parsed before the comparison, so letter case or a leading alpha in the
        // stored string does not matter.
        assertEquals(Color.parseColor("#4CAF50"), Color.parseColor(group.backgroundColor))
        assertEquals(group.id, db.getGroupDao().getDefault().id)
        assertEquals(group.id, db.getGroupDao().getFirst().id)
        assertEquals("text_for_default_group", db.getGroupDao().getById(group.id).name)
        // Asking for an id one past the only group returns null instead of throwing.
        assertNull(db.getGroupDao().getById(group.id + 1))

        val lunch = note("income", "lunch", 5000.0, 3, 10)
        note("expenditure", "Lunch box", 3000.0, 3, 15)
        // bus and salary fall in April, so the March query leaves them out.
        val bus = note("expenditure", "bus", 50.0, 4, 2)
        note("income", "salary", 100.0, 4, 20)

        // Sort 7 = relevant_day ascending; type 0 = every type. The note carries its group's colour.
        val march = db.getCategoryDao().getNotesByMonth("2024-03", 7, 0, groupId)
        // Ascending by day puts the 10th before the 15th.
        assertEquals(listOf("lunch", "Lunch box"), march.map { it.title })
        assertEquals("#4CAF50", march[0].color)
        // April lists bus, on the 2nd, before salary, on the 20th.
        assertEquals(listOf("bus", "salary"), db.getCategoryDao().getNotesByMonth("2024-04", 7, 0, groupId).map { it.memo })

        // Sort 6 = relevant_day descending, over the selected group.
        assertEquals(listOf("salary", "bus", "Lunch box", "lunch"),
            db.getCategoryDao().getNotesByGroupAndType(6, 0).map { it.name })

        // The match ignores case, since lun also finds Lunch box; the order is again ascending by
        // day.
        assertEquals(listOf("lunch", "Lunch box"), db.getCategoryDao().searchNotes("lun", 7).map { it.name })
        assertEquals(0, db.getCategoryDao().searchNotes("xyz", 7).size)

        lunch.amount = 4500.0
        lunch.memo = "brunch"
        db.getCategoryDao().updateNote(lunch)
        // Index 0 is still the March 10 note after the update, because the order is by day and not
        // by name or amount.
        val updated = db.getCategoryDao().getNotesByMonth("2024-03", 7, 0, groupId)[0]
        assertEquals("brunch", updated.name)
        assertEquals(4500.0, updated.amount, 0.0)
        assertEquals(lunch.id, updated.id)

        db.getCategoryDao().deleteNote(bus)
        // Deleting through the returned entity removes bus and leaves salary.
        assertEquals(listOf("salary"), db.getCategoryDao().getNotesByMonth("2024-04", 7, 0, groupId).map { it.name })
    }

    @Test
    fun typeFilterKeepsOnlyTheAskedTypeAndAnUnknownFilterKeepsNothing() {
        note("income", "lunch", 5000.0, 3, 10)
        note("expenditure", "bus", 3000.0, 3, 15)

        // Filter 1 keeps the income note, 2 keeps the expenditure note, and 3 matches neither.
        assertEquals(listOf("income"), db.getCategoryDao().getNotesByMonth("2024-03", 7, 1, groupId).map { it.type })
        assertEquals(listOf("expenditure"), db.getCategoryDao().getNotesByGroupAndType(7, 2).map { it.expenditureType })
        assertEquals(0, db.getCategoryDao().getNotesByMonth("2024-03", 7, 3, groupId).size)
        assertNotNull(db.getAccountDao().currentDateTime())
    }
}
