/*
 * Runs the real start path on a fixed 411x891 dp xxhdpi screen with native graphics, after
 * clearing the database. It checks that MainFragment's title shows the current month.
 */
package com.meldatro.apps.simplehouseholdaccountbook

import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The start: SplashActivity opens MainActivity, whose navigation graph starts at MainFragment with
 * the current month's calendar. Writes what the screen shows to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStartTest {

    @Test
    fun splashOpensMainScreenWithThisMonth() {
        AppRunner.resetDatabase()
        val main = AppRunner.start()
        val fragment = main.getCurrentFragment()
        assertTrue(fragment is MainFragment)
        val title = (fragment as MainFragment).binding?.titleLabel?.text.toString()
        // The expected title uses the same string resource as the app, so the check follows that
        // resource and not a hard-coded pattern.
        val pattern = main.getString(R.string.yearMonthDateFormatter)
        assertEquals(DateTimeFormatter.ofPattern(pattern).format(YearMonth.now()), title)
        AppRunner.screenshot(main.window.decorView, "main")
    }
}
