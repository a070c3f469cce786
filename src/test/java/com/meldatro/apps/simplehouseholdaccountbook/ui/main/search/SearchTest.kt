/*
 * Exercises the search screen over three stored expenditure notes. Typing replaces the query and
 * settles. The adapter's items and the titles of the laid-out rows are then both compared with the
 * expected memos, so the model and what is drawn must agree. The test opens a result in the viewer
 * and comes back, then edits a result through its long-press menu. After each trip it checks that
 * the query and the matching results remain. It ends with a query that matches nothing, the
 * empty-query prompt, and back to the main screen.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.search

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import app.holder.TransactionHolder
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteInputFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteViewerFragment
import entity.NoteInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 7: live search over the notes' names, its empty state, a refresh after a row's edit, and
 * back to the main screen. Issue 16: the query stays in the field, and a memo shows as typed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchTest {

    /**
     * The database is shared across the process, so it is emptied after this test.
     */
    @After
    fun tearDown() {
        AppRunner.resetDatabase()
    }

    private lateinit var main: MainActivity

    private fun search() = main.getCurrentFragment() as SearchFragment

    /**
     * Sets the whole query at once and lets the resulting search finish.
     */
    private fun type(text: String) {
        search().currentBinding()!!.searchView.binding!!.searchEdit.setText(text)
        AppRunner.settle()
    }

    /**
     * Every adapter item is cast to NoteInfo, so this presumes the list holds only note items.
     */
    private fun listed() = (search().currentBinding()!!.recyclerView.adapter as CustomMultiItemAdapter)
        .let { a -> (0 until a.itemCount).map { (a.getItems()[it] as NoteInfo).memo } }

    /**
     * Only rows attached to the RecyclerView are read, which with a few results is all of them.
     */
    private fun rows() = search().currentBinding()!!.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as TransactionHolder }
    }

    /** The field keeps the query beside its results. */
    private fun assertShows(query: String, memos: Set<String>) {
        assertEquals(query, search().currentBinding()!!.searchView.binding!!.searchEdit.text.toString())
        assertEquals(memos, listed().toSet())
        assertEquals(memos, rows().map { it.binding.titleTv.text.toString() }.toSet())
    }

    @Test
    fun searchListsMatchesAndKeepsItsQueryThroughViewerAndEdit() {
        val dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        // Notes are attached to an existing group id taken from the group DAO.
        val groupId = dao.getGroupDao().getGroupId()!!
        listOf("lunch" to 3000.0, "Lunch <box> & tea" to 8000.0, "bus" to 1200.0).forEach { (memo, amount) ->
            dao.getCategoryDao().insertNote(NoteInfo().also {
                it.noteType = "expenditure"; it.memo = memo; it.amount = amount; it.categoryId = groupId
            })
        }
        main = AppRunner.start()
        (main.getCurrentFragment() as MainFragment).binding!!.settingsButton.performClick()
        AppRunner.settle()

        type("lun")
        // "lun" matches both "lunch" and "Lunch <box> & tea", so case is ignored, and "bus" is
        // left out. The markup characters in the second memo show as typed.
        assertShows("lun", setOf("lunch", "Lunch <box> & tea"))
        AppRunner.screenshot(main.window.decorView, "search_lun")

        // Open one in the viewer and come back.
        rows().first { it.binding.titleTv.text.toString() == "lunch" }.binding.itemLayout.performClick()
        AppRunner.settle()
        (main.getCurrentFragment() as NoteViewerFragment).binding!!.backButton.performClick()
        AppRunner.settle()
        assertShows("lun", setOf("lunch", "Lunch <box> & tea"))

        // Edit "lunch" from its row's menu (edit is the first item) into "train": the results follow.
        rows().first { it.binding.titleTv.text.toString() == "lunch" }.binding.itemLayout.performLongClick()
        AppRunner.settle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRunner.settle()
        val editor = main.getCurrentFragment() as NoteInputFragment
        editor.binding!!.memoInput.setText("train")
        editor.binding!!.backButton.performClick()
        repeat(3) { AppRunner.settle() }
        assertTrue(main.getCurrentFragment() is SearchFragment)
        // "train" no longer contains "lun", so it drops out, while the query itself stays in the
        // field.
        assertShows("lun", setOf("Lunch <box> & tea"))

        type("xyz")
        assertEquals(emptyList<String?>(), listed())
        // An empty query shows the requirement_search prompt in the empty view instead of listing
        // every note.
        type("")
        val list = search().currentBinding()!!.recyclerView
        assertTrue(list.emptyViewVisible)
        assertEquals(main.getString(R.string.requirement_search), list.recyclerEmptyData.message)

        main.onBackPressedDispatcher.onBackPressed()
        AppRunner.settle()
        assertTrue(main.getCurrentFragment() is MainFragment)
    }
}
