/*
 * Screen for adding a new income or expenditure note or editing an existing one, with memo,
 * amount, date and category. Fragment arguments pick the mode: a NOTE argument means edit, and its
 * absence means add; RELATED_NOTE and NOTE_DATE only prefill the memo and the date. onCreated
 * reads the arguments first, then setupViews fills the fields, attaches the banner and keyboard
 * helper, and loads categories on an IO coroutine that fills the dropdown back on the main thread.
 * saveNote validates the memo and amount, updates or inserts the note on IO, then posts fragment
 * results on the main thread and pops the back stack.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.note

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import extensions.isAnyNullOrEmpty
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHelper
import log.Logger
import constants.Constants
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.room.database.DatabaseManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.material.appbar.AppBarLayout
import app.databinding.NoteInputFragmentBinding
import entity.GroupEntity
import entity.NoteInfo
import base.BaseFragment
import viewmodel.BindingModel
import common.utils.SharedPrefs
import input.NumberInput
import analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class NoteInputFragment : BaseFragment<NoteInputFragmentBinding, BindingModel>(R.layout.note_input_fragment, BindingModel::class), RadioGroup.OnCheckedChangeListener, KeyboardHeightListener {
    private var noteInfo: NoteInfo? = null
    /**
     * Stays 0 until a save finishes on the main thread, and the back-press dialog only appears
     * while it is 0.
     */
    private var mode = 0

    /**
     * Starts empty and is replaced by the DAO's getAll result in loadCategoriesAndNote; its order
     * is the dropdown's order.
     */
    private var categories: List<GroupEntity>? = ArrayList<GroupEntity>()
    private var selectedCategory: GroupEntity? = null

    /**
     * Default 1, overwritten by populateFields (the note's category in edit mode, the default
     * group in add mode) before loadCategoriesAndNote resolves it to a real row.
     */
    private var categoryId: Long = 1 // 유형 아이디
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Holds the note's date; it defaults to now and is replaced by the NOTE_DATE argument, the
     * edited note's date or the picker's choice.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
    /**
     * Holds either "income" or "expenditure" as set by the radio group, and is written into the
     * note on save.
     */
    var noteType: String = "income"
        private set
    /**
     * A clone taken at argument time, so it keeps the pre-edit values even though showDatePicker
     * writes straight into noteInfo.
     */
    private var originalNoteInfo: NoteInfo? = null

    /**
     * Enabled from the start, so it takes every back press while registered; with mode not 0 the
     * press does nothing here.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.log("onBackPressedCallback")
            if (mode == 0) {
                // Exit pops with RESULT_CANCELED, and Cancel just closes the dialog. "Save and
                // exit" goes through saveNote when the memo has text, which still rejects a zero
                // amount and keeps the screen open.
                context?.let { context -> MaterialDialog(context).message(R.string.text_dialog_title_exit_append_mode).positiveButton(R.string.text_dialog_button_exist) { navigateBackWithResult() }.negativeButton(android.R.string.cancel).neutralButton(R.string.text_save_and_exit) {
                    if (!TextUtils.isEmpty(binding?.memoInput?.text.toString())) {
                        saveNote(binding?.backButton!!)
                    } else {
                        navigateBackWithResult()
                    }
                }.show() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the keyboard listener after onPause released the helper.
        keyboardHelper?.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        keyboardHelper?.release()
    }

    override fun onDestroyView() {
        (binding?.rootLayout?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroyView()
        SharedPrefs.hideKeyboard(activity)
        keyboardHelper?.setListener(null)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        // 콜백 등록
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        arguments?.let {
            if (it.containsKey(Constants.NOTE)) {
                // API 33 and later use the typed getParcelable; older versions use the untyped
                // call and a safe cast, so a wrong type yields null.
                noteInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(Constants.NOTE, NoteInfo::class.java) else it.getParcelable<Parcelable>(Constants.NOTE) as? NoteInfo
                originalNoteInfo = noteInfo?.clone()
                Logger.log("mNoteInfo : $noteInfo")
            }
            if (it.containsKey(Constants.RELATED_NOTE)) {
                val newNoteInfo: NoteInfo? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(Constants.RELATED_NOTE, NoteInfo::class.java) else it.getParcelable<Parcelable>(
                        Constants.RELATED_NOTE
                    ) as? NoteInfo

                Logger.log("new noteInfo : $newNoteInfo")

                // In edit mode populateFields later overwrites this memo with the edited note's
                // memo, so the related memo only survives in add mode.
                binding?.memoInput?.setText(newNoteInfo?.memo)
                val memoText = binding?.memoInput?.text
                // Places the cursor after the prefilled memo.
                Selection.setSelection(memoText, memoText?.length!!)
            }
            if (it.containsKey(Constants.NOTE_DATE)) {
                val relevantDay: LocalDate? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(Constants.NOTE_DATE, LocalDate::class.java) as? LocalDate else it.getSerializable(Constants.NOTE_DATE) as? LocalDate
                // A null date (no day selected yet) keeps today.
                relevantDay?.let { day -> selectedDate.time = SharedPrefs.toDate(day) }
            }
        }

        // These run after the arguments are read, because populateFields and loadCategoriesAndNote
        // depend on noteInfo, selectedDate and categoryId.
        this.initViewState()
        this.setupRadioListener()
        this.setupOther()
        this.setupViews()
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.log("onKeyboardHeightChanged height : $height")

        // A height of zero or less is treated as the keyboard having closed, and hiding it again
        // keeps the input state in step.
        if (height <= 0) {
            SharedPrefs.hideKeyboard(requireContext())
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, id: Int) {
        if (radioGroup == binding?.typeGroup) {
            // Only the two radio ids change noteType; any other id in the group leaves the
            // previous value.
            if (binding?.incomeRadio != null && id == binding?.incomeRadio?.id) {
                noteType = "income"
            } else if (binding?.expenseRadio != null && id == binding?.expenseRadio?.id) {
                noteType = "expenditure"
            }
        }
    }

    private fun initViewState() {

    }

    /**
     * Runs on an unscoped IO coroutine, so it is not cancelled with the view; only the main-thread
     * step checks that the fragment still has a context.
     */
    private fun loadCategoriesAndNote() {
        CoroutineScope(Dispatchers.IO).launch {

            categories = DatabaseManager.getDatabase(context)?.getGroupDao()?.getAll()

            // 수정 모드에서 카테고리 설정
            if (noteInfo != null) {
                selectedCategory = DatabaseManager.getDatabase(context)?.getGroupDao()?.getById(categoryId)
                if (selectedCategory.isAnyNullOrEmpty()) {
                    selectedCategory = DatabaseManager.getDatabase(context)?.getGroupDao()?.getById(1)
                }
            } else {
                // 추가 모드에서 초기 카테고리 설정
                selectedCategory = DatabaseManager.getDatabase(context)?.getGroupDao()?.getById(categoryId)
                if (selectedCategory.isAnyNullOrEmpty()) {
                    selectedCategory = categories?.get(0) // 첫 번째 카테고리 선택
                }
            }
            // A fallback category is also the one that a save stores.
            categoryId = selectedCategory?.id ?: categoryId

            withContext(Dispatchers.Main) {
                // The fragment may have been detached while the categories loaded.
                if (context == null) return@withContext
                updateCategorySpinner()
            }
        }
    }

    /**
     * Replaces whatever rootLayout holds with a single centered AdView whose size and unit id come
     * from SharedPrefs; the listener only logs.
     */
    private fun addAdBanner() {
        context?.let {
            binding?.rootLayout?.removeAllViews()

            val mAdView = AdView(it)

            mAdView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()

                    Logger.log("onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)

                    Logger.log("onAdFailedToLoad")
                }

                override fun onAdOpened() {
                    super.onAdOpened()

                    Logger.log("onAdOpened")
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.log("onAdClicked")
                }

                override fun onAdImpression() {
                    super.onAdImpression()

                    Logger.log("onAdImpression")
                }

                override fun onAdClosed() {
                    super.onAdClosed()

                    Logger.log("onAdClosed")
                }
            })

            mAdView.setAdSize(SharedPrefs.getAdSize(requireActivity()))
            mAdView.adUnitId = SharedPrefs.getAdUnitId(
                it,
                "admob_banner_ad_unitId"
            )

            val layoutParams: ViewGroup.LayoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT)

            binding?.rootLayout?.addView(mAdView, layoutParams)

            var adRequest: AdRequest? = null

            // In collapsible mode the "collapsible" extra with "bottom" is attached to the request
            // through the AdMob adapter; otherwise a plain request is built.
            if (SharedPrefs.isCollapsibleBanner()) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            } else {
                adRequest = AdRequest.Builder().build()
            }

            mAdView.loadAd(adRequest)
        }
    }

    /**
     * Called once from onCreated; the banner is skipped when the "remove_ads" preference is true.
     */
    private fun setupViews() {
        setupToolbar(binding?.toolbar, binding?.saveText)

        binding?.toolbar?.elevation = 0f // 그림자 비활성화

        if (!SharedPrefs.getBoolean(context, "remove_ads", false)) {
            addAdBanner()
        }

        disableAppBarScroll() // AppBarLayout의 드래그 비활성화

        setupTextWatchers()

        setupKeyboardHelper()

        setupScrollListener()

        // Must run before loadCategoriesAndNote so categoryId already holds the note's or the
        // default category when the lookup starts.
        populateFields() // 기존 데이터 설정

        // 선택 범위 조절
        // EditTexts 설정 후 커서를 텍스트 끝으로 이동
        Handler(Looper.getMainLooper()).postDelayed({
            if (noteInfo != null) {
                val editable = binding?.memoInput?.text
                Selection.setSelection(editable, editable?.length!!)
            }
        }, 200)
        loadCategoriesAndNote()
    }

    /**
     * Labels pass through SharedPrefs.localizeName, and map keeps the list order, so a clicked
     * position indexes the same entry in categories.
     */
    private fun updateCategorySpinner() {
        // convert to array and get names
        val spinnerItems = categories?.map { cat -> SharedPrefs.localizeName(context, cat.name) }?.toList()

        // The first item is the displayed text until selectedCategory is known.
        var selectedCategoryName: String? = spinnerItems?.get(0)

        if (selectedCategory != null) {
            selectedCategoryName = SharedPrefs.localizeName(context, selectedCategory?.name!!)
        }

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, spinnerItems!!)

        val autoComplete = binding?.categoryLayout?.editText as? AutoCompleteTextView
        autoComplete?.setAdapter(adapter)


        // 초기 선택 텍스트 설정
        autoComplete?.setText(selectedCategoryName, false)

        // Dismiss
        autoComplete?.setOnDismissListener{
            autoComplete.clearFocus()
        }

        autoComplete?.setOnItemClickListener { _, _, position, _ ->
            // 선택된 아이템 처리
            val selectedItem = categories?.get(position)

            selectedCategory = selectedItem
            // Updates categoryId, the id that saveNote writes, together with selectedCategory.
            categoryId = selectedCategory?.id!!
        }
    }

    /**
     * The helper is created now, but start and setListener are posted to the main looper, so they
     * run after the current setup work.
     */
    private fun setupKeyboardHelper() {
        keyboardHelper = KeyboardHelper(activity)
        Handler(Looper.getMainLooper()).post {
            keyboardHelper?.start()
            keyboardHelper?.setListener(this)
        }
    }

    private fun setupOther() {

    }

    /**
     * 스크롤 리스너
     */
    private fun setupScrollListener() {
        // The scroll arrow appears once the scroll offset passes 300 pixels and hides again at 300
        // or less.
        binding?.scrollView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            // NestedScrollView의 스크롤 상태를 감지
            if (scrollY > 300) {
                // 사용자가 300px 이상 스크롤함
                binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
            } else {
                // 사용자가 300px 이상 스크롤하지 않았음
                binding?.scrollArrow?.setVisibleArrow(View.GONE)
            }
        }
    }

    /**
     * The view argument is not read, so the back dialog can pass any view.
     */
    fun saveNote(v: View) {
        try {
            val memoString: String? = binding?.memoInput?.text?.toString()
            // The amount text is cleaned by NumberInput.clean before parsing; text that still does
            // not parse counts as 0.0.
            val amountString: String? =
                binding?.amountInput?.text?.let { NumberInput.clean(it) }
            val amount = amountString?.toDoubleOrNull() ?: 0.0

            // Example: memo "lunch" with amount "abc" parses to 0.0, so only the amount field
            // shakes and shows its error. With an empty memo as well, both fields do.
            if (TextUtils.isEmpty(memoString) || amount == 0.0) {

                // 햅틱 피드백 제공
                SharedPrefs.vibrate(requireContext(), 10)

                // 진동 애니메이션 적용
                val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

                if (TextUtils.isEmpty(memoString)) {
                    binding?.memoLayout?.startAnimation(shakeAnimation)
                    binding?.memoLayout?.error = getString(R.string.error_empty_memo)
                }
                if (amount == 0.0) {
                    binding?.amountLayout?.startAnimation(shakeAnimation)
                    binding?.amountLayout?.error = getString(R.string.error_empty_amount)
                }
            } else {
                // 로깅
                Analytics.logStart(context, "save", 2)

                // The try around this only covers the checks and the launch call; the database
                // work runs later inside the coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    if (context == null) return@launch

                    // 수정 모드
                    noteInfo?.let {
                        it.noteType = noteType
                        it.memo = memoString
                        it.amount = amount
                        it.date = selectedDate.time
                        // An update also resets createdAt to now; a new note leaves createdAt at
                        // whatever NoteInfo sets by default.
                        it.createdAt = Date()
                        // groupId comes from selectedCategory and is null if the categories have
                        // not loaded yet.
                        it.groupId = selectedCategory?.groupId
                        it.categoryId = categoryId

                        Logger.log("noteInfo : ${it}")

                        DatabaseManager.getDatabase(context)?.getCategoryDao()?.updateNote(it)
                    } ?: run {
                        // insert메모 작업

                        val newInfo =
                            NoteInfo().also {
                                it.noteType = noteType
                                it.memo = memoString
                                it.amount = amount
                                it.date = selectedDate.time
                                it.groupId = selectedCategory?.groupId
                                it.categoryId = categoryId
                            }

                        Logger.log("noteInfo : ${newInfo}")

                        val resultId = DatabaseManager.getDatabase(context)?.getCategoryDao()?.insertNote(newInfo)

                        Logger.log("id : ${resultId}")
                    }

                    withContext(Dispatchers.Main) {
                        Analytics.logEnd("save")
                        // The note is saved; a detached fragment has no result to send or screen to pop.
                        if (context == null) return@withContext
                        mode = 1

                        val bundle = Bundle()
                        // RESULT_OK tells the receiver a note was saved; navigateBackWithResult
                        // sends RESULT_CANCELED for "nothing changed".
                        bundle.putInt(Constants.RESULT, Activity.RESULT_OK)
                        // Edit saves send the updated note under both edit keys; new notes send
                        // only RESULT_OK under both input keys.
                        noteInfo?.let {
                            bundle.putParcelable(Constants.NOTE, it)
                            setFragmentResult("REQUEST_NOTE_EDIT", bundle)
                            setFragmentResult("REQUEST_NOTE_SEARCH_EDIT", bundle)
                            Logger.log("REQUEST_NOTE_EDIT.")
                        } ?: run {
                            setFragmentResult("REQUEST_NOTE_INPUT", bundle)
                            setFragmentResult("REQUEST_NOTE_SEARCH_INPUT", bundle)
                            Logger.log("REQUEST_NOTE_INPUT.")
                        }
                        // The pop follows the fragment results so that the receiving screens have
                        // the results when they return.
                        findNavController().popBackStack()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.logEnd("save")
        }
    }

    /**
     * The picker starts from a clone, so selectedDate only changes when a date is confirmed.
     */
    fun showDatePicker(view: View) {
        val instance = if (selectedDate.isAnyNullOrEmpty()) {
            Calendar.getInstance()
        } else {
            selectedDate.clone() as Calendar
        }

        MaterialDialog(requireContext())
            .datePicker(
                currentDate = instance
            ) { _, date ->
                // Use the returned date.
                val relevantDayText = SharedPrefs.formatDate(date.timeInMillis, getString(R.string.day_format))!!
                Logger.log("relevantDayText : $relevantDayText")

                // Example: picking a day at 15:42 stores that day at 00:00:00.000, which is also
                // copied into the edited note at once, before any save.
                selectedDate = date
                selectedDate.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // date 처리
                noteInfo?.apply {
                    this.date = this@NoteInputFragment.selectedDate.time
                }

                binding?.dateInput?.setText(relevantDayText)
            }.show()
    }

    /**
     * Typing any text into either field clears that field's validation error set by saveNote.
     */
    private fun setupTextWatchers() {
        binding?.memoInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!s.isAnyNullOrEmpty()) {
                        binding?.memoLayout?.error = null  // 에러 제거
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // Do noting
                }
            })
        }
        // On focus loss the field drops its focus explicitly; gaining focus triggers a fresh
        // layout pass.
        binding?.memoInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.memoInput?.requestLayout()
            } else {
                binding?.memoInput?.clearFocus()
            }
        }


        binding?.amountInput?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!s.isAnyNullOrEmpty()) {
                        binding?.amountLayout?.error = null  // 에러 제거
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // Do noting
                }
            })
        }

        binding?.amountInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.amountInput?.requestLayout()
            } else {
                binding?.amountInput?.clearFocus()
            }
        }
    }

    /**
     * In edit mode every field comes from noteInfo. In add mode only categoryId (from the default
     * group) and the date text are set, so the radio group keeps its layout state.
     */
    private fun populateFields() {
        noteInfo?.let {
            categoryId = it.categoryId

            binding?.memoInput?.setText(it.memo)

            selectedDate.time = it.date

            var relevantDayText = SharedPrefs.formatDate(selectedDate.timeInMillis, getString(R.string.day_format))!!
            Logger.log("relevantDayText : $relevantDayText")
            binding?.dateInput?.setText(relevantDayText)

            var amount = it.amount

            binding?.amountInput?.setText(SharedPrefs.formatAmount(amount))

            noteType = it.noteType

            // Uses contains, so any stored type containing "income" shows the income radio, and
            // every other type shows expense.
            if (noteType.contains("income")) {
                binding?.incomeRadio?.isChecked = true
                binding?.expenseRadio?.isChecked = false
            } else {
                binding?.incomeRadio?.isChecked = false
                binding?.expenseRadio?.isChecked = true
            }
        } ?: run {
            // 추가 모드
            val mainCategory = DatabaseManager.getDatabase(context)?.getGroupDao()?.getDefault()
            // 기본 카테고리 선택
            if (mainCategory != null) {
                categoryId = mainCategory.id
            }

            var relevantDayText = SharedPrefs.formatDate(selectedDate.timeInMillis, getString(R.string.day_format))!!
            Logger.log("relevantDayText : $relevantDayText")
            binding?.dateInput?.setText(relevantDayText)
        }
    }

    /**
     * 스크롤 막기
     */
    private fun disableAppBarScroll() {
        Logger.log("disableScroll")
        // Clearing the scroll flags and assigning the params back stops the app bar from
        // collapsing when the content scrolls.
        val params = binding?.appBar?.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0  // 드래그 비활성화
        binding?.appBar?.layoutParams = params
    }

    private fun setupRadioListener() {
        binding?.typeGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Used by the back dialog's exit button and by its save button when the memo is empty.
     */
    private fun navigateBackWithResult() {
        val bundle = Bundle().apply {
            putInt(Constants.RESULT, Activity.RESULT_CANCELED)
        }
        // Reports RESULT_CANCELED only under REQUEST_NOTE_INPUT, even when leaving edit mode.
        setFragmentResult("REQUEST_NOTE_INPUT", bundle)
        findNavController().popBackStack()
    }
}
