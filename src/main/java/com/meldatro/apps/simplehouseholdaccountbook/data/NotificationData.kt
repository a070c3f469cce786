/*
 * Carries one notification's title, message, sender, priority, photo URL, timestamp and channel
 * id. It passes between components as Parcelable, Serializable or JSON, and clone gives a separate
 * copy. The Parcel constructor reads fields in the same order writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.meldatro.apps.simplehouseholdaccountbook.data

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class NotificationData() : Cloneable, Parcelable, Serializable {

    @JsonProperty("title") var title: String? = ""
    @JsonProperty("message") var message: String? = ""
    var from: String? = ""
    @JsonProperty("priority") var priority: Int = 0
    @JsonProperty("photoUrl") var photoUrl: String? = ""
    @JsonProperty("timeStamp") var timeStamp: Long = 0
    /**
     * A new instance, or one read from JSON without channelId, targets GENERAL_NOTIFICATION.
     */
    @JsonProperty("channelId") var channelId: String? = "GENERAL_NOTIFICATION"

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): NotificationData {

        val clonedNotificationData: NotificationData = super.clone() as NotificationData
        clonedNotificationData.title = this.title
        clonedNotificationData.message = this.message
        clonedNotificationData.from = this.from
        clonedNotificationData.priority = this.priority
        clonedNotificationData.photoUrl = this.photoUrl
        clonedNotificationData.timeStamp = this.timeStamp
        clonedNotificationData.channelId = this.channelId

        return clonedNotificationData

    }

    /**
     * The order here must match writeToParcel: title, message, from, priority, photoUrl,
     * timeStamp, channelId. timeStamp uses readLong to pair with writeLong, since reading it as an
     * int would misalign the rest.
     */
    constructor(parcel: Parcel): this() {

        title = parcel.readString()
        message = parcel.readString()
        from = parcel.readString()
        priority = parcel.readInt()
        photoUrl = parcel.readString()
        timeStamp = parcel.readLong()
        channelId = parcel.readString()

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each quote char is turned into a String with toString before concatenation. String values
     * are wrapped in single quotes and numbers are not, for example title='Hi', priority=1.
     */
    override fun toString(): String {
        return "NotificationModel{" +
                "title='" + title + '\''.toString() +
                ", message='" + message + '\''.toString() +
                ", from='" + from + '\''.toString() +
                ", priority=" + priority +
                ", photoUrl='" + photoUrl + '\''.toString() +
                ", timeStamp=" + timeStamp +
                ", channelId='" + channelId + '\''.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(from)
        dest.writeInt(priority)
        dest.writeString(photoUrl)
        dest.writeLong(timeStamp)
        dest.writeString(channelId)
    }

    class NotificationDataCreator : Parcelable.Creator<NotificationData> {

        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> = NotificationDataCreator()
    }


}
