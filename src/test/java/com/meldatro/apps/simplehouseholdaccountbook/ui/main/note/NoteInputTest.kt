/*
 * Drives the note editor through the real main activity. Two notes are saved from the main screen
 * and the summary texts are checked against their sums. One note is then reopened and changed, and
 * a note pointing at a missing group is saved. Last, the editor's empty-memo and unsaved-back
 * guards are exercised. The helpers read whichever fragment is current, so every step must settle
 * before the next lookup. Counts are also read straight through the category DAO, which queries
 * the same stored notes the screens show.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.note

import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import common.utils.SharedPrefs
import entity.NoteInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 5: add two notes from the main screen, edit one, and the editor's two guards (an empty
 * memo, and back before a save).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NoteInputTest {

    /**
     * The database lives for the whole process, so it is reset here to leave the next test class
     * an empty one.
     */
    @After
    fun tearDown() {
        AppRunner.resetDatabase()
    }

    /**
     * Set at the start of the test; every helper reads the current fragment through it.
     */
    private lateinit var main: MainActivity

    private fun settle() = AppRunner.settle()

    private fun mainFragment() = main.getCurrentFragment() as MainFragment

    private fun editor() = main.getCurrentFragment() as NoteInputFragment

    /** Types the memo and the amount digit by digit, picks the type and taps save. */
    private fun fillAndSave(memo: String, digits: String, income: Boolean) {
        // The amount is cleared, then fed one character at a time so its formatting runs on each
        // keystroke. For "12500" the field must end equal to SharedPrefs.formatAmount(12500.0),
        // shown as "12,500" in the sums below.
        val b = editor().binding!!
        b.memoInput.setText(memo)
        b.amountInput.setText("")
        digits.forEach { b.amountInput.append(it.toString()) }
        assertEquals(SharedPrefs.formatAmount(digits.toDouble()), b.amountInput.text.toString())
        (if (income) b.incomeRadio else b.expenseRadio).performClick()
        // The editor's back button is what saves. Three settle rounds let work queued by earlier
        // rounds finish before the caller checks the list.
        b.backButton.performClick()
        repeat(3) { settle() }
    }

    private fun listedMemos() =
        (mainFragment().binding!!.recyclerView.adapter as CustomMultiItemAdapter).getItems()
            .filterIsInstance<NoteInfo>().map { it.memo }

    /**
     * Each text is matched only by its ending, the won sign plus the formatted figure. A failing
     * assert reports the actual text as its message.
     */
    private fun assertSums(income: String, expense: String, balance: String) {
        val b = mainFragment().binding!!
        assertTrue(b.budgetText.text.toString(), b.budgetText.text.endsWith("₩$income"))
        assertTrue(b.dateText.text.toString(), b.dateText.text.endsWith("₩$expense"))
        assertTrue(b.monthTitle.text.toString(), b.monthTitle.text.endsWith("₩$balance"))
    }

    @Test
    fun addEditAndGuardNotes() {
        main = AppRunner.start()

        // The main screen's saveButton opens an empty editor.
        mainFragment().binding!!.saveButton.performClick()
        settle()
        fillAndSave("salary", "12500", income = true)
        mainFragment().binding!!.saveButton.performClick()
        settle()
        fillAndSave("lunch", "3000", income = false)

        assertEquals(setOf("salary", "lunch"), listedMemos().toSet())
        // The balance is income minus expense: 12,500 − 3,000 = 9,500.
        assertSums("12,500", "3,000", "9,500")

        // Edit "lunch" from the main screen's entry point.
        val dao = DatabaseManager.getDatabase(main)!!.getCategoryDao()
        // The note is read back from the DAO so the editor receives the stored row with its id.
        val lunch = dao.getNotesByGroupAndType(7, 0).first { it.memo == "lunch" }
        mainFragment().navigateToNote(note = lunch)
        settle()
        // The editor starts from the stored amount, already formatted.
        assertEquals("3,000", editor().binding!!.amountInput.text.toString())
        fillAndSave("lunch", "3500", income = false)
        // Changing 3,000 to 3,500 lowers the balance to 12,500 − 3,500 = 9,000. The count stays 2,
        // so the edit updated the row rather than inserting a new one.
        assertSums("12,500", "3,500", "9,000")
        assertEquals(2, dao.getNotesByGroupAndType(7, 0).size)

        // A note whose group is gone shows the fallback group, and saving it stores that group.
        val orphan = NoteInfo().also { it.memo = "bus"; it.type = "expenditure"; it.amount = 700.0; it.date = java.util.Date(); it.categoryId = 99 }
        // The returned id is kept so the editor treats the note as an existing row.
        orphan.id = dao.insertNote(orphan)
        mainFragment().navigateToNote(note = orphan)
        settle()
        fillAndSave("bus", "700", income = false)
        val saved = dao.getNotesByGroupAndType(7, 0).first { it.memo == "bus" }
        // Group 99 does not exist, and the saved note carries group 1. It is deleted afterwards so
        // later counts are back to 2.
        assertEquals(1L, saved.categoryId)
        dao.deleteNote(saved)

        mainFragment().binding!!.saveButton.performClick()
        settle()
        // With an empty memo the save is refused: the memo error shows and no row is added.
        fillAndSave("", "100", income = false)
        assertEquals(main.getString(R.string.error_empty_memo), editor().binding!!.memoLayout.error)
        assertEquals(2, dao.getNotesByGroupAndType(7, 0).size)

        // Back before a save asks; cancel stays, leave goes back without saving.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(ask.isShowing)
        // NEGATIVE dismisses the dialog and keeps the editor with its unsaved input.
        ask.getActionButton(WhichButton.NEGATIVE).performClick()
        settle()
        assertTrue(main.getCurrentFragment() is NoteInputFragment)
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        settle()
        assertTrue(main.getCurrentFragment() is MainFragment)
        // Leaving did not store the unsaved note.
        assertEquals(2, dao.getNotesByGroupAndType(7, 0).size)
    }
}
