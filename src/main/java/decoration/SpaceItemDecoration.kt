/*
 * Spaces a list's items with a fixed gap set before each item but the first, and pads the list's
 * outer edges on request.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts `space` pixels between neighbouring items; setEdgeSpace pads the list's outer edges.
 * orientation is RecyclerView.VERTICAL (1) or HORIZONTAL (0).
 */
class SpaceItemDecoration(private val orientation: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    fun setEdgeSpace(recyclerView: RecyclerView, start: Int, top: Int, end: Int, bottom: Int) {
        recyclerView.setPaddingRelative(start, top, end, bottom)
        // Lets items scroll through the padding instead of being clipped at it.
        recyclerView.clipToPadding = false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) get no offset, so with space 8 and three items only
        // items 1 and 2 get 8 px, giving two gaps.
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (orientation == RecyclerView.VERTICAL) outRect.top = space else outRect.left = space
    }
}
