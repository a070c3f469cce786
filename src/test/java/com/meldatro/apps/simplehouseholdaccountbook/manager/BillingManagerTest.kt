/*
 * Checks that BillingManager.INSTANCE.getPlayStoreBillingInfo turns the JSON stored under
 * PLAY_STORE_BILLING_INFO into a map from product id to ProductDetailsData. Once a map has been
 * read, an empty stored string returns that same map object and not an empty one.
 */
package com.meldatro.apps.simplehouseholdaccountbook.manager

import android.content.Context
import com.meldatro.apps.simplehouseholdaccountbook.data.ProductDetailsData
import common.utils.SharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun readsTheStoredProductMap_andAnEmptyValueKeepsIt() {
        // Only remove_ads has a product type and offer details, so tip shows that an entry with
        // missing fields still parses.
        SharedPrefs.putString(
            context, "PLAY_STORE_BILLING_INFO",
            """{"remove_ads":{"productId":"remove_ads","title":"Remove ads","productType":"inapp",""" +
                """"oneTimePurchaseOfferDetails":{"formattedPrice":"$1.99"}},""" +
                """"tip":{"productId":"tip","title":"Tip"}}"""
        )

        val map = BillingManager.INSTANCE.getPlayStoreBillingInfo(context)

        assertEquals(setOf("remove_ads", "tip"), map.keys)
        val removeAds = map["remove_ads"] as ProductDetailsData
        assertEquals("remove_ads", removeAds.productId)
        assertEquals("Remove ads", removeAds.title)
        assertEquals("$1.99", removeAds.oneTimePurchaseOfferDetails["formattedPrice"])
        assertEquals("Tip", (map["tip"] as ProductDetailsData).title)

        SharedPrefs.putString(context, "PLAY_STORE_BILLING_INFO", "")
        // assertSame, not assertEquals, because the earlier map instance itself must be handed
        // back.
        assertSame(map, BillingManager.INSTANCE.getPlayStoreBillingInfo(context))
    }
}
