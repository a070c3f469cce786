/*
 * Shows a pie chart of one month's income against expenditure for one selected asset group, with a
 * dropdown to change the group and buttons to step the month. onCreated registers the back
 * handler, and initToolbarAndData then picks the first group and calls refreshData, which every
 * later group or month change also calls. refreshData starts two coroutines on the view's
 * lifecycle scope: one reloads the group list and rebuilds the dropdown, and the other queries the
 * month's notes for selectedAssetId and then restyles and refills the chart on the main thread.
 * Both read selectedAssetId and currentMonth, so these must be set before refreshData runs. An
 * optional banner ad sits in relativeLayout and is destroyed together with the view.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import common.utils.SharedPrefs
import base.BaseFragment
import viewmodel.BindingModel
import com.meldatro.apps.simplehouseholdaccountbook.custom.adapter.CustomMultiItemAdapter
import constants.Constants
import app.databinding.StatisticsBindingBase
import entity.GroupEntity
import entity.NoteInfo
import log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * Also acts as the chart's value listener (set in configurePieChart), so slice taps reach
 * onValueSelected and onNothingSelected.
 */
class StatisticsFragment : BaseFragment<StatisticsBindingBase, BindingModel>(R.layout.fragment_statistics, BindingModel::class),
    OnChartValueSelectedListener {

    private val adapter by lazy { CustomMultiItemAdapter(viewModel, Glide.with(this)) }
    /**
     * Read by the back handler; only the value 0 navigates, and any other value consumes the press
     * and does nothing.
     */
    private var currentTab = 0 // 현재 탭
    /**
     * Group whose name fills the dropdown; it is set from the first group at start, from a
     * dropdown pick, or from the IO reload in loadAssetsAndNotes.
     */
    private var selectedAsset: GroupEntity? = null
    /**
     * Passed as the page to every month query; it stays 0 here, so each query asks for the first
     * page.
     */
    private var notePageIndex = 0 // 노트 페이지 인덱스

    // 월 제목 표시용 포맷
    private val monthTitleFormatter: DateTimeFormatter by lazy {
        // Lazy because getString needs an attached fragment; the pattern is read from a string
        // resource once and reused for every month title.
        DateTimeFormatter.ofPattern(getString(R.string.format_date_year_month_title))
    }

    /**
     * Rebuilds the banner from scratch: the container is emptied first so the new AdView is its
     * only child, which onDestroyView relies on when it checks child 0. Ad size and unit id come
     * from SharedPrefs.
     */
    private fun loadAdBanner() {
        // Without a context the method returns and no banner is added.
        val context = context ?: return

        binding?.relativeLayout?.removeAllViews()

        val adView = AdView(context)
        // Every callback only logs, so a failed load leaves an empty AdView in the container.
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked()

                Logger.d("onAdClicked")

            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed()

                Logger.d("onAdClosed")

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError)

                Logger.d("onAdFailedToLoad")

            }

            override fun onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression()

                Logger.d("onAdImpression")

            }

            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded()

                Logger.d("onAdLoaded")

            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened()

                Logger.d("onAdOpened")

            }
        }

        // 배너의 광고 크기를 적응형으로 설정
        adView.setAdSize(SharedPrefs.getAdSize(requireActivity()));

        adView.adUnitId = SharedPrefs.getAdUnitId(context, "admob_banner_ad_unitId")

        val frameLayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        binding?.relativeLayout?.addView(adView, frameLayoutParams)

        // Both branches load the same AdView; they differ only in the extras bundle passed to the
        // AdMob adapter.
        if (SharedPrefs.isCollapsibleBanner()) {
            // 적응형/접을 수 있는 배너
            val extras = Bundle()
            extras.putString("collapsible", "bottom") // 배너 광고의 위치를 하단으로 설정

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

            adView.loadAd(adRequest)

        } else {
            // 적응형/접기 불가능한 배너
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

        }
    }

    /**
     * Only child 0 is checked, which is enough because loadAdBanner clears the container before it
     * adds the banner.
     */
    override fun onDestroyView() {
        // The banner is released with the view that shows it.
        (binding?.relativeLayout?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
    }

    /**
     * Runs once from onCreated. It reads the first group directly, copies its id into
     * selectedAssetId and then refreshes; if no group exists, the !! on its id throws, so at least
     * one group must exist before this screen opens.
     */
    private fun initToolbarAndData() {
        setupToolbar(binding?.toolbar, binding?.toolbarTextView)
        binding?.toolbar?.elevation = 0f

        // 광고 제거 플래그를 사용하지 않는다면
        if (!SharedPrefs.getBoolean(context, "remove_ads", false)) {
            // 배너광고 표시
            loadAdBanner()
        }

        val db = DatabaseManager.getDatabase(context);
        selectedAsset = db?.getGroupDao()?.getFirst()

        // 첫번째 아이템을 클릭한 것과 같이 선택되도록 설정한다.
        selectedAssetId = selectedAsset?.id!!
        refreshData()

    }

    /**
     * Runs on the main thread after loadAssetsAndNotes has replaced assets. Names are built in the
     * same order as assets, so a dropdown position indexes straight into assets; an empty or null
     * assets list throws at get(0) or !!.
     */
    private fun setupAssetDropdown() {
        var assetNames: MutableList<String>? = assets?.map { SharedPrefs.localizeName(context,it.name) }?.toMutableList()

        var firstAssetName: String? = assetNames?.get(0)
        // Shows the selected group's name rather than the first name whenever a group is selected.
        selectedAsset?.let {
            firstAssetName = SharedPrefs.localizeName(context,it.name)
        }
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            assetNames!!
        )
        val editText = binding?.textInputLayout?.editText as? AutoCompleteTextView
        editText?.apply {
            setAdapter(adapter)
            // Passing false stops the AutoCompleteTextView from filtering the list by this text,
            // so all names stay in the dropdown.
            setText(firstAssetName, false)

            // 자산 아이템 클릭
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                selectedAsset = assets?.get(position)
                // The id must be set before refreshData, because the month query reads
                // selectedAssetId when its coroutine runs.
                selectedAssetId = selectedAsset?.id!!
                refreshData()
            }
            // 뷰 포커스 비활성화
            setOnDismissListener { clearFocus() }
        }
    }

    private fun setupEmptyState() {
    }

    /**
     * initToolbarAndData runs last because it ends in refreshData, which starts the first loads.
     */
    override fun onCreated(savedInstanceState: Bundle?) {

        // Tying the callback to this fragment removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        setupBinding()
        setupObservers()
        setupAdapters()
        setupEmptyState()

        initToolbarAndData()

    }

    private fun setupAdapters() {
    }

    private fun setupObservers() {
    }


    private var assets: MutableList<GroupEntity>? = mutableListOf<GroupEntity>()
    /**
     * The initial 1L is replaced in initToolbarAndData before the first query runs.
     */
    private var selectedAssetId: Long = 1L
    /**
     * Runs on Dispatchers.IO in the view's lifecycle scope, so it stops if the view is destroyed.
     * The stored id is tried first, and the first group is used if that id no longer exists. It
     * runs alongside loadMonthNotes rather than before it.
     */
    private fun loadAssetsAndNotes() {

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            val db = DatabaseManager.getDatabase(context);
            assets = db?.getGroupDao()?.getAll() as MutableList<GroupEntity>?

            selectedAsset = db?.getGroupDao()?.getById(selectedAssetId)

            if (selectedAsset === null) {
                selectedAsset = assets?.get(0)
            }

            withContext(Dispatchers.Main) {
                setupAssetDropdown()

            }
        }
    }

    var noteSortType:Int = 6 // 노트 정렬 타입
    /**
     * Entry point for every change of group or month. It reloads the groups and the dropdown, then
     * starts the month query with the saved sort order, which is 7 when none is saved.
     */
    fun refreshData() {

        loadAssetsAndNotes()

        // The saved preference overwrites the field's initial 6 on every refresh.
        noteSortType = SharedPrefs.getInt(context,"NOTE_SORT",7)
        loadMonthNotes(sortType = noteSortType, page = notePageIndex) // 리스트 데이터를 불러온다.

    }

    /**
     * Month being shown; it starts at the current month and moves one step for each previous or
     * next tap.
     */
    private var currentMonth = YearMonth.now()

    /**
     * Written only on the main thread and read by updatePieData.
     */
    private var monthNotes:MutableList<NoteInfo>? = mutableListOf()
    private var monthLoadJob: Job? = null
    /**
     * When isMonthly is false the query is skipped and the chart is redrawn from the notes already
     * held. The month key is a four-digit year, a dash and a two-digit month, and the query also
     * takes the sort type, page and selectedAssetId.
     */
    fun loadMonthNotes(isMonthly: Boolean = true,sortType:Int = 0,page:Int = 0) {

        // A newer load cancels the running one, and the notes are kept on the main thread, so an
        // older month's result is never drawn under the new title.
        monthLoadJob?.cancel()
        // withContext(Dispatchers.Main) checks for cancellation on entry, so a cancelled job stops
        // there even if its query has already returned.
        monthLoadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var notes = monthNotes

            if (isMonthly) {
                val isoDateFormatter =
                    DateTimeFormatter.ofPattern("yyyy-MM")

                val yearMonthDateText = isoDateFormatter.format(currentMonth)
                Logger.d("yearMonthDateText : " + yearMonthDateText)

                val db = DatabaseManager.getDatabase(context);

                notes = db?.getCategoryDao()?.getNotesByMonth(yearMonthDateText, sortType, page, selectedAssetId) as MutableList<NoteInfo>?

                Logger.d("# mYearMonthNotes size : " + notes?.size)

            }
            withContext(Dispatchers.Main) {
                monthNotes = notes
                // configurePieChart reads monthNotes, so the assignment above must come first.
                configurePieChart() // PieChart 설정 함수 호출

                // 현재 월 표시 업데이트
                binding?.textView?.text = monthTitleFormatter.format(currentMonth)

            }
        }
    }

    /**
     * Reapplies every chart setting on each load, fills the data through updatePieData, and
     * replays the 1400 ms Y animation whenever the month or group changes.
     */
    private fun configurePieChart() {
        // PieChart 설정

        // 퍼센트로 떼어 값을 사용할 것인지 설정하는 옵션
        binding?.pieChart?.setUsePercentValues(true)
        binding?.pieChart?.getDescription()?.setEnabled(false)

        // edges of the visible area : 다른 뷰로 객체가 덮일 경우 추가 오프셋 설정
        binding?.pieChart?.setExtraOffsets(5f,10f,5f,5f)
        binding?.pieChart?.setDragDecelerationFrictionCoef(0.95f)

        // This call replaces the offsets set a few lines above, so the chart ends up with 20 on
        // the left and right and none on top or bottom.
        binding?.pieChart?.setExtraOffsets(20f,0f,20f,0f); //20f 양쪽에 간격을 20씩을 준다.

        binding?.pieChart?.setDrawHoleEnabled(true)
        binding?.pieChart?.setHoleColor(ContextCompat.getColor(requireContext(), R.color.background))

        binding?.pieChart?.setTransparentCircleColor(Color.WHITE)
        binding?.pieChart?.setTransparentCircleAlpha(110)
        // Hole 58 and translucent circle 61 are percentages of the pie radius, which leaves a thin
        // translucent ring around the hole.
        binding?.pieChart?.setHoleRadius(58f)
        binding?.pieChart?.setTransparentCircleRadius(61f)
        binding?.pieChart?.setDrawCenterText(true)
        binding?.pieChart?.setRotationAngle(0f)

        // enable rotation of the chart by touch
        binding?.pieChart?.setRotationEnabled(true)
        binding?.pieChart?.setHighlightPerTapEnabled(true)
        binding?.pieChart?.setOnChartValueSelectedListener(this)
        // monthNotes must not be null here, or the !! throws.
        updatePieData(monthNotes?.size!!,100f)

        binding?.pieChart?.animateY(1400, Easing.EaseInOutQuad)

        val l: Legend = binding?.pieChart?.legend!!
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT

        l.orientation = Legend.LegendOrientation.VERTICAL
        l.direction = Legend.LegendDirection.LEFT_TO_RIGHT;

        l.setDrawInside(false)
        l.isEnabled = true // false 로 설정해서 비활성화 시킬 수도 있다.
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        l.xOffset = 16f
        l.yOffset = 16f
        l.textSize = 14f
        l.textColor = ContextCompat.getColor(requireContext(), R.color.text_primary)


        // entry label styling
        binding?.pieChart?.setEntryLabelColor(ContextCompat.getColor(requireContext(), R.color.text_primary)) //  모델의 텍스트 색상
        binding?.pieChart?.setEntryLabelTextSize(12f) // 모델의 텍스트 크기
    }

    /**
     * YearMonth handles the year boundary, so December moves to January of the next year before
     * the reload.
     */
    fun onNextMonthClick(view: View) {
        currentMonth = currentMonth.plusMonths(1)

        refreshData()
    }

    fun onPrevMonthClick(view: View) {
        currentMonth = currentMonth.minusMonths(1)

        refreshData()
    }

    /**
     * Builds up to two slices, income then expenditure, from monthNotes. Each value is its sum
     * divided by the total and then scaled by 0.01. Because usePercentValues is on, the chart
     * shows each slice's share of all slice values, so the scale does not change the labels.
     * Example: income 300 and expenditure 100 give 0.0075 and 0.0025, shown as 75% and 25%.
     */
    fun updatePieData(
        count: Int,
        range: Float
    ) {
        // Stays empty when the total is zero or the null sums throw, which draws a chart with no
        // slices.
        val parties = ArrayList<PieEntry>()

        try {
            val mParties = listOf(getString(R.string.income), getString(R.string.expenditure))

            // Only the exact type strings "income" and "expenditure" are counted. A note whose
            // type is null fails the !! inside filter, and the catch below then keeps the slices
            // built so far.
            val incomeAmount = monthNotes?.filter { it.type?.equals("income")!! }?.sumOf { it.amount }
            Logger.d("incomeAmount : $incomeAmount")

            val expenditureAmount = monthNotes?.filter { it.type?.equals("expenditure")!! }?.sumOf { it.amount }
            Logger.d("expenditureAmount : $expenditureAmount")

            val list = listOf(incomeAmount,expenditureAmount)

            // list and mParties have the same order, so index i pairs each sum with its label.
            for (i in 0 until mParties.size) {
                val y = list[i]?.toFloat()!! // 자산의 금액
                // x is the same on every pass: the income and expenditure sums added together.
                // With no notes both sums are 0: no slice is added, rather than 0f / 0f = NaN.
                val x = list.sumOf { it!! }.toFloat()
                if (x == 0f) break

                // i % mParties.size equals i here, because i never reaches the list size.
                parties.add(
                    PieEntry(
                        (y / x).toFloat() * 0.01f,
                        mParties[i % mParties.size]
                    )
                )
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }

        val dataSet = PieDataSet(parties, "")
        dataSet.setSliceSpace(3f)
        dataSet.setSelectionShift(5f)

        // 커스텀 색상 채우기
        val colors: MutableList<Int> = mutableListOf()

        // Slices take colors by position, so the first two colors here paint income and
        // expenditure; the rest apply only to further slices.
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_16))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_27))

        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_1))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_2))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_3))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_4))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_6))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_7))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_8))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_9))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_10))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_11))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_12))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_13))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_14))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_15))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_17))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_18))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_19))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_20))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_21))
        colors.add(ContextCompat.getColor(requireContext(), R.color.category_color_22))

        dataSet.colors = colors;

        // These line settings affect how the value lines are drawn once values are placed outside
        // the slices below.
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)

        val data = PieData(dataSet)
        // PercentFormatter adds a percent sign to values that usePercentValues has already turned
        // into percentages.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
        binding?.pieChart?.setData(data)

        // undo all highlights
        binding?.pieChart?.highlightValues(null)
        // Clearing highlights drops any slice picked before the reload, and invalidate redraws the
        // chart with the new data.
        binding?.pieChart?.invalidate()
    }

    /**
     * Only logs the tapped slice; a null entry is ignored.
     */
    override fun onValueSelected(e: Entry?, h: Highlight) {
        if (e == null) return
        Logger.e(
            "VAL SELECTED",
            "Value: " + e.y + ", xIndex: " + e.x + ", DataSet index: " + h.dataSetIndex
        )
    }

    override fun onNothingSelected() {
        Logger.e("PieChart", "nothing selected")
    }

    /**
     * Enabled from the start, so it takes every back press while the fragment is alive. With tab 0
     * it posts tab position 0 as the REQUEST_ASSET_PORTFOLIO fragment result before calling
     * navigateUp.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.d("onBackPressedCallback")

            when (currentTab) {
                0 -> {
                    // AssetPortfolioFragment 프레그먼트로 돌아가는 부분
                    val resultBundle = Bundle().apply {
                        putInt(Constants.ASSET_PORTFOLIO_TAB_KEY, 0) // 첫 번째 탭 포지션 전달
                    }
                    setFragmentResult("REQUEST_ASSET_PORTFOLIO", resultBundle)

                    findNavController().navigateUp()

                }
            }

        }


    }
}
