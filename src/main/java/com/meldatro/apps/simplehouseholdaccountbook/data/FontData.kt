/*
 * Describes a selected font by type, name, resource name and a select value, and moves it between
 * components as Parcelable, Serializable or JSON. writeToParcel and the Parcel constructor must
 * keep the same field order, and CREATOR builds instances through that constructor. New instances
 * default to the system regular names.
 */
package com.meldatro.apps.simplehouseholdaccountbook.data

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class FontData() : Cloneable, Serializable, Parcelable {

    @JsonProperty("type") var type: String? = ""
    @JsonProperty("name") var name: String? = "system_regular"
    @JsonProperty("resource_name") var resourceName: String? = "text_for_font_system_regular"
    @JsonProperty("select") var select: Int = 0

    @JsonIgnore
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): FontData {

        val clonedFontData: FontData = super.clone() as FontData
        clonedFontData.type = this.type
        clonedFontData.name = this.name
        clonedFontData.resourceName = this.resourceName
        clonedFontData.select = this.select

        return clonedFontData

    }

    @JsonIgnore
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type, name, resourceName, then select. The Parcel constructor reads them back in
     * exactly this order, so inserting or reordering a field here without mirroring it there
     * shifts every later value.
     */
    @JsonIgnore
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(this.type)
        parcel.writeString(this.name)
        parcel.writeString(this.resourceName)
        parcel.writeInt(this.select)

    }

    @JsonIgnore
    override fun toString(): String {
        return "FontData(type=$type, name=$name, resourceName=$resourceName, select=$select)"
    }

    /**
     * The fields are nullable because readString returns null when null was written.
     */
    constructor(parcel: Parcel): this() {

        this.type = parcel.readString()
        this.name = parcel.readString()
        this.resourceName = parcel.readString()
        this.select = parcel.readInt()

    }

    class FontDataCreator : Parcelable.Creator<FontData> {
        override fun createFromParcel(parcel: Parcel): FontData {
            return FontData(parcel)
        }

        override fun newArray(size: Int): Array<FontData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FontData> = FontDataCreator()
    }

}
