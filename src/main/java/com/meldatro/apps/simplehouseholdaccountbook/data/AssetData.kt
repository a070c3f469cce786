/*
 * Holds one asset record as a name plus a set of numeric amounts, converts it to JSON through
 * JsonHelper, and can produce an independent copy. Jackson ignores unknown keys when reading and
 * would omit nulls on writing, though every field here is non-null with a zero or empty default.
 */
package com.meldatro.apps.simplehouseholdaccountbook.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import common.utils.JsonHelper

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class AssetData : Serializable, Cloneable {

    @JsonProperty("name") var name: String = ""
    @JsonProperty("unitPrice") var unitPrice: Double = 0.0
    @JsonProperty("quantity") var quantity: Double = 0.0
    @JsonProperty("price") var price: Double = 0.0
    @JsonProperty("inputAmount") var inputAmount: Double = 0.0
    @JsonProperty("tradingFee") var tradingFee: Double = 0.0
    @JsonProperty("tax") var tax: Double = 0.0
    @JsonProperty("purchasePrice") var purchasePrice: Double = 0.0
    @JsonProperty("purchaseQuantity") var purchaseQuantity: Double = 0.0
    @JsonProperty("sellingPrice") var sellingPrice: Double = 0.0
    @JsonProperty("rateOfReturn") var rateOfReturn: Double = 0.0

    /**
     * super.clone copies every field shallowly. Because the fields are Doubles and an immutable
     * String, the copy shares no mutable state with the original, and the explicit assignments
     * below keep the same values.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): AssetData {

        val clonedAssetData: AssetData = super.clone() as AssetData
        clonedAssetData.name = this.name
        clonedAssetData.unitPrice = this.unitPrice
        clonedAssetData.quantity = this.quantity
        clonedAssetData.price = this.price
        clonedAssetData.inputAmount = this.inputAmount
        clonedAssetData.tradingFee = this.tradingFee
        clonedAssetData.tax = this.tax
        clonedAssetData.purchasePrice = this.purchasePrice
        clonedAssetData.purchaseQuantity = this.purchaseQuantity
        clonedAssetData.sellingPrice = this.sellingPrice
        clonedAssetData.rateOfReturn = this.rateOfReturn

        return clonedAssetData

    }

    /**
     * Serialization goes through the JsonHelper singleton, and the !! throws a
     * NullPointerException if getInstance returns null.
     */
    fun toJsonString(): String? {
        return JsonHelper.getInstance()!!.toJson(this)
    }

    override fun toString(): String {
        return "StockData(name='$name', unitPrice=$unitPrice, quantity=$quantity, price=$price, inputAmount=$inputAmount, tradingFee=$tradingFee, tax=$tax, purchasePrice=$purchasePrice, purchaseQuantity=$purchaseQuantity, sellingPrice=$sellingPrice, rateOfReturn=$rateOfReturn)"
    }


}
