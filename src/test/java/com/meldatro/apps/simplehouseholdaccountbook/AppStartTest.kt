package com.meldatro.apps.simplehouseholdaccountbook

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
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
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        val fragment = main.getCurrentFragment()
        assertTrue(fragment is MainFragment)
        val title = (fragment as MainFragment).binding?.titleLabel?.text.toString()
        val pattern = main.getString(R.string.yearMonthDateFormatter)
        assertEquals(DateTimeFormatter.ofPattern(pattern).format(YearMonth.now()), title)

        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Lets the database coroutines finish and the main looper run what they posted. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
