/*
 * Labels each month header once per header view with short weekday names, in the calendar's column
 * order and in the primary text colour.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

class MonthHeaderBinder(private val daysOfWeek: List<DayOfWeek>, private val fragment: MainFragment) :
    MonthHeaderFooterBinder<MonthHeaderViewContainer> {
    override fun create(view: View): MonthHeaderViewContainer {
        return MonthHeaderViewContainer(view)
    }

    override fun bind(container: MonthHeaderViewContainer, data: CalendarMonth) {
        // Weekday labels are set only once per header view; the tag marks it as bound.
        if (container.layout.tag == null) {
            container.layout.tag = data.yearMonth

            // Every child must be a TextView, or the cast throws, and daysOfWeek needs an entry
            // for each child index. Labels use the default locale.
            val layout = container.layout.children.map { it as TextView }

            layout.forEachIndexed { index, textView ->
                val dayOfWeek = daysOfWeek[index]
                textView.text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                textView.setTextColor(fragment.context?.getColor(R.color.colorTextPrimary)!!)

            }
        }
    }
}
