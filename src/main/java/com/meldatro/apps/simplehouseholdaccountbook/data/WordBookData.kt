/*
 * Pairs a word with its meaning and moves the pair between components as Parcelable, Serializable
 * or JSON, with clone giving an independent copy. writeToParcel writes word then meaning, and the
 * Parcel constructor reads them in that order. CREATOR rebuilds instances through that
 * constructor.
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
class WordBookData() : Cloneable, Serializable, Parcelable {

    @JsonProperty("word") var word: String? = ""
    @JsonProperty("meaning") var meaning: String? = ""

    @JsonIgnore
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): WordBookData {

        // super.clone copies both references, and since Strings are immutable, the copy can be
        // changed without affecting the original.
        val clonedWordBookData: WordBookData = super.clone() as WordBookData
        clonedWordBookData.word = this.word
        clonedWordBookData.meaning = this.meaning

        return clonedWordBookData

    }

    @JsonIgnore
    override fun describeContents(): Int {
        return 0
    }

    @JsonIgnore
    override fun toString(): String {
        return "WordBookData(word=$word, meaning=$meaning)"
    }

    @JsonIgnore
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(this.word)
        parcel.writeString(this.meaning)

    }

    /**
     * A null written by writeString comes back as null, which is why both fields are nullable.
     */
    constructor(parcel: Parcel): this() {

        this.word = parcel.readString()
        this.meaning = parcel.readString()

    }

    class WordBookDataCreator : Parcelable.Creator<WordBookData> {
        override fun createFromParcel(parcel: Parcel): WordBookData {
            return WordBookData(parcel)
        }

        override fun newArray(size: Int): Array<WordBookData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordBookData> = WordBookDataCreator()
    }
}
