/*
 * Renders one NoteInfo transaction row and runs its row actions. The constructor stores the
 * parent, its context, the list's CustomMultiItemAdapter and the BindingModel listener, then wires
 * long presses on the row and on the drag handle. bindItem does several things: it remembers the
 * item, shows the drag handle only in sort mode, formats the date, title and amount, colours the
 * icons and loads the group name from the database. A long press on the handle starts a drag. A
 * long press on the row opens a menu with three choices: edit, delete, or open a note related to
 * this one. Each choice goes through the fragment of the current MainActivity.
 */
package app.holder

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainActivity
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.main.MainFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment
import app.databinding.ItemTransactionBinding
import entity.NoteInfo
import base.BaseViewHolder
import common.utils.BindingAdapters
import common.utils.SharedPrefs
import helper.ActivityStateHelper
import viewmodel.BindingModel
import log.Logger
import tracker.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionHolder(
  parent: ViewGroup, view: View?,
  viewBinding: ViewDataBinding,
  listener: BindingModel?
) : BaseViewHolder<NoteInfo>(
  view
), View.OnClickListener, View.OnLongClickListener {

  /**
   * Set by bindItem and read by the delete, copy, edit and menu actions, so those act on whatever
   * item was bound last.
   */
  private var item: NoteInfo? = null
  val binding: ItemTransactionBinding
  var listener: BindingModel? = null

  init {
    binding = viewBinding as ItemTransactionBinding

    setParent(parent)
    setContext(parent.context)

    // An unchecked cast: the adapter must be a CustomMultiItemAdapter. It also supplies the drag
    // listener that onLongClick uses.
    var adapter =
      (getParent() as RecyclerView).adapter as CustomMultiItemAdapter
    setAdapter(adapter)

    this.listener = listener

    setupViews()
    setupLongClickListeners()
  }

  private fun setupLongClickListeners() {
    binding.itemLayout.setOnLongClickListener(this)
    binding.dragIv.setOnLongClickListener(this)
  }

  private fun setupViews() {}

  override fun bindItem(item: NoteInfo?) {
    this.item = item
    binding.setVariable(6, listener)
    binding.setVariable(3, item)
    binding.setVariable(5, this)
    binding.executePendingBindings()

    // A null item also hides the drag handle, so a rebound row does not keep the handle from an
    // earlier sort mode.
    if (item != null) {
      if (item.isSortMode) {
        binding.dragIv.visibility = View.VISIBLE
      } else {
        binding.dragIv.visibility = View.GONE
      }
    } else {
      binding.dragIv.visibility = View.GONE
    }

    binding.dateTv.text = SharedPrefs.formatDate(item?.date?.time, context?.getString(R.string.item_date_format))
    // A missing or empty title is shown as "-".
    var mContainStr = StringBuffer().append(if (!ActivityStateHelper.isEmpty(item?.title)) item?.title!! else "-")
    binding.titleTv.text = SharedPrefs.formatText(mContainStr.toString())
    binding.amountTv.text = StringBuffer()
      .append(context?.getString(R.string.format_currency, SharedPrefs.formatAmount(item?.amount!!)))
      .toString()

    // Any type other than "income", including null, gets the expense icon and tint, because
    // null.equals("income") is false.
    if (item?.type.equals("income")) {
      binding.typeIv.setBackgroundResource(R.drawable.round_gradient_income)
      binding.typeIv.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.incomeIconRed))
    } else {
      binding.typeIv.setBackgroundResource(R.drawable.round_gradient_expense)
      binding.typeIv.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.amountBackGreen))
    }

    if (!TextUtils.isEmpty(item?.color)) {
      var baseColor = Color.parseColor(item?.color)
      // 70% alpha over the RGB part of the group color
      var bgColor = Color.parseColor(String.format("#B3%s", Integer.toHexString(baseColor).removeRange(0, 2)))
      binding.dateTv.backgroundTintList = ColorStateList.valueOf(bgColor)
      BindingAdapters.setImageTint(binding.groupIv, baseColor)
      // The group text is white on colours that SharedPrefs.isDarkColor reports as dark, and black
      // otherwise.
      binding.groupTv.setTextColor(if (SharedPrefs.isDarkColor(baseColor)) ContextCompat.getColor(context!!, android.R.color.white) else Color.BLACK)
    }

    // The lookup runs directly on the binding thread. If no group has the note's groupId, the
    // group with id 1 is loaded instead, so the label still gets a name.
    var group = DatabaseManager.getDatabase(context)?.getGroupDao()?.getById(item?.groupId!!)
    if (ActivityStateHelper.isEmpty(group)) {
      group = DatabaseManager.getDatabase(context)?.getGroupDao()?.getById(1L)
    }
    binding.groupTv.text = SharedPrefs.localizeName(context, group?.name.orEmpty())
  }

  fun showDeleteDialog(view: View) {
    var context = context ?: return
    MaterialDialog(context).apply {
      message(R.string.checktnotedelete)
      cancelable(true)
      positiveButton(android.R.string.ok) {
        // The delete runs on the IO dispatcher, and the list updates switch back to Main, because
        // adapter and fragment changes must happen on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
          DatabaseManager.getDatabase(this@TransactionHolder.context)?.getCategoryDao()?.deleteNote(item!!)
          withContext(Dispatchers.Main) {
            // After the adapter drops this holder and redraws every row, a MainFragment reloads
            // its notes; a SearchFragment is not refreshed here.
            adapter?.remove(this@TransactionHolder, 0)
            adapter?.notifyDataSetChanged()

            val activity = ActivityTracker
            if (activity.currentActivity() is MainActivity) {
              val mainActivity = activity.currentActivity() as? MainActivity
              val mainFrag = mainActivity?.getCurrentFragment()
              if (mainFrag is MainFragment) {
                mainFrag.refreshNotes()
              }
            }
          }
        }
      }
      negativeButton(android.R.string.cancel)
    }.show()
  }

  fun copyText(view: View) {
    SharedPrefs.copyToClipboard(context, item?.title)
  }

  fun openEditScreen(view: View) {
    val activity = ActivityTracker
    // Nothing happens unless the tracked activity is a MainActivity showing a MainFragment or a
    // SearchFragment, and each of these takes the note through a differently named method.
    if (activity.currentActivity() is MainActivity) {
      val mainActivity = activity.currentActivity() as? MainActivity

      val mainFrag = mainActivity?.getCurrentFragment()
      if (mainFrag is MainFragment) {
        mainFrag.navigateToNote(note = item)
      } else if (mainFrag is SearchFragment) {
        mainFrag.navigateToNoteEdit(note = item)
      }
    }
  }

  override fun onClick(v: View) {
  }

  override fun onLongClick(view: View?): Boolean {

    // Views are compared by identity, so only the two views wired in setupLongClickListeners reach
    // these branches.
    if (view == binding.dragIv) {
      adapter?.getDragListener()?.onStartDrag(this)
    } else if (view == binding.itemLayout) {
      MaterialDialog(context!!).apply {
        listItems(
          R.array.array_setting_form,
        ) { _, index, _ ->
          when (index) {
            0 -> {
              openEditScreen(view)
            }

            1 -> {
              showDeleteDialog(view)
            }

            2 -> {
              val activity = ActivityTracker
              if (activity.currentActivity() is MainActivity) {
                val mainActivity = activity.currentActivity() as? MainActivity

                val mainFrag = mainActivity?.getCurrentFragment()
                if (mainFrag is MainFragment) {
                  Logger.e("MainFragment")
                  mainFrag.navigateToNote(relatedNote = item)
                } else if (mainFrag is SearchFragment) {
                  Logger.e("SearchFragment")
                  mainFrag.navigateToNoteEdit(relatedNote = item)
                }
              }
            }
          }
        }

      }.show()
    }
    // Returning true consumes the press, so no click (the viewer) follows on release.
    return true
  }

  companion object {
    /**
     * listener may be null; it is only stored and handed to the binding.
     */
    fun create(
      parent: ViewGroup,
      listener: BindingModel?
    ): TransactionHolder {
      val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), R.layout.item_transaction, parent, false
      )
      val view = binding.root
      return TransactionHolder(parent, view, binding, listener)
    }
  }
}
