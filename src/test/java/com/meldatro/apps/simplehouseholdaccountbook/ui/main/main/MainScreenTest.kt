/*
 * Drives the main screen on a fixed screen size with native graphics, against a database that is
 * reset before and after each test. The calendar test adds notes to this month and last month. It
 * then checks the day-cell sums, the list for a tapped day, the summary texts, month paging and
 * the back button. It also checks that returning from the editor, search and statistics screens
 * refills a fresh view. Two more tests cover the toolbar scrolling the page to the top, and
 * screens torn down while their background loads run. The helpers walk the whole view tree to find
 * day cells and list rows by id.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.databinding.MainFragmentBinding
import app.databinding.MainFragmentBindingImpl
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteInputFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics.StatisticsFragment
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainScreenTest {

    /** The companion keeps one instance per process: each test opens its own file, and leaves none. */
    @Before @After
    fun freshDatabase() {
        AppRunner.resetDatabase()
    }

    @Test
    fun calendarDaysMonthsSumsAndButtons() {
        // All dates are relative to the current month, so the expected sums hold on any run date.
        val month = YearMonth.now()
        val dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        val groupId = dao.getGroupDao().getDefault().id
        // Puts each note in the default group at noon local time on the given day, and writes it
        // before the screen starts.
        fun note(type: String, memo: String, amount: Double, day: LocalDate) = NoteInfo().apply {
            this.type = type; this.memo = memo; this.amount = amount; categoryId = groupId
            date = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())
            dao.getCategoryDao().insertNote(this)
        }
        note("income", "salary", 12500.0, month.atDay(10))
        note("expenditure", "lunch", 3000.0, month.atDay(20))
        // A note in the previous month gives that page its own row and sums.
        note("expenditure", "bus", 700.0, month.minusMonths(1).atDay(1))

        val main = AppRunner.start()
        val fragment = main.getCurrentFragment() as MainFragment
        val b = fragment.binding!!

        // Each day cell shows income and then expense, with thousands separators, and a side with
        // no notes shows 0.
        assertEquals(listOf("12,500", "0"), dayCell(b.calendarView, 10).sums())
        assertEquals(listOf("0", "3,000"), dayCell(b.calendarView, 20).sums())

        // A user taps the day that is not today (or today's own cell already shows it).
        val tapped = if (LocalDate.now().dayOfMonth == 20) 10 else 20
        dayCell(b.calendarView, tapped).performClick()
        AppRunner.settle()
        val memo = if (tapped == 20) "lunch" else "salary"
        assertEquals(listOf(memo), rowTitles(b))
        // The income and expense texts follow the tapped day: 12,500 and 0 for day 10, or 0 and
        // 3,000 for day 20.
        assertTrue(b.incomeText.text.endsWith(if (tapped == 20) "₩0" else "₩12,500"))
        assertTrue(b.expenseText.text.endsWith(if (tapped == 20) "₩3,000" else "₩0"))
        // budgetText and dateText show the month's income of 12,500 and expense of 3,000,
        // whichever day was tapped.
        assertTrue(b.budgetText.text.endsWith("₩12,500"))
        assertTrue(b.dateText.text.endsWith("₩3,000"))
        // monthTitle shows the month's balance: 12,500 - 3,000 = 9,500.
        assertTrue(b.monthTitle.text.endsWith("₩9,500"))
        // footerText shows 8,800, which is this month's 9,500 less last month's 700, and stays the
        // same after paging back a month.
        assertTrue(b.footerText.text.endsWith("₩8,800"))
        AppRunner.screenshot(main.window.decorView, "main-notes")

        b.prevMonthButton.performClick()
        // Paging scrolls the calendar, so the looper's clock is moved forward before the list is
        // read.
        scrollSettles()
        assertEquals(listOf("bus"), rowTitles(b))
        assertEquals(listOf("0", "700"), dayCell(b.calendarView, 1).sums())
        assertTrue(b.dateText.text.endsWith("₩700"))
        // Last month holds only the 700 expense, so its balance ends in -700.
        assertTrue(b.monthTitle.text.endsWith("-700"))
        assertTrue(b.footerText.text.endsWith("₩8,800"))

        // backButton brings the calendar back to the current month.
        b.backButton.performClick()
        scrollSettles()
        assertTrue(b.monthTitle.text.endsWith("₩9,500"))
        val dayFormat = DateTimeFormatter.ofPattern(fragment.getString(R.string.dayDateFormatter))
        // On the current month, the subtitle shows today's date.
        assertEquals(dayFormat.format(LocalDate.now()), b.subtitleLabel.text.toString())
        // This month a year on starts at its first day, not at today's date.
        b.calendarView.scrollToMonth(month.plusYears(1))
        scrollSettles()
        assertEquals(dayFormat.format(month.plusYears(1).atDay(1)), b.subtitleLabel.text.toString())
        // Returns to this month before the loop, which expects today's subtitle and the 9,500
        // balance.
        b.backButton.performClick()
        scrollSettles()

        // add, search and statistics each open their screen; back there gives a new view, filled again.
        val shown = { (main.getCurrentFragment() as MainFragment).binding as MainFragmentBindingImpl }
        for ((button, screen) in listOf(
            MainFragmentBindingImpl::saveButton to NoteInputFragment::class.java,
            MainFragmentBindingImpl::settingsButton to SearchFragment::class.java,
            MainFragmentBindingImpl::mboundView1 to StatisticsFragment::class.java
        )) {
            // The property reference picks the button from the binding that is current at that
            // moment.
            button.get(shown()).performClick()
            AppRunner.settle()
            val opened = main.getCurrentFragment()!!
            assertEquals(screen, opened.javaClass)
            opened.findNavController().popBackStack()
            AppRunner.settle()
            // After the pop settles, main must again show today's date and the 9,500 balance.
            assertEquals(dayFormat.format(LocalDate.now()), shown().subtitleLabel.text.toString())
            assertTrue(shown().monthTitle.text.endsWith("₩9,500"))
        }
    }

    /** Issue 16: with today's list longer than the page, a tap on the toolbar brings the page back to the top. */
    @Test
    fun toolbarTapScrollsThePageToTheTop() {
        val dao = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        val groupId = dao.getGroupDao().getDefault().id
        // Fifteen notes dated today make the list longer than the page, so the scroll view can
        // move.
        repeat(15) { i ->
            dao.getCategoryDao().insertNote(NoteInfo().apply { type = "expenditure"; memo = "item $i"; amount = 100.0; categoryId = groupId; date = Date() })
        }
        val b = (AppRunner.start().getCurrentFragment() as MainFragment).binding!!

        // 3000 asks for more than the content height; the check only needs the scroll to land past
        // 300.
        b.scrollView.scrollTo(0, 3000)
        assertTrue(b.scrollView.scrollY > 300)
        // Once scrolled down, the arrow shows, and the toolbar tap hides it again.
        assertEquals(View.VISIBLE, b.scrollArrow.visibility)
        b.toolbar.performClick()
        // The scroll happens during the tap itself, with no idle or settle needed before the
        // check.
        assertEquals(0, b.scrollView.scrollY)
        assertEquals(View.GONE, b.scrollArrow.visibility)
    }

    /** Issue 22: a screen that goes while its database load runs takes no result on its detached views. */
    @Test
    fun screensThatGoWhileTheirLoadsRunDoNotCrash() {
        // Gathers uncaught throwables from any thread, because a crash on a background thread does
        // not by itself fail the test.
        val errors = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Appended under a lock, because callbacks can arrive from several threads at once.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(errors) { errors += e } }
        try {
            val main = AppRunner.start()
            val host = main.getCurrentFragment()!!.parentFragmentManager
            // Statistics and the editor start their loads, and are popped before the results arrive.
            for (button in listOf(MainFragmentBindingImpl::mboundView1, MainFragmentBindingImpl::saveButton)) {
                // mboundView1 opens statistics and saveButton opens the editor.
                button.get((main.getCurrentFragment() as MainFragment).binding as MainFragmentBindingImpl).performClick()
                // Runs the navigation transaction now, so the new screen is created and its load
                // starts.
                host.executePendingTransactions()
                // A real 300 ms wait lets the load get under way before the screen is popped.
                Thread.sleep(300)
                main.getCurrentFragment()!!.findNavController().popBackStack()
                host.executePendingTransactions()
                AppRunner.settle()
            }
            // The main screen goes with its activity while a month load runs.
            (main.getCurrentFragment() as MainFragment).filterNotes(YearMonth.now().toString())
            // filterNotes was given YearMonth.now().toString(), the yyyy-MM form, and this real
            // wait lets that load start.
            Thread.sleep(300)
            // Pausing, stopping and destroying through the saved controller takes the activity and
            // its fragment down while that load may still be running.
            AppRunner.mainController.pause().stop().destroy()
            AppRunner.settle()
            // A last real wait gives late results time to arrive, and to fail if they touch
            // detached views.
            Thread.sleep(200)
            // Comparing against an empty list prints any caught throwables in the failure message.
            assertEquals(emptyList<Throwable>(), synchronized(errors) { errors.toList() })
        } finally {
            // The earlier handler comes back even when the test fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    private fun scrollSettles() {
        // Moves the main looper's clock two seconds forward so the scroll finishes, then lets
        // background loads post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppRunner.settle()
    }

    /** The cell of this month's day: the parent of the visible day number. */
    private fun dayCell(root: View, day: Int): View =
        views(root).first { it.id == R.id.first_text && it.visibility == View.VISIBLE && (it as TextView).text == "$day" }
            .parent as View

    /**
     * second_text holds the income sum and third_text the expense sum, the order the checks above
     * expect.
     */
    private fun View.sums() = listOf(R.id.second_text, R.id.third_text).map { findViewById<TextView>(it)!!.text.toString() }

    /**
     * Sees only the rows that the RecyclerView holds as children, which with a few notes is every
     * row.
     */
    private fun rowTitles(b: MainFragmentBinding) =
        views(b.recyclerView).filter { it.id == R.id.title_tv }.map { (it as TextView).text.toString() }

    /**
     * Depth-first, with each parent before its children and the root included.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
