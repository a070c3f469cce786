/*
 * Static helpers, made static for callers through @JvmStatic, that give a ScrollArrowView its
 * target or tint an ImageView. Each call replaces the arrow's target, so the last call wins.
 */
package common.utils

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.simplehouseholdaccountbook.view.ScrollArrowView

/**
 * Links a scroll arrow to the view it brings back to the top when tapped.
 */
object BindingAdapters {

    @JvmStatic
    fun setupWithScrollView(scrollArrow: ScrollArrowView, scrollView: NestedScrollView) {
        scrollArrow.target = scrollView
    }

    @JvmStatic
    fun attachToRecyclerView(scrollArrow: ScrollArrowView, recyclerView: RecyclerView) {
        scrollArrow.target = recyclerView
    }

    @JvmStatic
    fun setImageTint(imageView: ImageView, color: Int) {
        // Tints with one flat colour for every view state.
        imageView.imageTintList = ColorStateList.valueOf(color)
    }
}
