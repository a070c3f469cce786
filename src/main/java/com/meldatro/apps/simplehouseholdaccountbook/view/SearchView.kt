/*
 * Compound view holding a single EditText built in code rather than inflated. It reads
 * android:hint from the view's own attributes and exposes the field through binding. Callers
 * attach text and editor-action listeners through the two forwarding methods.
 */
package com.meldatro.apps.simplehouseholdaccountbook.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.meldatro.apps.simplehouseholdaccountbook.R

/**
 * Search field: a one-line EditText (binding.searchEdit) that takes android:hint from the layout.
 * Its fixed id lets the screen's view state bring the query back when the view is made again.
 */
class SearchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    class Binding(val searchEdit: EditText)

    var binding: Binding? = null

    init {
        val searchEdit = EditText(context)
        searchEdit.id = R.id.search_edit
        searchEdit.isSingleLine = true
        // The keyboard shows a search key, and editor-action listeners receive IME_ACTION_SEARCH.
        searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Reads only the hint attribute. The TypedArray is recycled right after use.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        searchEdit.hint = typedArray.getText(0)
        typedArray.recycle()
        addView(searchEdit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(searchEdit)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding?.searchEdit?.addTextChangedListener(watcher)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding?.searchEdit?.setOnEditorActionListener(listener)
    }
}
