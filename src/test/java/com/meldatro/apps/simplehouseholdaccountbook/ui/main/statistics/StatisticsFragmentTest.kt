/*
 * Checks the monthly pie chart on the statistics screen, reached from the main screen. One income
 * note of 5000 and one expense note of 3000 are stored for the current month. The chart should
 * therefore have two slices with shares 5000/8000 = 0.625 and 3000/8000 = 0.375. The test then
 * taps a slice, moves to the empty next month and back again. Finally it returns to the main
 * screen and reads the tab index handed over under "REQUEST_ASSET_PORTFOLIO".
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.databinding.MainFragmentBindingImpl
import app.databinding.StatisticsFragmentBinding
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StatisticsFragmentTest {

    /** Lets the chart's 1400 ms animation finish, then counts the pixels the view draws. */
    private fun drawnPixels(view: View): Int {
        // 1500 ms covers the 1400 ms animation with 100 ms to spare, so the chart is fully drawn
        // when sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // A pixel counts as drawn when any ARGB bit is set, so only fully transparent black pixels
        // count as blank.
        return pixels.count { it != 0 }
    }

    @Test
    fun chartShowsTheMonthsIncomeAndExpenseShares() {
        // The database is one instance per process: start this test on a fresh one.
        AppRunner.resetDatabase()
        val db = DatabaseManager.getDatabase(RuntimeEnvironment.getApplication())!!
        // Notes are attached to an existing group id taken from the group DAO.
        val groupId = db.getGroupDao().getGroupId()!!
        listOf("income" to 5000.0, "expenditure" to 3000.0).forEach { (type, amount) ->
            db.getCategoryDao().insertNote(NoteInfo().also {
                it.name = type; it.incomeExpenditureType = type; it.amount = amount; it.relevantDay = Date(); it.groupId = groupId
            })
        }
        val main = AppRunner.start()
        ((main.getCurrentFragment() as MainFragment).binding as MainFragmentBindingImpl).mboundView1.performClick()
        AppRunner.settle()
        val fragment = main.getCurrentFragment() as StatisticsFragment
        val binding = fragment.binding as StatisticsFragmentBinding
        val chart = binding.pieChart

        val set = chart.data.dataSet
        assertEquals(2, set.entryCount)
        assertEquals(main.getString(R.string.income), set.getEntryForIndex(0).label)
        assertEquals(main.getString(R.string.expenditure), set.getEntryForIndex(1).label)
        // Shares are taken as value / yValueSum, so both the slice order and the ratio are
        // checked.
        assertEquals(0.625f, set.getEntryForIndex(0).value / chart.data.yValueSum, 1e-6f)
        assertEquals(0.375f, set.getEntryForIndex(1).value / chart.data.yValueSum, 1e-6f)
        assertTrue(drawnPixels(chart) > 0)
        AppRunner.screenshot(main.window.decorView, "statistics")

        // A tap on the right of the centre lands in the first slice (it starts at angle 0).
        val x = chart.width / 2f + chart.width / 8f
        // The tap lands width/8 right of centre and 5 px below it, just under the 0-degree line
        // and so inside the first slice.
        val y = chart.height / 2f + 5f
        val now = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // DOWN then UP at the same point and time form a tap, which must produce exactly one
        // selection log line.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals(1, ShadowLog.getLogsForTag("VAL SELECTED").size)

        // The next month has no notes: no slices (not 0 / 0 = NaN), and the chart draws nothing.
        binding.nextMonthButton.performClick()
        AppRunner.settle()
        assertEquals(0, chart.data.dataSet.entryCount)
        assertEquals(0, drawnPixels(chart))

        binding.prevMonthButton.performClick()
        AppRunner.settle()
        // Back in the month with notes, the first slice again holds 0.625 of the total.
        assertEquals(0.625f, chart.data.dataSet.getEntryForIndex(0).value / chart.data.yValueSum, 1e-6f)

        main.onBackPressedDispatcher.onBackPressed()
        AppRunner.settle()
        val mainFragment = main.getCurrentFragment() as MainFragment
        var tab = -1
        // The listener is registered after the result was set and still receives it, because
        // FragmentManager holds a pending result until a started listener for that key appears. If
        // no result had been sent, tab would stay -1.
        mainFragment.parentFragmentManager.setFragmentResultListener("REQUEST_ASSET_PORTFOLIO", mainFragment) { _, b ->
            tab = b.getInt(constants.Constants.ASSET_PORTFOLIO_TAB_KEY)
        }
        assertEquals(0, tab)
    }
}
