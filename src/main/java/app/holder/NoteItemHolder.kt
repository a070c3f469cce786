/*
 * Displays a NoteSummary row. create inflates item_note through data binding. The constructor
 * registers the parent, its context and, if the RecyclerView uses a CustomMultiItemAdapter, that
 * adapter with the base holder. bindItem hands the summary and the holder itself to the binding
 * and applies them at once, so a recycled row shows the new note straight away.
 */
package app.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNoteBinding
import base.BaseViewHolder
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import log.Logger
import model.NoteSummary

class NoteItemHolder(
  parent: ViewGroup, view: View?, viewBinding: ViewDataBinding
) : BaseViewHolder<NoteSummary>(view), View.OnClickListener {
  val binding: ItemNoteBinding = viewBinding as ItemNoteBinding

  init {
    setParent(parent)
    setContext(parent.context)

    // The type check lets this holder sit in a RecyclerView with a different adapter; only a
    // CustomMultiItemAdapter is passed to setAdapter.
    if ((getParent() as RecyclerView).adapter is CustomMultiItemAdapter) {
      val adapter =
        (getParent() as RecyclerView).adapter as CustomMultiItemAdapter
      setAdapter(adapter)
    } else {
      val adapter = (getParent() as RecyclerView).adapter
    }

    setupListeners()
    setupViews()
  }

  private fun setupViews() {}
  private fun setupListeners() {}

  override fun bindItem(item: NoteSummary?) {
    binding.setVariable(3, item)
    binding.setVariable(5, this)
    binding.executePendingBindings()

    Logger.e(null)
    if (!TextUtils.isEmpty(null)) {
      null == "0"
    }
  }

  /**
   * An empty handler that takes the clicked view; a click on the content has no effect.
   */
  fun onContentClick(v: View) {
  }

  override fun onClick(v: View) {

  }

  companion object {
    /**
     * parent must be the RecyclerView, since the constructor casts it. attachToParent is false
     * because RecyclerView adds the row view itself.
     */
    fun create(parent: ViewGroup): NoteItemHolder {
      val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), R.layout.item_note, parent, false
      )
      val view = binding.root

      return NoteItemHolder(parent, view, binding)
    }
  }
}
