/*
 * Single activity that hosts the app's navigation graph and handles two clicks wired from layouts.
 * One click opens the system settings page for this app. The other buys the remove-ads product
 * with a fresh BillingClient for each tap, and the work runs as a chain of callbacks. Connection
 * setup leads to the product query, then to storing the product details as JSON in SharedPrefs,
 * then to the purchase flow. The purchases listener records the purchase and ends the connection.
 * Every branch that stops early ends the connection itself.
 */
package com.meldatro.apps.simplehouseholdaccountbook.ui.main.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.data.ProductDetailsData
import common.utils.JsonHelper
import common.utils.SharedPrefs
import host.ActivityHost

/**
 * Hosts the navigation graph. MainFragment is its start destination.
 */
class MainActivity : BaseActivity(), ActivityHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * The fragment the nav host shows now, or null before the graph has started.
     */
    fun getCurrentFragment(): Fragment? {
        // The nav host's primaryNavigationFragment is the destination the nav host shows now.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return navHost?.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Opens the system's settings page of this app, where its notification permission lives.
     */
    fun onClickSetting(view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI carrying this app's package name selects this app's own details page.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Buys the remove-ads product through Play Billing: connect, read its details, store them as
     * JSON under PLAY_STORE_BILLING_INFO, start the purchase flow. Only a completed purchase sets
     * "remove_ads" and, if not yet acknowledged, is acknowledged before the connection ends; any
     * other outcome (no store, cancelled, pending) changes nothing.
     */
    fun onClickRemoveAds(view: View) {
        // Declared lateinit first so that the purchases listener, built before the client exists,
        // can still refer to it to acknowledge the purchase and end the connection.
        lateinit var billingClient: BillingClient
        billingClient = BillingClient.newBuilder(this)
            .setListener { result, purchases ->
                val purchase = purchases.orEmpty().firstOrNull {
                    // Takes the first purchase that is fully PURCHASED and includes remove_ads. A
                    // null list counts as empty, and pending purchases never match.
                    it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.contains("remove_ads")
                }
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
                    SharedPrefs.putBoolean(this, "remove_ads", true)
                    // Play refunds a purchase that is not acknowledged within three days.
                    if (!purchase.isAcknowledged) {
                        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        // The connection ends only inside the acknowledge callback. The return
                        // stops the shared endConnection below from closing the connection before
                        // the acknowledgement finishes.
                        billingClient.acknowledgePurchase(params) { billingClient.endConnection() }
                        return@setListener
                    }
                }
                // Reached on every other outcome: an error, a cancel, no matching purchase, or a
                // purchase that was already acknowledged.
                billingClient.endConnection()
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // If setup fails, the connection ends at once and no query is made.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    billingClient.endConnection()
                    return
                }
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("remove_ads")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                billingClient.queryProductDetailsAsync(params) { _, queryResult ->
                    val details = queryResult.productDetailsList.firstOrNull()
                    // An empty details list, for example when the product is unknown to the store,
                    // ends the connection without starting a flow.
                    if (details == null) {
                        billingClient.endConnection()
                        return@queryProductDetailsAsync
                    }
                    // Stored in the shape BillingManager.getPlayStoreBillingInfo reads back.
                    val data = ProductDetailsData().apply {
                        name = details.name
                        productId = details.productId
                        productType = details.productType
                        title = details.title
                        description = details.description
                        details.oneTimePurchaseOfferDetails?.let {
                            oneTimePurchaseOfferDetails["formattedPrice"] = it.formattedPrice
                            oneTimePurchaseOfferDetails["priceAmountMicros"] = it.priceAmountMicros
                            oneTimePurchaseOfferDetails["priceCurrencyCode"] = it.priceCurrencyCode
                        }
                    }
                    // Stored as a map keyed by product id, as {"remove_ads": data}. If toJson
                    // gives null, nothing is stored, but the purchase flow still starts.
                    JsonHelper.getInstance().toJson(hashMapOf(details.productId to data))?.let {
                        SharedPrefs.putString(this@MainActivity, "PLAY_STORE_BILLING_INFO", it)
                    }
                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                        )
                        .build()
                    // The query callback may run off the main thread, so the flow is launched on
                    // the UI thread.
                    runOnUiThread { billingClient.launchBillingFlow(this@MainActivity, flowParams) }
                }
            }

            // A lost connection is not restarted; the next tap builds a new client.
            override fun onBillingServiceDisconnected() {
            }
        })
    }
}
