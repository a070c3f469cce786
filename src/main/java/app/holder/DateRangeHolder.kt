/*
 * Displays a NoteInfo as a row with a start date and an end date. create inflates item_date_range
 * and passes the binding and an optional BindingModel listener to the constructor. The constructor
 * registers the parent, its context and the list's adapter with the base holder. bindItem keeps
 * the item, hands the listener, the item and the holder itself to the binding, and then writes
 * both dates using the def_date_format pattern.
 */
package app.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDateRangeBinding
import entity.NoteInfo
import base.BaseViewHolder
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import common.utils.SharedPrefs
import viewmodel.BindingModel

class DateRangeHolder(
  parent: ViewGroup, view: View?,
  viewBinding: ViewDataBinding,
  listener: BindingModel?
) : BaseViewHolder<NoteInfo>(
  view
), View.OnClickListener {

  var item: NoteInfo? = null
  val binding: ItemDateRangeBinding
  var listener: BindingModel? = null

  init {
    binding = viewBinding as ItemDateRangeBinding

    setParent(parent)
    setContext(parent.context)

    // Unlike in DailyTotalHolder, this cast is unchecked. The parent must be a RecyclerView whose
    // adapter is a CustomMultiItemAdapter, or construction throws ClassCastException.
    var adapter =
      (getParent() as RecyclerView).adapter as CustomMultiItemAdapter
    setAdapter(adapter)

    this.listener = listener

    setupListeners()
    setupViews()
  }

  private fun setupViews() {}
  private fun setupListeners() {}

  override fun bindItem(item: NoteInfo?) {
    this.item = item
    binding.setVariable(6, listener)
    binding.setVariable(3, item)
    binding.setVariable(5, this)
    binding.executePendingBindings()

    // These texts are set after executePendingBindings, so they replace any text the layout's
    // binding expressions wrote on this pass.
    binding.startDateTv.text = SharedPrefs.formatDate(item?.startDate?.time, context?.getString(R.string.def_date_format))
    binding.endDateTv.text = SharedPrefs.formatDate(item?.endDate?.time, context?.getString(R.string.def_date_format))

  }

  override fun onClick(v: View) {
  }

  companion object {
    fun create(
      parent: ViewGroup,
      listener: BindingModel?
    ): DateRangeHolder {
      val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), R.layout.item_date_range, parent, false
      )
      val view = binding.root
      return DateRangeHolder(parent, view, binding, listener)
    }
  }
}
