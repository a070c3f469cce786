/*
 * Drives the main screen's note list and CustomMultiItemAdapter under Robolectric. The first test
 * inserts two notes into a fresh database, starts the app, and works the rows' long-press menu,
 * the delete confirmation and the copy action, checking rows, stored notes and totals after each
 * step. menu and holders find rows and tap dialog items for it. The second test lays out one row
 * of each other kind in a bare activity and checks what each holder shows.
 */
package app.holder

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.bumptech.glide.Glide
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteInputFragment
import constants.Constants
import entity.NoteInfo
import model.DailyTotal
import model.NoteSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import viewmodel.BindingModel
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RowsTest {

    /** The companion keeps one instance per process: each test opens its own file, and leaves none. */
    @Before @After
    fun freshDatabase() {
        AppRunner.resetDatabase()
    }

    @Test
    fun rowsShowMemoAndGroupAndLongPressEditsDeletesAndDuplicates() {
        val db = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        // The group flagged as selected; both notes go into it.
        val groupId = db.getGroupDao().getDefault().id
        // The memo holds <, > and &, so the later checks on the row title and the clipboard show
        // that it is kept as plain text.
        for ((type, memo, amount) in listOf(Triple("income", "Pens <5 pcs> & ink", 12500.0), Triple("expenditure", "lunch", 3000.0))) {
            NoteInfo().apply { this.type = type; this.memo = memo; this.amount = amount; categoryId = groupId; db.getCategoryDao().insertNote(this) }
        }
        val main = AppRunner.start()
        // Each row shows its group's localized name in the chip (and below, its memo as typed).
        assertEquals(listOf("Default", "Default"), holders(main).map { it.binding.groupTv.text.toString() })
        // The group chip's text and icon are checked to be equally wide in each row.
        holders(main).forEach { assertEquals(it.binding.groupTv.width, it.binding.groupIv.width) }

        // 0 edit, 1 delete, 2 duplicate: the editor opens on "lunch" (edit with the note itself).
        for (action in listOf(0, 2)) {
            menu(main, "lunch", action)
            val editor = main.getCurrentFragment() as NoteInputFragment
            assertEquals("lunch", editor.binding!!.memoInput.text.toString())
            // Only edit passes the note under NOTE; duplicate opens the editor with the memo but
            // without that key.
            assertEquals(action == 0, editor.requireArguments().containsKey(Constants.NOTE))
            // Goes back to the main screen and settles before the next long-press looks for rows
            // there.
            editor.findNavController().popBackStack()
            AppRunner.settle()
        }

        menu(main, "lunch", 1)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        AppRunner.settle()
        val b = (main.getCurrentFragment() as MainFragment).binding!!
        assertEquals(listOf("Pens <5 pcs> & ink"), holders(main).map { it.binding.titleTv.text.toString() })
        // The stored notes agree with the list: only the income memo is left.
        assertEquals(listOf("Pens <5 pcs> & ink"), db.getCategoryDao().getNotesByGroupAndType(7, 0).map { it.memo })
        // With lunch's 3000 gone, the expense text ends in ₩0, while the footer still shows the
        // 12500 income formatted as ₩12,500.
        assertTrue(b.expenseText.text.endsWith("₩0"))
        assertTrue(b.footerText.text.endsWith("₩12,500"))

        // single also asserts that exactly one row is left.
        val salary = holders(main).single()
        assertEquals("₩12,500", salary.binding.amountTv.text.toString())
        // Copying a row puts its memo, not its amount, on the clipboard.
        salary.copyText(salary.binding.itemLayout)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Pens <5 pcs> & ink", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Long-presses the row of memo and taps the menu item at index. */
    private fun menu(main: MainActivity, memo: String, index: Int) {
        // Pressed and held as a finger does, so a click on release would show too.
        val row = holders(main).first { it.binding.titleTv.text.toString() == memo }.binding.itemLayout
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Holding for a second on the main looper passes the long-press timeout, so the long click
        // fires before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5f, 5f, 0))
        AppRunner.settle()
        assertTrue(main.getCurrentFragment() is MainFragment)
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // The dialog's list is measured with unspecified size and laid out in 1000 by 1000, so its
        // item holders exist to be found.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // !! fails the test when index has no laid-out row.
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        AppRunner.settle()
    }

    private fun holders(main: MainActivity): List<TransactionHolder> {
        val list = (main.getCurrentFragment() as MainFragment).binding!!.recyclerView
        // Only rows laid out as children are found, and every one is cast to TransactionHolder, so
        // another kind of row here fails the cast.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as TransactionHolder }
    }

    @Test
    fun adapterRendersTheOtherRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = CustomMultiItemAdapter(BindingModel(), Glide.with(activity))
        list.adapter = adapter
        // The end date adds 30L × 86,400,000 = 2,592,000,000 ms, past Int's 2,147,483,647, so the
        // L keeps the product a Long; thirty days after the 1st lands on the 31st.
        val day = SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01")!!
        // One item of each kind: a daily total with only income, a note summary, and a note used
        // as a date range.
        adapter.getItems().addAll(listOf(DailyTotal("₩1,000", null), NoteSummary(),
            NoteInfo().apply { startDate = day; endDate = Date(day.time + 30L * 86_400_000) }))
        adapter.setShowList(true)
        activity.setContentView(list)
        // Exact width 1000 with unspecified height, so all three rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 2000)

        val daily = list.findViewHolderForAdapterPosition(0) as DailyTotalHolder
        assertEquals("₩1,000", daily.binding.incomeTv.text.toString())
        assertEquals(View.GONE, daily.binding.expenseTv.visibility)
        assertTrue(list.findViewHolderForAdapterPosition(1) is NoteItemHolder)
        val range = list.findViewHolderForAdapterPosition(2) as DateRangeHolder
        assertEquals("2024-03-01", range.binding.startDateTv.text.toString())
        assertEquals("2024-03-31", range.binding.endDateTv.text.toString())
    }
}
