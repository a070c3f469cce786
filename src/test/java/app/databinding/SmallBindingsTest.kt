/*
 * Checks that generated bindings find their views in inflated layouts, and that binding a view
 * that lacks a required child fails with that child's id in the message.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.meldatro.apps.simplehouseholdaccountbook.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmallBindingsTest {

    @Test
    fun bindingsBindTheirLayoutsAndNameAMissingView() {
        // The app theme is applied so the layouts' theme attributes resolve when inflated.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val inflater = LayoutInflater.from(context)

        val header = inflater.inflate(R.layout.calendar_month_header_layout, null)
        assertEquals(header.findViewById(R.id.included_binding), FrameContainerBinding.bind(header).includedBinding.root)
        // A bare FrameLayout has no included_binding child, so bind throws; the message ends with
        // the id's resource name.
        val error = runCatching { FrameContainerBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertTrue(error is NullPointerException && error.message!!.endsWith("id/included_binding"))

        val day = inflater.inflate(R.layout.calendar_day_layout, null)
        assertEquals(day.findViewById(R.id.third_text), SummaryBlockBinding.bind(day).thirdText)

        val item = DataBindingUtil.inflate<ItemBindingBase>(inflater, R.layout.item_input, null, false)
        // DataBindingUtil returns the concrete ItemBinding for item_input, and its editText is the
        // memo_input view.
        assertTrue(item is ItemBinding)
        assertEquals(R.id.memo_input, item.editText.id)
    }
}
