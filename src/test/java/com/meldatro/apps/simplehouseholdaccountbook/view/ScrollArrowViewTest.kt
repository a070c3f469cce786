/*
 * Checks that a ScrollArrowView linked to a NestedScrollView scrolls it back to the top when
 * tapped, and that hiding the arrow sets its visibility to GONE.
 */
package com.meldatro.apps.simplehouseholdaccountbook.view

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import common.utils.BindingAdapters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScrollArrowViewTest {

    @Test
    fun tapScrollsTargetToTop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scrollView = NestedScrollView(activity)
        // A 5000 px child in an 800 px viewport gives a scroll range of 4200, so scrolling to 1000
        // is kept.
        scrollView.addView(View(activity).apply { minimumHeight = 5000 })
        val arrow = ScrollArrowView(activity, null)
        val root = FrameLayout(activity)
        root.addView(scrollView, FrameLayout.LayoutParams(480, 800))
        root.addView(arrow, FrameLayout.LayoutParams(48, 48))
        activity.setContentView(root)
        // The views are measured and laid out by hand so the child's height is known.
        // NestedScrollView clamps scrollTo to that height, which would be 0 before layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)

        BindingAdapters.setupWithScrollView(arrow, scrollView)
        scrollView.scrollTo(0, 1000)
        assertEquals(1000, scrollView.scrollY)
        arrow.setVisibleArrow(View.VISIBLE)
        arrow.performClick()
        // The scroll is already back at 0 right after the click, with no time allowed for an
        // animation.
        assertEquals(0, scrollView.scrollY)
        arrow.setVisibleArrow(View.GONE)
        assertEquals(View.GONE, arrow.visibility)
    }
}
