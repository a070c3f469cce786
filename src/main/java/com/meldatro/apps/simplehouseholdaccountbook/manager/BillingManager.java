/*
 * Loads billing data saved as JSON under the PLAY_STORE_BILLING_INFO preference into a static map
 * from string keys to ProductDetailsData, shared by every caller through INSTANCE and
 * getInventoryProductMap.
 */
package com.meldatro.apps.simplehouseholdaccountbook.manager;

import helper.ActivityStateHelper;

import log.Logger;

import android.content.Context;

import common.utils.JsonHelper;
import common.utils.SharedPrefs;

import com.meldatro.apps.simplehouseholdaccountbook.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

public final class BillingManager {
	public static final BillingManager INSTANCE = new BillingManager();
	public static HashMap inventoryProductMap = new HashMap();

	public final HashMap getInventoryProductMap() {
		return inventoryProductMap;
	}

	public final HashMap getPlayStoreBillingInfo(Context context) {
		String billingInfo = SharedPrefs.Companion.getString(context, "PLAY_STORE_BILLING_INFO", "");
		Logger.Companion.debug("playStoreBillingInfo : " + billingInfo);
		// An empty stored string leaves the previous map untouched, and a null JsonHelper sets it
		// to null. The anonymous TypeReference keeps the generic map type for Jackson.
		if (!ActivityStateHelper.isEmpty(billingInfo)) {
			JsonHelper jsonHelper = JsonHelper.Companion.getInstance();
			inventoryProductMap = jsonHelper != null ? (HashMap) jsonHelper.fromJson(billingInfo, new TypeReference<HashMap<String, ProductDetailsData>>() {
			}) : null;
		}
		Logger.Companion.debug("inventoryProductMap : " + inventoryProductMap);
		return inventoryProductMap;
	}
}
