/*
 * Detail screen for a single note, shown as one adapter row, with edit, duplicate, delete, copy
 * and back actions. The note comes from the fragment arguments, then is read again from the
 * database on a background coroutine. The reload runs whenever the view is made and on each
 * pull-to-refresh. The field result starts as RESULT_CANCELED and turns to RESULT_OK once an
 * action changes the note. Every exit, whether the back button or system back, goes through
 * navigateBackWithResult so the result is always sent.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.note

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.NoteViewerBindingBase
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import common.utils.SharedPrefs
import constants.Constants
import entity.NoteInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.BindingModel

/**
 * Shows the note passed under Constants.NOTE as a row, with its memo as the title. Leaving sends
 * "REQUEST_NOTE_VIEWER" with RESULT_OK once the note was edited, duplicated or deleted here, and
 * RESULT_CANCELED otherwise.
 */
class NoteViewerFragment : BaseFragment<NoteViewerBindingBase, BindingModel>(R.layout.fragment_note_viewer, BindingModel::class) {

    /**
     * Built on first use, so one adapter lives for the whole fragment and is reused each time the
     * view is made again.
     */
    private val adapter: CustomMultiItemAdapter by lazy { CustomMultiItemAdapter(viewModel, Glide.with(this)) }
    private var note: NoteInfo? = null
    /**
     * Lives on the fragment rather than the view, so an OK set before opening the editor is still
     * reported after returning from it.
     */
    private var result = Activity.RESULT_CANCELED

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBackWithResult()
        }
    }

    /**
     * Runs each time the view is made, so coming back from the editor reads the note again.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is dropped with each view and re-adding it
        // in onCreated does not stack copies.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        arguments?.let {
            // API 33 and newer uses the typed getParcelable. Older versions use the untyped call
            // with a safe cast, and a value of another type leaves note null.
            note = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(Constants.NOTE, NoteInfo::class.java) else it.getParcelable<Parcelable>(Constants.NOTE) as? NoteInfo
        }

        binding?.recyclerView?.let { view ->
            view.adapter = adapter
            view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener { reloadNote() }
        reloadNote()
    }

    /**
     * Reads the note again from its month's notes. A note no longer there keeps its last state.
     */
    private fun reloadNote() {
        // A snapshot, so the background read works on the note as it was when the refresh began.
        val current = note
        CoroutineScope(Dispatchers.IO).launch {
            // The month key in "yyyy-MM" form comes from the note's date. A note or date that is
            // null gives an empty key.
            val month = SharedPrefs.formatDate(current?.date?.time, "yyyy-MM")
            val fresh = current?.let { n ->
                DatabaseManager.getDatabase(context)?.getCategoryDao()
                    ?.getNotesByMonth(month, 7, 0, n.groupId ?: 0)?.find { it.id == n.id }
            }
            // Views are touched back on the main thread. The refresh spinner stops even when the
            // note was not found.
            withContext(Dispatchers.Main) {
                fresh?.let { note = it }
                showNote()
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    private fun showNote() {
        binding?.toolbarTextView?.text = note?.memo
        // The adapter's own backing list is passed in together with the note as a one-item list,
        // or an empty list when note is null. The whole list is then redrawn.
        viewModel.setNoteList(adapter.getItems(), listOfNotNull(note), true)
        adapter.setShowList(true)
        adapter.notifyDataSetChanged()
    }

    /**
     * The five buttons, by their place in the layout: back, edit, delete, copy and duplicate.
     */
    fun onViewClick(view: View) {
        // Clicks that arrive while no view exists are ignored.
        val binding = binding ?: return
        when (view) {
            binding.backButton -> navigateBackWithResult()
            binding.editButton -> navigateToNote(Constants.NOTE)
            binding.deleteButton -> deleteNote()
            binding.copyButton -> SharedPrefs.copyToClipboard(context, note?.memo)
            binding.duplicateButton -> navigateToNote(Constants.RELATED_NOTE)
        }
    }

    /**
     * Opens the editor on the note (key NOTE) or on a new note that starts from it (key RELATED_NOTE).
     */
    private fun navigateToNote(key: String) {
        val current = note ?: return
        // Set before navigating, since the editor may save changes; the viewer then reports OK
        // when it closes.
        result = Activity.RESULT_OK
        findNavController().navigate(R.id.action_viewerFragment_to_inputFragment, bundleOf(key to current))
    }

    private fun deleteNote() {
        val current = note ?: return
        MaterialDialog(requireContext()).show {
            message(R.string.checktnotedelete)
            positiveButton(android.R.string.ok) {
                // The delete runs on IO. The result is set and the screen closes only after the
                // delete call returns.
                CoroutineScope(Dispatchers.IO).launch {
                    DatabaseManager.getDatabase(context)?.getCategoryDao()?.deleteNote(current)
                    withContext(Dispatchers.Main) {
                        result = Activity.RESULT_OK
                        navigateBackWithResult()
                    }
                }
            }
            negativeButton(android.R.string.cancel)
        }
    }

    private fun navigateBackWithResult() {
        // The request key must match the one the previous screen listens on, or the result is
        // lost.
        setFragmentResult("REQUEST_NOTE_VIEWER", bundleOf(Constants.RESULT to result))
        findNavController().popBackStack()
    }
}
