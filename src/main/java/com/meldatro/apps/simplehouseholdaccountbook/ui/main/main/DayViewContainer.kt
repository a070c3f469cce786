/*
 * Holds one calendar day cell's summary views, and a tap selects that day in MainFragment only
 * when the day belongs to the shown month.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.view.View
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import app.databinding.SummaryBlockBinding

class DayViewContainer(fragment: MainFragment, view: View) : ViewContainer(view) {
    val binding: SummaryBlockBinding = SummaryBlockBinding.bind(view)
    /**
     * Set by MainFragment's day binder on each bind, before any tap can read it.
     */
    lateinit var day: CalendarDay

    init {
        view.setOnClickListener {
            if (day.position == DayPosition.MonthDate) {
                fragment.setSelectedDate(day.date)
            }
        }
    }

}
