/*
 * Opens the note viewer by tapping a row on the main screen, then drives each of its buttons:
 * copy, edit, duplicate, back and delete. A single expenditure note is inserted before the
 * activity starts, so the main list holds one transaction row. Edit and duplicate both open the
 * note editor and are told apart by the argument key they pass. Each is popped straight back, so
 * the same viewer continues with the next button. Back is checked through the log line written for
 * the returned result, and delete is checked both in storage and in the main list.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.note

import android.content.ClipboardManager
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.ItemTransactionBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import constants.Constants
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NoteViewerFragmentTest {

    /**
     * Valid only once the viewer is the current fragment; otherwise the cast throws.
     */
    private fun viewer(main: MainActivity) = main.getCurrentFragment() as NoteViewerFragment

    /** Taps the first note row of the main screen. */
    private fun openViewer(main: MainActivity): NoteViewerFragment {
        val list = (main.getCurrentFragment() as MainFragment).binding!!.recyclerView
        (0 until list.childCount).firstNotNullOf { DataBindingUtil.getBinding<ItemTransactionBinding>(list.getChildAt(it)) }
            .itemLayout.performClick()
        AppRunner.settle()
        return viewer(main)
    }

    /** The editor opened on the note, under the given key; its exit is popped straight back. */
    private fun assertEditorFor(main: MainActivity, key: String) {
        val input = main.getCurrentFragment() as NoteInputFragment
        // NOTE marks an edit and RELATED_NOTE a duplicate.
        assertTrue(input.requireArguments().containsKey(key))
        assertEquals("lunch", input.binding!!.memoInput.text.toString())
        // Pops back to the viewer without saving, so the note stays unchanged for the next button.
        input.findNavController().popBackStack()
        AppRunner.settle()
    }

    @Test
    fun rowTapOpensTheViewerAndEachButtonReachesItsResult() {
        // Reset before inserting, because the database outlives single tests.
        AppRunner.resetDatabase()
        val dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!.getCategoryDao()
        dao.insertNote(NoteInfo().also { it.name = "lunch"; it.incomeExpenditureType = "expenditure"; it.amount = 3000.0; it.relevantDay = Date(); it.groupId = 1 })
        val main = AppRunner.start()

        var b = openViewer(main).binding!!
        assertEquals("lunch", b.toolbarTextView.text.toString())
        // The viewer's list holds exactly the one note.
        assertEquals(1, b.recyclerView.adapter!!.itemCount)
        AppRunner.screenshot(main.window.decorView, "note_viewer")

        b.copyButton.performClick() // copy
        // Copy places the note's name as the first item of the system clipboard.
        assertEquals("lunch", main.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        b.editButton.performClick() // edit
        AppRunner.settle()
        assertEditorFor(main, Constants.NOTE)
        viewer(main).binding!!.duplicateButton.performClick() // duplicate
        AppRunner.settle()
        assertEditorFor(main, Constants.RELATED_NOTE)

        // back: MainFragment reads REQUEST_NOTE_VIEWER's RESULT (RESULT_OK after an edit) and refreshes
        viewer(main).binding!!.backButton.performClick()
        AppRunner.settle()
        assertTrue(main.getCurrentFragment() is MainFragment)
        // -1 is Activity.RESULT_OK.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Activity.RESULT : -1" })

        b = openViewer(main).binding!!
        b.deleteButton.performClick() // delete, confirmed
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        AppRunner.settle()
        assertTrue(main.getCurrentFragment() is MainFragment)
        // The note is gone both from storage and from the refreshed main list.
        assertEquals(0, dao.searchNotes("lunch", 7).size)
        assertEquals(0, (main.getCurrentFragment() as MainFragment).binding!!.recyclerView.adapter!!.itemCount)
    }
}
