/*
 * Carries one notification message across process or component boundaries as an Android Parcelable
 * with ten string fields. writeToParcel writes the fields in declaration order, and CREATOR reads
 * them back in that same order. The two lists must therefore change together. getNavigationUri
 * turns navigationUrl into a Uri on demand.
 */
package com.gallafen.base.uikit.widget.floating

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.r2.diablo.arch.library.base.log.Logger

/**
 * 消息体
 *
 * @property messageId 消息ID
 */
data class NotifyMessageWrapper(
    val messageId: String = "",
    val type: String = "",
    val title: String = "",
    val content: String = "",
    val iconUrl: String = "",
    val navigationUrl: String = "",
    val messageSource: String = "",
    val bizType: String = "",
    val extension: String? = "",
    val notifyId: String? = ""
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel exactly. A swap silently
     * moves values into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(iconUrl)
        parcel.writeString(navigationUrl)
        parcel.writeString(messageSource)
        parcel.writeString(bizType)
        parcel.writeString(extension)
        parcel.writeString(notifyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any exception from parsing is logged and turned into null, so callers must handle a null
     * Uri.
     */
    fun getNavigationUri(): Uri? = try {
        Uri.parse(navigationUrl)
    } catch (e: Exception) {
        Logger.error("NotifyMessage: navigationUri error: $e")
        null
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotifyMessageWrapper> {
            override fun createFromParcel(parcel: Parcel): NotifyMessageWrapper {
                // The first eight reads use `!!` and throw if a null string comes back. The last
                // two fields are nullable and are taken as read.
                return NotifyMessageWrapper(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotifyMessageWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
