/*
 * Backs one RecyclerView with a mixed list of items and picks a row layout from each item's
 * runtime class. Callers get the backing list through getItems, change it in place, call
 * setShowList(true) and then notify the adapter. Until setShowList(true) is called, the adapter
 * reports zero rows whatever the list holds. Only the date-range and transaction holders receive
 * the view model.
 */
package com.meldatro.apps.simplehouseholdaccountbook.custom.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.DailyTotalHolder
import app.holder.DateRangeHolder
import app.holder.NoteItemHolder
import app.holder.TransactionHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import entity.NoteInfo
import model.DailyTotal
import model.NoteSummary
import viewmodel.BindingModel

/**
 * One list adapter for every screen. Each row's holder follows its item's class, and the view
 * model is passed on to the holders as their listener.
 */
class CustomMultiItemAdapter(
    private val viewModel: BindingModel,
    private val glide: RequestManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Started by a row's drag handle.
     */
    interface DragListener {
        fun onStartDrag(holder: RecyclerView.ViewHolder)
    }

    /**
     * The one backing list, handed out by reference, so edits made through getItems are what the
     * adapter shows after the next notify call.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * While false the list reports no rows, so the empty view shows.
     */
    private var showList = false

    fun getItems(): MutableList<Any> = items

    fun setShowList(show: Boolean) {
        showList = show
    }

    fun getDragListener(): DragListener? = null

    /**
     * Removes the holder's row. The caller notifies the change.
     */
    fun remove(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's current position rather than the position argument, so the row removed
        // is the one the holder shows now. A holder that is no longer bound (NO_POSITION) removes
        // nothing.
        val index = holder.bindingAdapterPosition
        if (index != RecyclerView.NO_POSITION) {
            items.removeAt(index)
        }
    }

    override fun getItemCount(): Int = if (showList) items.size else 0

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // Order matters here: a NoteInfo with a startDate must be tested before the plain
            // NoteInfo case, or it would fall into TYPE_TRANSACTION. Any item that is neither
            // NoteInfo nor DailyTotal gets TYPE_NOTE.
            item is NoteInfo && item.startDate != null -> TYPE_DATE_RANGE
            item is NoteInfo -> TYPE_TRANSACTION
            item is DailyTotal -> TYPE_DAILY_TOTAL
            else -> TYPE_NOTE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DATE_RANGE -> DateRangeHolder.create(parent, viewModel)
            TYPE_TRANSACTION -> TransactionHolder.create(parent, viewModel)
            TYPE_DAILY_TOTAL -> DailyTotalHolder.create(parent)
            else -> NoteItemHolder.create(parent)
        }
    }

    /**
     * The cast assumes every holder from onCreateViewHolder is a BaseViewHolder. Any other holder
     * would throw ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bindItem(items[position])
    }

    /**
     * View type ids only need to be distinct from one another.
     */
    companion object {
        const val TYPE_TRANSACTION = 0
        const val TYPE_DAILY_TOTAL = 1
        const val TYPE_NOTE = 2
        const val TYPE_DATE_RANGE = 3
    }
}
