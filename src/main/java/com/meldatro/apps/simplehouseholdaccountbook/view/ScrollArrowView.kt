/*
 * Image view that, when tapped, scrolls its target back to the top. Binding adapters set that
 * target. Visibility is changed from outside through setVisibleArrow.
 */
package com.meldatro.apps.simplehouseholdaccountbook.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Arrow button that scrolls its target (a NestedScrollView or a RecyclerView) back to the top.
 */
class ScrollArrowView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    var target: View? = null

    init {
        setOnClickListener { scrollToTop() }
    }

    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }

    fun scrollToTop() {
        // A null target, or a view of any other type, is ignored.
        when (val view = target) {
            is NestedScrollView -> view.scrollTo(0, 0)
            is RecyclerView -> view.scrollToPosition(0)
        }
    }
}
