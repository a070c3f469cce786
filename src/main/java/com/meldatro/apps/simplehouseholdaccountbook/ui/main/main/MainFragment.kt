/*
 * Shows one group's income and expenditure notes on a scrollable month calendar, with month, day
 * and overall totals and a list of the chosen day's notes. onViewCreated loads the default group,
 * then setupObservers wires the result listeners, the list and the calendar. The calendar's month
 * scroll listener loads that month and selects a day, and setSelectedDate leads through
 * updateMonthTitle to filterNotes, which reloads the month, fills the list and redraws the cells
 * and totals. The steps share currentMonth, selectedDate, group, notes (the shown month) and
 * allNotes (every note, for the totals). Month loads run on Dispatchers.IO, and a result for a
 * month that currentMonth has left is dropped.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import com.gun0912.tedpermission.normal.TedPermission
import android.Manifest
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import common.utils.SharedPrefs
import constants.Constants
import app.databinding.MainFragmentBinding
import decoration.SpaceItemDecoration
import emptydata.RecyclerEmptyData
import entity.GroupEntity
import entity.NoteInfo
import ext.moveToPosition
import log.Logger
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import viewmodel.BindingModel
import helper.ActivityStateHelper
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself as the base fragment's ScrollTopListener in registerScrollTop, so the base can
 * call scrollToTop.
 */
class MainFragment :
    BaseFragment<MainFragmentBinding, BindingModel>(R.layout.fragment_main, BindingModel::class),
    BaseFragment.ScrollTopListener {

    /**
     * Built on first access and held by the fragment, so the same adapter is set on the list again
     * when the view is recreated.
     */
    private val adapter: CustomMultiItemAdapter by lazy {
        CustomMultiItemAdapter(viewModel, Glide.with(this))
    }

    /**
     * Default group read by loadGroup. Every month query needs its id, and each day cell tints
     * itself from its backgroundColor, so it must be loaded before the calendar binds.
     */
    private var group: GroupEntity? = null

    /**
     * The note order passed to getNotesByGroupAndType and loadMonthNotes.
     */
    private var orderType: Int = 7
    /**
     * Read once when the fragment is created, so it stays on that day for the fragment's life. It
     * decides which month auto-selects today and which cell shows the dot.
     */
    private val today = LocalDate.now()
    /**
     * Null until the calendar picks a day, and set back to null in setupCalendar. Day cells
     * compare against it, filterNotes filters by it, and refreshNotes checks it through
     * ActivityStateHelper.isEmpty before reloading.
     */
    private var selectedDate: LocalDate? = null

    /**
     * Month the calendar is on or heading to. The month buttons change it before scrolling, and
     * each month load compares its own month with it on the main thread to throw away stale
     * results.
     */
    private var currentMonth: YearMonth = YearMonth.now()

    /**
     * Notes of currentMonth for the group. The day binder sums each cell from it, refreshSummary
     * gives the month totals from it, and updateGroupStyle shows its size. It becomes null when
     * the database or DAO is missing.
     */
    private var notes: MutableList<NoteInfo>? = mutableListOf()
    /**
     * Lazy because getString needs an attached context, which the fragment does not have when its
     * properties are first set.
     */
    private val yearMonthFormatter: DateTimeFormatter by lazy {
        getString(R.string.yearMonthDateFormatter).let {
            DateTimeFormatter.ofPattern(it)
        }
    }
    private val dayFormatter: DateTimeFormatter by lazy {
        getString(R.string.dayDateFormatter).let {
            DateTimeFormatter.ofPattern(it)
        }
    }

    /**
     * Every note from getNotesByGroupAndType, not limited to a month. Only the total balance in
     * refreshSummary reads it.
     */
    private var allNotes: MutableList<NoteInfo>? = mutableListOf()

    /**
     * group is loaded first because setupObservers starts month queries and calendar binding that
     * read its id and colour. loadGroup queries on the calling thread.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        arguments?.let { }

        // Tied to this fragment's lifecycle, so the callback takes back presses only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        loadGroup()
        registerScrollTop()
        initialize()
        setupObservers()

    }

    private fun registerScrollTop() {
        setScrollTopListener(this)
    }

    private fun initialize() {
    }

    /**
     * Result listeners are set before the calendar starts loading. setupRecyclerView runs before
     * reloadData and setupCalendar so the adapter is on the list when filterNotes first fills it.
     */
    private fun setupObservers() {
        initToolbarSearch(binding?.toolbar)
        binding?.toolbar?.elevation = 0.0f
        // The banner is built only while the remove_ads flag is false; onResume hides its
        // container when the flag is true.
        if (!SharedPrefs.getBoolean(context, "remove_ads", false)) {
            setupAdBanner()
        }

        // All four result listeners act only when the bundle carries RESULT. They reload the
        // whole selected month rather than the single note.
        setFragmentResultListener("REQUEST_NOTE_INPUT") { requestKey, bundle ->
            val key = Constants.RESULT
            if (bundle.containsKey(key)) {
                val noteId = bundle.getInt(key)

                refreshNotes()
            }
        }

        setFragmentResultListener("REQUEST_NOTE_EDIT") { requestKey, bundle ->
            val key = Constants.RESULT
            if (bundle.containsKey(key)) {
                val noteId = bundle.getInt(key)

                refreshNotes()
            }
        }

        setFragmentResultListener("REQUEST_NOTE_VIEWER") { requestKey, bundle ->
            val key = Constants.RESULT
            if (bundle.containsKey(key)) {
                val noteId = bundle.getInt(key)

                refreshNotes()

                Logger.e("Activity.RESULT : $noteId")

            }
        }

        setFragmentResultListener("REQUEST_NOTE_SEARCH") { requestKey, bundle ->
            val key = Constants.RESULT
            if (bundle.containsKey(key)) {
                val noteId = bundle.getInt(key)

                refreshNotes()

                Logger.e("Activity.RESULT : $noteId")
            }
        }

        setupScrollListener()
        setupRecyclerView()
        reloadData()
        setupCalendar()

        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    /**
     * scrollY is in pixels: at 301 the arrow shows, and at 300 or less it hides. The list's own
     * scroll listener drives the same arrow, so whichever event fires last decides.
     */
    private fun setupScrollListener() {
        this.binding?.scrollView?.let {
            it.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
                if (scrollY > 300) { //특정 스크롤 이상
                    binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                } else {
                    binding?.scrollArrow?.setVisibleArrow(View.GONE)
                }
            }
        }
    }

    /**
     * The outcome is ignored through NoOpPermissionCallbacks. TedPermission shows the denied
     * message resource when the user refuses.
     */
    private fun requestNotificationPermission() {
        val perms = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        TedPermission.create()
            .setPermissionListener(NoOpPermissionCallbacks())
            .setDeniedMessage(R.string.permission_rail_display)
            .setPermissions(*perms)
            .check()
    }

    /**
     * getDefault returns the entity directly, so this blocks the calling thread, which is the main
     * thread when called from onViewCreated.
     */
    private fun loadGroup() {
        group = DatabaseManager.getDatabase(context)?.getGroupDao()?.getDefault()
    }

    /**
     * Loads all notes and the current month's notes. Neither call redraws the calendar or the
     * list; only loadAllNotes may refresh the totals.
     */
    fun reloadData() {
        loadAllNotes()
        loadMonthNotes(orderType)
    }

    /**
     * Uses a new CoroutineScope that is not tied to the view, so it is not cancelled when the view
     * goes. The orderType parameter shadows the field. It only replaces notes and redraws nothing,
     * so cells show the new data on their next bind.
     */
    fun loadMonthNotes(orderType: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val yearMonthDateText = DateTimeFormatter.ofPattern("yyyy-MM").format(currentMonth)
            Logger.e("yearMonthDateText : $yearMonthDateText")
            val noteList = DatabaseManager.getDatabase(context)?.getCategoryDao()?.let {
                // group must be set, since its id is forced with !! and a null group throws here.
                it.getNotesByMonth(
                    yearMonthDateText,
                    orderType, 0, group?.id!!
                )
            }
            withContext(Dispatchers.Main) {
                // The cast keeps null when the DAO or database is missing. Notes are kept only
                // while their month is still the current one, so a late load can't replace them.
                if (YearMonth.parse(yearMonthDateText) == currentMonth)
                    notes = noteList as MutableList<NoteInfo>?
            }
        }
    }

    /**
     * date is year-month text like the one updateMonthTitle builds. selectedDate must not be null,
     * because DateTimeFormatter.format throws on null. The month is loaded again with order 7 and
     * reduced to the selected day's notes. On the main thread the month list, the day list, the
     * calendar cells and all totals are then replaced together. It runs in the view's lifecycle
     * scope, so it is cancelled with the view.
     */
    fun filterNotes(date: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val noteList = DatabaseManager.getDatabase(context)?.getCategoryDao()?.let {
                it.getNotesByMonth(
                    date,
                    7, 0, group?.id!!
                )
            }
            val dayDateText = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(selectedDate)

            // Each note's date is formatted as yyyy-MM-dd and matched by contains. With the same
            // pattern on both sides, this amounts to the same calendar day.
            val filterNotes = noteList?.filter { note ->
                SharedPrefs.formatDate(
                    note.date?.time,
                    "yyyy-MM-dd"
                ).contains(dayDateText)
            }

            withContext(Dispatchers.Main) {
                // A load for a month the calendar has since left is dropped.
                if (YearMonth.parse(date) != currentMonth) return@withContext
                notes = noteList as MutableList<NoteInfo>?
                // The view model fills the adapter's list on the main thread, where the list lays out.
                viewModel.setNoteList(adapter.getItems(), filterNotes, false)
                adapter.setShowList(true)
                adapter.notifyDataSetChanged()

                // Rebinds every cell so the daily sums read the new notes.
                binding?.calendarView?.notifyCalendarChanged()
                refreshSummary()
                // Day totals come from the filtered list; a day with no notes gives sums of 0 and
                // a balance of 0.
                updateDailySummary(filterNotes)
                // updateGroupStyle ends with refreshSummary, so the month totals are drawn after
                // the count and colours.
                updateGroupStyle()
            }
        }
    }

    /**
     * The scroll listener is set before setup and scrollToMonth, so it is in place when the
     * calendar reports its first month. Each reported month sets currentMonth and loads that month
     * on IO. On the main thread it then redraws the cells, sets the title and selects a day.
     */
    fun setupCalendar() {
        // Month scroll listener
        binding?.calendarView?.monthScrollListener = { calendarMonth ->
            Logger.e("calendarView monthScrollListener")

            val yearMonthDateText = DateTimeFormatter.ofPattern("yyyy-MM").format(calendarMonth.yearMonth)
            Logger.e("yearMonthDateText : $yearMonthDateText")

            currentMonth = calendarMonth.yearMonth
            // 월이 변경될 때마다 노트 다시 불러오기
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Uses the literal order 7 rather than orderType.
                val note = DatabaseManager.getDatabase(context)?.getCategoryDao()?.let {
                    it.getNotesByMonth(
                        yearMonthDateText,
                        7, 0, group?.id!!
                    )
                }
                withContext(Dispatchers.Main) {
                    // A later scroll has moved on; its own load shows its month.
                    if (calendarMonth.yearMonth != currentMonth) return@withContext
                    notes = note as MutableList<NoteInfo>?
                    binding?.calendarView?.notifyCalendarChanged()
                    binding?.titleLabel?.text =
                        if (calendarMonth.yearMonth.year == today.year) yearMonthFormatter.format(calendarMonth.yearMonth)
                        else yearMonthFormatter.format(calendarMonth.yearMonth)

                    // 스크롤된 월이 오늘의 월이면 오늘을 선택하고, 아니면 그 달의 1일을 선택
                    if (calendarMonth.yearMonth == YearMonth.from(today)) {
                        // post runs the selection after the calendar view's current layout pass;
                        // the other branch selects at once.
                        binding?.calendarView?.post {
                            // UI 갱신 작업을 post로 감싸기
                            setSelectedDate(today)
                        }
                    } else {
                        // Selecting day 1 goes through setSelectedDate, so nothing reloads if day
                        // 1 is already selected. Otherwise filterNotes loads the month a second
                        // time to fill the list.
                        setSelectedDate(calendarMonth.yearMonth.atDay(1))
                    }
                }
            }
        }

        // With no argument, the library orders the days from the locale's first day of week. The
        // same list sets the grid's first column and labels the header, so the two line up.
        val weekDays = com.kizitonwose.calendar.core.daysOfWeek()
        currentMonth = YearMonth.now() // 현재 월
        // A view made again (back from another screen) starts with no selection, so the scroll
        // listener selects and loads the day into the new views.
        selectedDate = null
        // 50 months before and 50 after, plus the current one, give 101 months the calendar can
        // scroll through.
        val startMonth = currentMonth.minusMonths(50)  // 50개월 전
        val endMonth = currentMonth.plusMonths(50)    // 50개월 후
        // Binders 설정
        setupCalendarBinders(weekDays)

        binding?.calendarView?.apply {
            setup(startMonth, endMonth, weekDays.first())
            scrollToMonth(this@MainFragment.currentMonth)
        }
    }

    /**
     * selectedDate may be null here. relatedNote is stored under the RELATED_NOTE key.
     */
    fun navigateToNote(note: NoteInfo? = null, relatedNote: NoteInfo? = null) {
        // LocalDate is Serializable, so selectedDate, even when null, goes in as NOTE_DATE. note
        // is added only when given, so the no-argument call from onAddButtonClick sends no NOTE
        // entry.
        val bundle = Bundle().apply {
            putSerializable(Constants.NOTE_DATE, selectedDate)
            note?.let { putParcelable(Constants.NOTE, it) }
            relatedNote?.let { putParcelable(Constants.RELATED_NOTE, it) }
        }
        findNavController()
            .navigate(R.id.action_mainFragment_to_inputFragment, bundle)

    }

    fun navigateToSearch() {
        val bundle = Bundle()
        findNavController()
            .navigate(R.id.action_mainFragment_to_searchFragment, bundle)
    }

    /**
     * noteInfo is put even when it is null.
     */
    fun navigateToViewer(noteInfo: NoteInfo?) {
        val bundle = Bundle().apply {
            putParcelable(Constants.NOTE, noteInfo)
        }

        findNavController()
            .navigate(R.id.action_mainFragment_to_viewerFragment, bundle)
    }

    fun setupRecyclerView() {
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.setAdapter(adapter)
            recyclerView.setLayoutManager(
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            )
            recyclerView.setupEmptyView()

            recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    rv: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(rv, newState)
                }

                override fun onScrolled(
                    rv: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager

                    // Index of the first visible row. -1 (RecyclerView.NO_POSITION, nothing laid
                    // out) leaves the arrow as it is, 0 hides it, and any higher index shows it.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    when (position) {
                        -1 -> {

                        }

                        0 -> {
                            binding?.scrollArrow?.setVisibleArrow(View.GONE)
                        }

                        else -> {
                            if (position > 0) {
                                binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                            }

                        }
                    }
                }
            })


            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    1,
                    SharedPrefs.dpToPx(recyclerView.context, 10.0f)
                ).apply {
                    setEdgeSpace(
                        recyclerView,
                        SharedPrefs.dpToPx(recyclerView.context, 10.0f),
                        SharedPrefs.dpToPx(recyclerView.context, 120.0f),
                        SharedPrefs.dpToPx(recyclerView.context, 10.0f),
                        SharedPrefs.dpToPx(recyclerView.context, 10.0f)
                    )
                }
            )

            recyclerView.setRecyclerEmptyData(
                RecyclerEmptyData(
                    getString(R.string.empty_message)
                ).apply {
                    setTextColorId(R.color.colorTextPrimary)
                }
            )
        }
    }

    fun setupCalendarBinders(dayCells: List<DayOfWeek>) {
        binding?.calendarView?.apply {
            dayBinder = object :
                MonthDayBinder<DayViewContainer> {
                override fun bind(
                    container: DayViewContainer,
                    data: CalendarDay
                ) {
                    // Set on every bind because cells are reused for other dates, and
                    // DayViewContainer's click listener reads it.
                    container.day = data
                    val day = container.binding.rootView
                    val textView = container.binding.firstText
                    val dotView = container.binding.divider
                    val incomeAmountTv = container.binding.secondText
                    val expenditureAmountTv = container.binding.thirdText

                    // Keeps the group colour's last six hex digits and puts 26 in front. For a
                    // colour parsed to 0xff3366cc, toHexString gives ff3366cc, removeRange drops
                    // ff, and the text becomes #263366cc. parseColor throws when the group or its
                    // colour is null or cannot be parsed.
                    val lineColor =
                        String.format("#26%s", Integer.toHexString(Color.parseColor(group?.backgroundColor)).removeRange(0, 2))
                    val backgroundColor : Int = Color.parseColor(lineColor)


                    textView.text = data.date.dayOfMonth.toString()
                    // Cleared first because a reused cell may still carry the previous date's
                    // selected background.
                    day.background = null

                    // MonthDate days belong to the shown month. The other positions are
                    // neighbouring months' days that fill the grid and show nothing.
                    when (data.position) {
                        DayPosition.MonthDate -> {
                            textView.visibility = View.VISIBLE

                            var dateText = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(data.date)
                            // Each cell filters the whole month list again, so the work grows with
                            // cells times notes.
                            val filterNotes = notes?.filter { note ->
                                SharedPrefs.formatDate(note.date?.time, "yyyy-MM-dd").contains(dateText)
                            }

                            // selectedDate is matched first, so today, when selected, gets the
                            // selected style instead of the plain one.
                            when (data.date) {
                                selectedDate -> {
                                    textView.setTextColor(this@MainFragment.context?.getColor(R.color.colorOnPrimary)!!)
                                    day.setBackgroundResource(R.drawable.day_selected_bg)
                                }

                                today -> {
                                    textView.setTextColor(this@MainFragment.context?.getColor(R.color.colorTextPrimary)!!)
                                    day.background = null
                                    dotView.visibility = View.VISIBLE // Show today's date dot.
                                }

                                else -> {
                                    textView.setTextColor(this@MainFragment.context?.getColor(R.color.colorTextPrimary)!!)
                                    day.background = null
                                    dotView.visibility = View.INVISIBLE
                                }
                            }

                            // Applied to every month cell. It only shows where the cell has a
                            // background, which here is the selected day's drawable.
                            day.backgroundTintList = ColorStateList.valueOf(backgroundColor)

                            // A day with at least one note shows its income and expenditure sums;
                            // notes of any other type count in neither. For income 1000 and
                            // expenditures 300 and 200, the cell shows 1000 and 500. Days without
                            // notes hide both fields as INVISIBLE, which keeps their space so
                            // cells stay the same height.
                            if(filterNotes?.size!! > 0){
                                val incomeAmount = filterNotes?.filter { it.expenditureType?.equals("income")!! }?.sumOf { it.amount }
                                Logger.e("dayIncomeAmount : $incomeAmount")
                                incomeAmountTv.text = SharedPrefs.formatAmount(incomeAmount!!)
                                incomeAmountTv.visibility = View.VISIBLE
                                incomeAmountTv.setTextColor(this@MainFragment.context?.getColor(R.color.colorTextIncomeAmountDaySummaryAccent)!!)

                                val expenditureAmount = filterNotes?.filter { it.expenditureType?.equals("expenditure")!! }?.sumOf { it.amount }
                                Logger.e("dayExpenditureAmount : $expenditureAmount")
                                expenditureAmountTv.text = SharedPrefs.formatAmount(expenditureAmount!!)
                                expenditureAmountTv.visibility = View.VISIBLE
                                expenditureAmountTv.setTextColor(this@MainFragment.context?.getColor(R.color.errorLight)!!)

                            }else{
                                incomeAmountTv.setTextColor(this@MainFragment.context?.getColor(R.color.colorTextPrimary)!!)
                                incomeAmountTv.text = "-"
                                incomeAmountTv.visibility = View.INVISIBLE

                                expenditureAmountTv.setTextColor(this@MainFragment.context?.getColor(R.color.colorTextPrimary)!!)
                                expenditureAmountTv.text = "-"
                                expenditureAmountTv.visibility = View.INVISIBLE
                            }
                        }

                        else -> {
                            // Neighbouring-month days keep their space but show no number, sums or
                            // dot.
                            textView.visibility = View.INVISIBLE
                            textView.visibility = View.INVISIBLE

                            incomeAmountTv.visibility = View.INVISIBLE
                            expenditureAmountTv.visibility = View.INVISIBLE


                            dotView.visibility = View.INVISIBLE
                        }
                    }
                }

                override fun create(view: View): DayViewContainer {
                    return DayViewContainer(this@MainFragment, view)
                }
            }

            // Gets the same weekday list as the grid, so the header labels match the columns.
            monthHeaderBinder = MonthHeaderBinder(dayCells, this@MainFragment)
        }
    }

    /**
     * allNotes is assigned on the IO thread. The totals are redrawn on the main thread only when
     * notes is already loaded, because refreshSummary needs both lists.
     */
    fun loadAllNotes() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val noteList = DatabaseManager.getDatabase(context)?.getCategoryDao()?.let {
                // No month text is passed, so the result covers all dates.
                it.getNotesByGroupAndType(
                    orderType, 0
                )
            }
            allNotes = noteList as MutableList<NoteInfo>?
            withContext(Dispatchers.Main) {
                // filterNotes loads the month at the same time; whichever ends last shows the sums.
                notes?.let { refreshSummary() }
            }
        }
    }

    fun onDayEmptyClick(view: View) {
    }

    private fun scrollToPosition(position: Int) {
        binding?.recyclerView?.moveToPosition(position)
    }

    /**
     * Opens the statistics screen.
     */
    fun onSearchClick(v: View) {
        val bundle = Bundle()
        findNavController()
            .navigate(R.id.action_mainFragment_to_statisticsFragment, bundle)
    }

    /**
     * Opens the search screen.
     */
    fun onSettingsButtonClick(v: View){
        navigateToSearch()
    }

    /**
     * The host must be MainActivity, or the cast throws.
     */
    fun onSettingClick(v: View){
        val mainActivity = baseActivity as MainActivity
        mainActivity.onClickSetting(v)
    }

    /**
     * Reads the group id on the calling thread and opens the input screen only when a group id
     * exists.
     */
    fun onAddButtonClick(v: View?){
        val db = DatabaseManager.getDatabase(context)
        val groupId = db?.getGroupDao()?.getGroupId()

        if (groupId != null) {
            navigateToNote()
        }
    }

    /**
     * A delay of 0 still queues the work behind the current main-thread message, so it runs after
     * the result callback returns. With no selected date nothing reloads. Otherwise all notes and
     * the selected date's month load again, and filterNotes redraws the list, cells and totals.
     */
    fun refreshNotes() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!ActivityStateHelper.isEmpty(selectedDate)) {
                loadAllNotes()
                val yearMonthText = DateTimeFormatter.ofPattern("yyyy-MM").format(selectedDate)
                filterNotes(yearMonthText)
            }
        }, 0)
    }

    /**
     * Month totals from notes fill budgetText, dateText and monthTitle, and the total balance from
     * allNotes fills footerText. Both lists must be non-null, since the sums are forced with !!.
     * For month income 5000 and expenditure 3200, the month balance is 1800; with no notes every
     * sum is 0.
     */
    private fun refreshSummary() {
        Logger.e("refreshData")

        val incomeAmount = notes?.filter { it.expenditureType?.equals("income")!! }?.sumOf { it.amount }
        Logger.e("incomeAmount : $incomeAmount")
        val incomeText = StringBuffer().append(getString(R.string.budget_label_builder)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(incomeAmount!!)))
        binding?.budgetText?.text = incomeText.toString()

        val expenditureAmount = notes?.filter { it.expenditureType?.equals("expenditure")!! }?.sumOf { it.amount }
        Logger.e("expenditureAmount : $expenditureAmount")
        val expenditureText = StringBuffer().append(getString(R.string.expenditure_label_builder)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(expenditureAmount!!)))
        binding?.dateText?.text = expenditureText.toString()

        val balancAmount = incomeAmount - expenditureAmount
        Logger.e("balanceAmount : $balancAmount")
        val balanceText = StringBuffer().append(getString(R.string.balance)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(balancAmount)))
        binding?.monthTitle?.text = balanceText.toString()

        val totalIncomeAmount = allNotes?.filter { it.expenditureType?.equals("income")!! }?.sumOf { it.amount }
        val totalExpenditureAmount = allNotes?.filter { it.expenditureType?.equals("expenditure")!! }?.sumOf { it.amount }
        val totalBalancAmount = totalIncomeAmount!! - totalExpenditureAmount!!

        Logger.e("totalBalanceAmount : $totalBalancAmount")
        val totalBalanceText = StringBuffer().append(getString(R.string.total_balance_label_builder)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(totalBalancAmount)))
        binding?.footerText?.text = totalBalanceText.toString()

    }

    /**
     * Computes the same three totals as refreshSummary for the selected day's notes and writes
     * them to incomeText, expenseText and balanceText. A null list throws at the first !!.
     */
    fun updateDailySummary(selectNotes: List<NoteInfo>?) {
        val dayIncomeAmount = selectNotes?.filter { it.expenditureType?.equals("income")!! }?.sumOf { it.amount }
        Logger.e("dayIncomeAmount : $dayIncomeAmount")
        val incomeText = StringBuffer().append(getString(R.string.budget_label_builder)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(dayIncomeAmount!!)))
        binding?.incomeText?.text = incomeText.toString()

        val dayExpenditureAmount = selectNotes?.filter { it.expenditureType?.equals("expenditure")!! }?.sumOf { it.amount }
        Logger.e("dayExpenditureAmount : $dayExpenditureAmount")
        val expenseText = StringBuffer().append(getString(R.string.expenditure_label_builder)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(dayExpenditureAmount!!)))
        binding?.expenseText?.text = expenseText.toString()

        val dayBalancAmount = dayIncomeAmount - dayExpenditureAmount
        Logger.e("dayBalanceAmount : $dayBalancAmount")
        val balanceText = StringBuffer().append(getString(R.string.balance)).append(" : ").append(getString(R.string.price_format_won, SharedPrefs.formatAmount(dayBalancAmount)))
        binding?.balanceText?.text = balanceText.toString()
    }

    /**
     * currentMonth moves before the scroll, so month loads still running for the old month are
     * dropped. The scroll listener sets it again when the calendar arrives.
     */
    fun onNextMonth(view: View){
        currentMonth = currentMonth.plusMonths(1)
        binding?.calendarView?.smoothScrollToMonth(currentMonth)
    }

    fun onPreviousMonth(view: View){
        currentMonth = currentMonth.minusMonths(1)
        binding?.calendarView?.smoothScrollToMonth(currentMonth)
    }

    fun onRemoveAdsClick(v: View){
        val mainActivity = baseActivity as MainActivity
        mainActivity.onClickRemoveAds(v)
    }

    /**
     * Both the list and the outer scroll view go back to their top.
     */
    override fun scrollToTop() {
        scrollToPosition(0)
        binding?.scrollView?.scrollTo(0, 0)
    }

    /**
     * The same date does nothing, so repeated taps don't reload. Only the old and new cells are
     * rebound, then updateMonthTitle starts filterNotes for the date's month.
     */
    fun setSelectedDate(date: LocalDate) {
        if (selectedDate != date) {
            val oldDate = selectedDate
            selectedDate = date
            oldDate?.let { binding?.calendarView?.notifyDateChanged(it) }
            binding?.calendarView?.notifyDateChanged(date)
            updateMonthTitle(date)
        }
    }

    /**
     * Called on the main thread from filterNotes, and it reads the default group from the database
     * there. The header shows the size of notes in brackets. Colours change only for a non-empty
     * group colour.
     */
    private fun updateGroupStyle() {
        binding?.weekText?.text = StringBuffer().append("(").append(notes?.size).append(")").toString()

        val db = DatabaseManager.getDatabase(context)
        val groupInfo = db?.getGroupDao()?.getDefault()

        if (!TextUtils.isEmpty(groupInfo?.backgroundColor)) {
            val selectedColor = Color.parseColor(groupInfo?.backgroundColor)
            binding?.summaryLayout!!.backgroundTintList = ColorStateList.valueOf(selectedColor)
            binding?.bottomBar?.backgroundTintList = ColorStateList.valueOf(selectedColor)

            val colorTextPrimary =
                ContextCompat.getColor(requireContext(), android.R.color.black)
            val colorTextReverse =
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )

            // When isDarkColor is true the header text turns white, otherwise black.
            val accentColor = when (SharedPrefs.isDarkColor(selectedColor)) {
                true -> colorTextReverse
                else -> colorTextPrimary
            }

            // Header Views Update
            binding?.addButton?.setTextColor(accentColor)
            binding?.menuIcon?.imageTintList = ColorStateList.valueOf(accentColor)
            binding?.budgetText?.setTextColor(accentColor)
            binding?.dateText?.setTextColor(accentColor)
            binding?.monthTitle?.setTextColor(accentColor)
            binding?.footerText?.setTextColor(accentColor)
        }

        // Runs whether or not the colours changed.
        refreshSummary()
    }

    /**
     * Reloads the date's month through filterNotes and sets the subtitle to the day text; it does
     * not touch the month title.
     */
    private fun updateMonthTitle(date: LocalDate) {
        val yearMonthText = DateTimeFormatter.ofPattern("yyyy-MM").format(date)
        filterNotes(yearMonthText)
        binding?.subtitleLabel?.text = dayFormatter.format(date)
    }

    /**
     * Back finishes the whole activity rather than popping a screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            // Handle the back button event
            // 액티비티를 종료
            activity?.finish()
            // Zero for both animations means the activity closes without a transition.
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Returns early without a context. Clearing headerLayout first keeps a second call from
     * stacking banners, and the listener only logs. With the collapsible flag on, the request
     * carries AdMob's collapsible extra anchored to the bottom; otherwise a plain request is sent.
     */
    private fun setupAdBanner() {
        val context: Context = this@MainFragment.context ?: return

        binding?.headerLayout?.removeAllViews()

        val mAdView = AdView(context)

        mAdView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                Logger.e("onAdClicked")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Logger.e("onAdClosed")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                Logger.e("onAdFailedToLoad")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Logger.e("onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Logger.e("onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                Logger.e("onAdOpened")
            }
        }


        mAdView.setAdSize(SharedPrefs.getAdSize(this@MainFragment.requireActivity()))
        mAdView.adUnitId = SharedPrefs.getAdUnitId(context, "admob_banner_ad_unitId")

        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        binding?.headerLayout?.addView(mAdView, layoutParams)

        when (SharedPrefs.isCollapsibleBanner()) {
            true -> {
                // [START create_ad_request_collapsible_global]
                val extras = Bundle()
                extras.putString(
                    "collapsible",
                    "bottom"
                )
                val adRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extras
                ).build()
                // [END create_ad_request_collapsible_global]
                mAdView.loadAd(adRequest)
            }
            else -> {
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)

            }
        }
    }

    override fun onDestroyView() {
        // The banner is released with the view that shows it.
        (binding?.headerLayout?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
    }

    /**
     * Checked on each resume, so a remove_ads flag set elsewhere hides the header and bottom bar
     * on return.
     */
    override fun onResume() {
        super.onResume()

        // Cookie 권한 확인
        val result = SharedPrefs.getBoolean(context, "remove_ads", false)
        Logger.e("removeAds : $result")

        if (result) {
            binding?.headerLayout?.visibility = View.GONE
            binding?.bottomBar?.visibility = View.GONE
        }
    }
}
