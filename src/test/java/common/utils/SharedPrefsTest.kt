/*
 * Runs the SharedPrefs helpers on Robolectric's application at SDK 35 and checks their results. It
 * covers comma-grouped amounts that NumberInput.clean turns back into plain numbers, dates
 * converted to midnight and formatted (with empty text for a null time or pattern), the
 * dark-colour split, preference reads and writes, and name, ad-unit and pixel lookups. Robolectric
 * gives each test a fresh application, so the preference test starts with nothing stored.
 */
package common.utils

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import android.content.Context
import android.text.SpannableStringBuilder
import input.NumberInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SharedPrefsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun amountsGroupWithCommas_andCleanBack() {
        assertEquals("1,234,567", SharedPrefs.formatAmount(1234567.0))
        assertEquals("1,234.5", SharedPrefs.formatAmount(1234.5))
        assertEquals("0", SharedPrefs.formatAmount(0.0))
        // Round trip: formatAmount(1234.5) gives "1,234.5", and clean must strip the comma to get
        // "1234.5" back.
        assertEquals("1234.5", NumberInput.clean(SpannableStringBuilder(SharedPrefs.formatAmount(1234.5))))
    }

    @Test
    fun datesFormatAndConvert() {
        val date = SharedPrefs.toDate(LocalDate.of(2024, 3, 9))
        assertEquals("2024-03-09", SharedPrefs.formatDate(date.time, "yyyy-MM-dd"))
        val calendar = Calendar.getInstance().apply { time = date }
        // This is read in the default time zone that Calendar.getInstance uses, so the converted
        // date must start at hour 0.
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals("", SharedPrefs.formatDate(null, "yyyy-MM-dd"))
        assertEquals("", SharedPrefs.formatDate(date.time, null))
    }

    @Test
    fun darkColorsTakeWhiteText() {
        assertTrue(SharedPrefs.isDarkColor(Color.BLACK))
        assertTrue(SharedPrefs.isDarkColor(Color.parseColor("#3F51B5")))
        assertFalse(SharedPrefs.isDarkColor(Color.WHITE))
        assertFalse(SharedPrefs.isDarkColor(Color.parseColor("#FFEB3B")))
    }

    @Test
    fun preferencesShareOneStore() {
        assertFalse(SharedPrefs.getBoolean(context, "remove_ads", false))
        SharedPrefs.putBoolean(context, "remove_ads", true)
        assertTrue(SharedPrefs.getBoolean(context, "remove_ads", false))
        SharedPrefs.putString(context, "PUSH_TOKEN", "token")
        // Package name plus "_preferences" is the default preferences file. The value written
        // through SharedPrefs must appear there, so both ways of reading see the same store.
        val store = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        assertTrue(store.getBoolean("remove_ads", false))
        assertEquals("token", SharedPrefs.getString(context, "PUSH_TOKEN"))
        assertEquals("", SharedPrefs.getString(context, "PLAY_STORE_BILLING_INFO", ""))
        assertEquals(7, SharedPrefs.getInt(context, "NOTE_SORT", 7))
        // A null context gives the default instead of failing.
        assertFalse(SharedPrefs.getBoolean(null, "remove_ads", false))
    }

    @Test
    fun namesAndMetaData() {
        assertEquals("My group", SharedPrefs.localizeName(context, "My group"))
        // The default group is stored under the name of its string resource.
        assertNotEquals("text_for_default_group", SharedPrefs.localizeName(context, "text_for_default_group"))
        assertEquals("", SharedPrefs.getAdUnitId(context, "no_such_key"))
        assertTrue(SharedPrefs.getAdUnitId(context, "admob_banner_ad_unitId").isNotEmpty())
        val density = context.resources.displayMetrics.density
        // The expected value truncates 10 × density toward zero: a density of 1.5 gives 15, and
        // 2.625 gives 26.
        assertEquals((10 * density).toInt(), SharedPrefs.dpToPx(context, 10f))
    }
}
