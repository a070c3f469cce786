/*
 * Subclassing TypeReference captures ArrayList<ProductDetailsData> at runtime, so Jackson can
 * deserialize a JSON array into that list type.
 */
package com.meldatro.apps.simplehouseholdaccountbook.manager;

import com.meldatro.apps.simplehouseholdaccountbook.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public final class ProductDetailsListTypeReference extends TypeReference<ArrayList<ProductDetailsData>> {
}
