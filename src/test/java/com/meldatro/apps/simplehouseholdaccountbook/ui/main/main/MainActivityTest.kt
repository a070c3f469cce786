/*
 * Starts the app through AppRunner and checks two things on the main screen. The view bound as
 * mboundView2 opens the system's app-details settings page for this package. The main, editor,
 * search and statistics screens each hold one AdView banner, unless the remove_ads preference is
 * true; then none do and the bottom bar is hidden.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.databinding.MainFragmentBindingImpl
import com.google.android.gms.ads.AdView
import com.meldatro.apps.simplehouseholdaccountbook.AppRunner
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.note.NoteInputFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.search.SearchFragment
import com.meldatro.apps.simplehouseholdaccountbook.ui.main.statistics.StatisticsFragment
import common.utils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainActivityTest {

    @Test
    fun settingsOpensTheAppsSystemSettingsPage() {
        // The clicked view is reachable only as mboundView2 on MainFragmentBindingImpl, hence the
        // cast in the next line.
        val main = AppRunner.start()
        ((main.getCurrentFragment() as MainFragment).binding as MainFragmentBindingImpl).mboundView2.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI is package: followed by the app's package name, so the settings page opens
        // on this app.
        assertEquals(Uri.fromParts("package", main.packageName, null), intent.data)
    }

    /** The banners in the ad containers of main, editor, search and statistics, opened in turn from main. */
    private fun bannersPerScreen(): List<Int> {
        val main = AppRunner.start()
        val mainFragment = main.getCurrentFragment() as MainFragment
        val binding = mainFragment.binding as MainFragmentBindingImpl
        // The first count comes from main's own header.
        val counts = mutableListOf(banners(binding.headerLayout))
        // These three buttons open the editor, search and statistics screens in turn, as the when
        // below checks.
        for (open in listOf(binding.saveButton, binding.settingsButton, binding.mboundView1)) {
            open.performClick()
            AppRunner.settle()
            // Each screen keeps its banner in a different container, and any other fragment fails
            // the test.
            val container = when (val f = main.getCurrentFragment()) {
                is NoteInputFragment -> f.binding!!.rootLayout
                is SearchFragment -> f.binding!!.relativeLayout
                is StatisticsFragment -> f.binding!!.relativeLayout
                else -> throw AssertionError("unexpected screen $f")
            }
            counts += banners(container)
            // Popping back to MainFragment before the next click means every button is clicked
            // from main.
            main.getCurrentFragment()!!.findNavController().popBackStack()
            AppRunner.settle()
        }
        // The fifth entry is 1 whenever the bottom bar is not GONE.
        counts += if ((main.getCurrentFragment() as MainFragment).binding!!.bottomBar.visibility == View.GONE) 0 else 1
        return counts
    }

    /**
     * Counts only direct children that are AdView, so a banner nested deeper is not counted.
     */
    private fun banners(container: ViewGroup) = (0 until container.childCount).count { container.getChildAt(it) is AdView }

    @Test
    fun eachScreenHoldsABannerUnlessAdsAreRemoved() {
        // main, editor, search, statistics, then whether main's remove-ads bar shows
        assertEquals(listOf(1, 1, 1, 1, 1), bannersPerScreen())
        // Set between the two runs; the second start reads the flag and leaves every container
        // without a banner.
        SharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true)
        assertEquals(listOf(0, 0, 0, 0, 0), bannersPerScreen())
    }
}
