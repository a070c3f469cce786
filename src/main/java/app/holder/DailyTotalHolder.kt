/*
 * Displays one DailyTotal row in a RecyclerView. create inflates item_daily_total through data
 * binding. The constructor registers the parent, its context and, when present, the list's
 * CustomMultiItemAdapter with the base holder. bindItem then pushes the item into the binding and
 * shows only the income and expense texts that have a value. The parent passed to create must be
 * the RecyclerView itself, because the constructor casts it.
 */
package app.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDailyTotalBinding
import base.BaseViewHolder
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import model.DailyTotal

class DailyTotalHolder(
  parent: ViewGroup, view: View?, viewBinding: ViewDataBinding
) : BaseViewHolder<DailyTotal>(
  view
), View.OnClickListener {
  val binding: ItemDailyTotalBinding = viewBinding as ItemDailyTotalBinding


  init {
    setParent(parent)
    setContext(parent.context)

    // Only a CustomMultiItemAdapter is handed to setAdapter; with any other adapter the holder
    // still builds, but no adapter is registered.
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

  fun setupViews() {}
  fun setupListeners() {}

  override fun bindItem(item: DailyTotal?) {
    binding.setVariable(3, item)
    // executePendingBindings applies the item immediately rather than on the next frame, so a
    // recycled row never briefly shows the previous day.
    binding.executePendingBindings()

    // TextUtils.isEmpty treats null and "" alike, so a null item or a blank income hides the text,
    // while income "1200" shows it.
    if (!TextUtils.isEmpty(item?.income)) {
      binding.incomeTv.visibility = View.VISIBLE
    } else {
      binding.incomeTv.visibility = View.GONE
    }

    if (!TextUtils.isEmpty(item?.expense)) {
      binding.expenseTv.visibility = View.VISIBLE
    } else {
      binding.expenseTv.visibility = View.GONE
    }
  }

  override fun onClick(v: View) {

  }

  companion object {
    fun create(parent: ViewGroup): DailyTotalHolder {
      val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), R.layout.item_daily_total, parent, false
      )
      val view = binding.root

      return DailyTotalHolder(parent, view, binding)
    }
  }
}
