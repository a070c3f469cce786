/*
 * Shows a note search screen whose list is refilled on each change to the typed text.
 * onActivityCreated registers back handling, binds the layout, reads the sort order, then runs
 * setupViews, which adds the optional banner, result listeners, the text listener and the list.
 * Every path that changes results goes through refreshSearch: it cancels the previous job, queries
 * the database on an IO thread with searchText and sortType, fills the adapter on the main thread,
 * and then calls scheduleScrollCheck. That check pins the app bar when all results fit on screen
 * and lets it scroll otherwise.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.search

import constants.Constants
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import common.utils.SharedPrefs
import app.databinding.SearchBindingBase
import emptydata.RecyclerEmptyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.NoteInfo
import decoration.SpaceItemDecoration
import base.BaseFragment
import log.Logger
import viewmodel.BindingModel
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter

/**
 * The layout and view-model class are passed to BaseFragment, which provides the currentBinding()
 * and viewModel() used throughout.
 */
class SearchFragment : BaseFragment<SearchBindingBase, BindingModel>(R.layout.search, BindingModel::class) {

    /**
     * Created on first access, which in this flow is setupRecycler, so viewModel() is already
     * available; the Glide request manager follows this fragment's lifecycle.
     */
    private val adapter: CustomMultiItemAdapter by lazy { CustomMultiItemAdapter(viewModel(), Glide.with(this)) }
    /**
     * Latest text from the search field; an empty value clears the list instead of querying.
     */
    private var searchText: String = ""
    /**
     * Result of the last query; it becomes null when the database or DAO lookup yields null.
     */
    private var noteList: MutableList<NoteInfo>? = mutableListOf()
    /**
     * Handle of the running search so the next refreshSearch can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Sort order passed to searchNotes; the default 7 is kept until loadSortType reads
     * "NOTE_SORT".
     */
    private var sortType: Int = 7
    /**
     * Private and never reassigned here, so the back callback always takes its branch.
     */
    private var backState: Int = 0

    /**
     * Runs once from onActivityCreated, so a sort change saved while this screen is alive is not
     * picked up until the fragment is recreated.
     */
    private fun loadSortType() {
        sortType = SharedPrefs.getInt(context, "NOTE_SORT", 7)
    }

    /**
     * Enabled from creation, so it replaces default back handling: it sends RESULT_CANCELED under
     * "REQUEST_NOTE_SEARCH" before popping, letting the caller receive a result.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
            if (backState == 0) {
                val bundle = Bundle().apply {
                    putInt(Constants.RESULT, Activity.RESULT_CANCELED)
                }
                setFragmentResult("REQUEST_NOTE_SEARCH", bundle)
                findNavController().popBackStack()
            }
        }
    }

    private fun setupHeader() {
    }

    private fun setupFooter() {

    }

    /**
     * Order matters: binding exists before this runs, and the first scroll check comes after the
     * recycler is set up.
     */
    private fun setupViews() {
        setupToolbar(currentBinding()?.toolbar)

        currentBinding()?.toolbar?.elevation = 0f

        // 광고제거
        if (!SharedPrefs.getBoolean(context, "remove_ads", false)) {
            setupAds()
        }

        // Both OK and CANCELED rerun the search, so returning from the viewer refreshes the list
        // either way; any other code is only logged. The zero-delay post defers the refresh to a
        // later main-loop message instead of running it inside the result callback.
        setFragmentResultListener("REQUEST_NOTE_VIEWER") { _, bundle ->
            if(bundle.containsKey(Constants.RESULT)) {
                val result = bundle.getInt(Constants.RESULT)
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed( {
                            refreshSearch()
                        }, 0L)
                    }
                    Activity.RESULT_CANCELED -> {
                        Handler(Looper.getMainLooper()).postDelayed( {
                            refreshSearch()
                        }, 0L)
                    }
                }
                Logger.log("Activity.RESULT : $result")
            }
        }

        // Only RESULT_OK refreshes; the nested posts put the refresh two main-loop messages later.
        setFragmentResultListener("REQUEST_NOTE_SEARCH_INPUT") { _, bundle ->
            if(bundle.containsKey(Constants.RESULT)) {
                val result = bundle.getInt(Constants.RESULT)
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed( {
                            Handler(Looper.getMainLooper()).postDelayed( {
                                refreshSearch()
                            }, 0L)
                        }, 0L)
                    }
                }
            }
        }

        // Same handling as the input result: only RESULT_OK triggers a doubly deferred refresh.
        setFragmentResultListener("REQUEST_NOTE_SEARCH_EDIT") { _, bundle ->
            if(bundle.containsKey(Constants.RESULT)) {
                val result = bundle.getInt(Constants.RESULT)
                when (result) {
                    Activity.RESULT_OK -> {
                        Handler(Looper.getMainLooper()).postDelayed( {
                            Handler(Looper.getMainLooper()).postDelayed( {
                                refreshSearch()
                            }, 0L)
                        }, 0L)
                    }
                }
            }
        }

        setupSearchListeners()

        setupRecycler()
        // At this point the list is empty, so the first check normally pins the app bar.
        scheduleScrollCheck()
    }

    /**
     * Wires the adapter, a vertical layout, the scroll-arrow listener, item spacing and the
     * empty-state view.
     */
    private fun setupRecycler() {
        currentBinding()?.recyclerView?.let { view ->
            view.adapter = adapter
            view.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            view.setupEmptyView()
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstPosition = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()     // 화면에 보이는 첫번째 아이템의 position
                    // At the top (position 0) the arrow hides, and past it the arrow shows; with
                    // no items the position is RecyclerView.NO_POSITION (-1), so neither branch
                    // runs and the arrow keeps its last state.
                    if (firstPosition == 0) {
                        currentBinding()?.scrollArrow?.setVisibleArrow(View.GONE)

                    } else if (firstPosition > 0) {
                        currentBinding()?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                    }
                }
            })


            // set recycler padding
            val decoration = SpaceItemDecoration(1, SharedPrefs.dpToPx(view.context, 10f))
            decoration.setEdgeSpace(view,
                SharedPrefs.dpToPx(view.context, 10f),  // start : 10dp
                SharedPrefs.dpToPx(view.context, 60f),  // top : 60dp
                SharedPrefs.dpToPx(view.context, 10f),  // end : 10dp
                SharedPrefs.dpToPx(view.context, 10f)   // bottom : 10dp
            )
            view.addItemDecoration(decoration)
            /*
            * Empty data를 생성한다.
            * param #1 : 빈 리스트에 보여질 메시지를 설정한다.
            * param #2 : 기본 이미지 ID값을 설정한다.
            */
            val emptyData = RecyclerEmptyData(getString(R.string.requirement_search), R.drawable.search)

            // 메시지 문구 색상을 설정한다.
            emptyData.setTextColorId(R.color.gM3SurfaceContainerHighest)
            view.setRecyclerEmptyData(emptyData)
        }
    }


    /**
     * Clearing the container first means repeated calls leave a single AdView as child 0, which
     * onDestroyView relies on.
     */
    private fun setupAds() {
        context?.let { context ->
            currentBinding()?.relativeLayout?.removeAllViews()
            val mAdView = AdView(context)
            mAdView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.log("onAdClicked")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.log("onAdClosed")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Logger.log("onAdFailedToLoad")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Logger.log("onAdImpression")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Logger.log("onAdLoaded")
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Logger.log("onAdOpened")
                }
            }
            // Size and unit id both come from SharedPrefs; the unit id is looked up by the
            // "admob_banner_ad_unitId" key.
            mAdView.setAdSize(SharedPrefs.getAdSize(requireActivity()))
            mAdView.adUnitId = SharedPrefs.getAdUnitId(context, "admob_banner_ad_unitId")

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            currentBinding()?.relativeLayout?.addView(mAdView, params)
            // A collapsible banner is requested through the AdMob adapter's network extras with
            // "collapsible" set to "bottom"; otherwise a plain request is sent.
            if (SharedPrefs.isCollapsibleBanner()) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                mAdView.loadAd(adRequest)

            } else {
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)

            }
        }

    }

    /**
     * Each keystroke queries at once with no delay; only cancelling the previous job in
     * refreshSearch discards stale work.
     */
    fun setupSearchListeners() {
        currentBinding()?.searchView?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) { }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = s.toString()
                refreshSearch()
            }
        })

        // Search and unspecified editor actions are consumed (returning true), so the keyboard's
        // default action does not run; any other action is passed on.
        currentBinding()?.searchView?.setOnEditorActionListener { v, actionId, event ->
            when(actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_UNSPECIFIED -> {
                    TextUtils.isEmpty(currentBinding()?.searchView?.binding?.searchEdit?.text.toString())
                    true
                }
                else -> false
            }

        }
    }

    /**
     * Each argument is put in the bundle only when non-null, so the edit screen finds the key
     * absent rather than holding a null value.
     */
    fun navigateToNoteEdit(note: NoteInfo? = null, relatedNote: NoteInfo? = null) {
        val bundle = Bundle().apply {
            note?.let {
                putParcelable(Constants.NOTE, note)
            }
            relatedNote?.let {
                putParcelable(Constants.RELATED_NOTE, relatedNote)
            }
        }
        findNavController().navigate(R.id.action_search_to_note_edit, bundle)
    }

    /**
     * The viewer always receives a note under Constants.NOTE.
     */
    fun navigateToNoteViewer(note: NoteInfo) {
        val bundle = Bundle().apply {
            putParcelable(Constants.NOTE, note)
        }
        findNavController().navigate(R.id.action_search_to_note_viewer, bundle)
    }

    /**
     * Runs the query on Dispatchers.IO, away from the main thread, and fills the list on the main
     * thread. A newer search cancels the one before it, so only the latest text's results show.
     */
    fun refreshSearch() {
        // Cancellation takes effect when withContext resumes, so a superseded query never reaches
        // the adapter code after it.
        searchJob?.cancel()
        // Launched on Main so the adapter and view model are touched only on the main thread.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            if (searchText.isNotEmpty()) {
                // The DAO result is cast to a nullable mutable list; any null in the database or
                // DAO chain makes noteList null.
                noteList = withContext(Dispatchers.IO) { DatabaseManager.getDatabase(context)?.getCategoryDao()?.searchNotes(searchText, sortType) } as MutableList<NoteInfo>?
                viewModel().setNoteList(adapter.getItems(), noteList, false)
                adapter.setShowList(true)
            } else {
                // Deleting the last character lands here, emptying both lists and hiding the list
                // instead of searching for "".
                noteList?.clear()
                adapter.getItems().clear()
                adapter.setShowList(false)
            }

            // The scroll check runs only after the data change.
            adapter.notifyDataSetChanged()
            scheduleScrollCheck()
        }
    }

    /**
     * The banner is destroyed while the binding is still reachable, before super tears the view
     * down.
     */
    override fun onDestroyView() {
        SharedPrefs.clearInputState(context)
        (currentBinding()?.relativeLayout?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
    }

    /**
     * setupBinding must come before setupViews, which reads currentBinding(), and loadSortType
     * must come before any search can run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        setupBinding()

        loadSortType()
        setupFooter()
        setupHeader()
        setupViews()
    }

    /**
     * The 200 ms delay shows the keyboard a moment after resume rather than right away.
     */
    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed( {
            showSearchKeyboard()
        },  200L)
    }

    private fun showSearchKeyboard() {
        SharedPrefs.showKeyboard(activity, currentBinding()?.searchView?.binding?.searchEdit)
    }

    /**
     * canScrollVertically reflects children already laid out, so the 100 ms delay gives the list
     * time to lay out new results before the check.
     */
    fun scheduleScrollCheck() {
        Handler(Looper.getMainLooper()).postDelayed({
            checkScroll()
        }, 100) // 100ms로 타이머 설정, 필요에 따라 조정 가능
    }

    /**
     * Example: three short results that fit make both checks false and call disableScroll, while
     * thirty results make the downward check true and call enableScroll.
     */
    private fun checkScroll() {
        // -1 asks whether content extends above the visible area and 1 below it. If all results
        // fit, the app bar is pinned.
        if (currentBinding()?.recyclerView?.canScrollVertically(-1) == true || currentBinding()?.recyclerView?.canScrollVertically(1) == true) {
            // 스크롤 가능
            enableScroll()
        } else {
            // 스크롤 불가능
            disableScroll()
        }
    }

    /**
     * Flags of 0 keep the app bar fixed while the list moves; assigning layoutParams back makes
     * the change take effect.
     */
    private fun disableScroll() {
        Logger.log("disableScroll")
        val layoutParams = currentBinding()?.appBarLayout?.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = 0 // ScrollFlags 제거
        currentBinding()?.appBarLayout?.layoutParams = layoutParams
    }

    /**
     * The app bar then scrolls away with the list, re-enters on any downward scroll (collapsed
     * height first) and snaps to fully shown or fully hidden.
     */
    fun enableScroll() {
        Logger.log("enableScroll")
        val layoutParams = currentBinding()?.appBarLayout?.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
        currentBinding()?.appBarLayout?.layoutParams = layoutParams
    }
}
