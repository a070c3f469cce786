/*
 * Exposes the included weekday row of a month header: the LinearLayout whose TextView children
 * MonthHeaderBinder labels.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendar.view.ViewContainer
import app.databinding.FrameContainerBinding

class MonthHeaderViewContainer(view: View) : ViewContainer(view) {
    val layout: LinearLayout =
        FrameContainerBinding.bind(view).includedBinding.root
}
