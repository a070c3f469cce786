/*
 * Holds a product's name, id, type, title and description, plus a map of one-time purchase offer
 * details, read from JSON and passed between components as Parcelable. The five strings are
 * written first and the map last, and the Parcel constructor reads in that same order; CREATOR
 * rebuilds instances through it. Unlike the other data classes here, it is neither Cloneable nor
 * Serializable.
 */
package com.meldatro.apps.simplehouseholdaccountbook.data

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class ProductDetailsData() : Parcelable {

    /**
     * Offer details are kept as an untyped String-to-Any map, so nested JSON values arrive as
     * whatever generic types Jackson maps them to.
     */
    @JsonProperty("oneTimePurchaseOfferDetails") var oneTimePurchaseOfferDetails: HashMap<String, Any> = HashMap()
    @JsonProperty("name") var name: String? = ""
    @JsonProperty("productId") var productId: String? = ""
    @JsonProperty("productType") var productType: String? = ""
    @JsonProperty("title") var title: String? = ""
    @JsonProperty("description") var description: String? = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ProductDetailsData(" +
                "name=$name" +
                ", productId=$productId" +
                ", productType=$productType" +
                ", title=$title" +
                ", description=$description" +
                ", oneTimePurchaseOfferDetails=$oneTimePurchaseOfferDetails" +
                ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(name)
        parcel.writeString(productId)
        parcel.writeString(productType)
        parcel.writeString(title)
        parcel.writeString(description)
        // writeMap writes the entry count followed by each key and value, so every value must be a
        // type Parcel can write, or the call throws.
        parcel.writeMap(oneTimePurchaseOfferDetails)

    }

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this() {
        oneTimePurchaseOfferDetails = HashMap()
        name = parcel.readString()
        productId = parcel.readString()
        productType = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        // The map is read last to match writeToParcel. The cast to HashMap<String, Any> is
        // unchecked, which the @Suppress above silences.
        oneTimePurchaseOfferDetails = parcel.readHashMap(Any::class.java.classLoader) as HashMap<String, Any>
    }

    class ProductDetailsDataCreator : Parcelable.Creator<ProductDetailsData> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsData {
            return ProductDetailsData(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsData> = ProductDetailsDataCreator()
    }

}
