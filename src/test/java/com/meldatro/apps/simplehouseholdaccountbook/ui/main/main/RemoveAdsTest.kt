/*
 * Robolectric test that taps the remove-ads entry on the main activity and checks that, when no
 * purchase completes, the "remove_ads" flag stays false and the stored billing-info string stays
 * empty.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.os.Looper
import android.view.View
import common.utils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoveAdsTest {

    /**
     * No Play Store is installed here, so billing can't connect: the flow ends unpaid, no product
     * details are stored and "remove_ads" stays unset.
     */
    @Test
    fun removeAdsWithoutAStoreEndsUnpaid() {
        // get() returns the constructed activity without driving it through onCreate.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()

        activity.onClickRemoveAds(View(activity))
        // Runs everything the click posted to the main looper before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(SharedPrefs.getBoolean(activity, "remove_ads", false))
        assertEquals("", SharedPrefs.getString(activity, "PLAY_STORE_BILLING_INFO"))
    }
}
