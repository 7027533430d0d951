/*
 * Holds the innermost push payload: identifiers, display style, navigation link, a JSON extension
 * string, image URL, user and send time. It can parse the extension into a caller-given class and
 * the link into a Uri, and both return null when the input is absent or fails to parse. Nullable
 * numbers are written to a Parcel as a presence flag followed by the value. The creator reads
 * every value back in exactly that order.
 */
package com.gallafen.push.api.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils

class PushData(
    var msgId: String?,
    var msgType: Int?,
    var showStyle: Int?,
    var navigationUrl: String?,
    var needNotification: Boolean = true,
    var pushId: String?,
    var extension: String?,
    var imgUrl: String,
    var userId: String? = "",
    var sendTime: Long? = 0//推送时间
) : Parcelable {
    /**
     * Returns null when extension is null or JsonUtils throws. Otherwise it returns whatever the
     * parser produced for clazz.
     */
    fun <T> getData(clazz: Class<T>): T? {
        extension ?: return null
        return try {
            val kv = JsonUtils.fromJson(extension, clazz)
            kv
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Any exception from Uri.parse is logged, and the method then returns null.
     */
    fun navigationUri(): Uri? {
        var uri: Uri? = null
        try {
            uri = Uri.parse(navigationUrl)
        } catch (e: Exception) {
            Logger.error("PushData, navigationUrl error:$e")
        }
        return uri
    }

    /**
     * Passes only the first eight arguments, so userId and sendTime keep their defaults of "" and
     * 0.
     */
    constructor() : this(
        "",
        0,
        0,
        "",
        true,
        "",
        "",
        ""
    )

    override fun toString(): String {
        return "PushData(msgId=$msgId, msgType=$msgType, navigationUrl=$navigationUrl, needNotification=$needNotification, pushId=$pushId, extension=$extension, imageUrl=$imgUrl)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number is written as a flag then its value. For example, msgType 5 writes 1,
     * 5, and a null msgType writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(msgId)
        if (msgType != null) {
            dest.writeInt(1)
            dest.writeInt(msgType!!)
        } else {
            dest.writeInt(0)
        }
        if (showStyle != null) {
            dest.writeInt(1)
            dest.writeInt(showStyle!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(navigationUrl)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (needNotification) 1 else 0)
        dest.writeString(pushId)
        dest.writeString(extension)
        // imgUrl is declared non-null, which is why the creator can apply !! when it reads this
        // string back.
        dest.writeString(imgUrl)
        dest.writeString(userId)
        // sendTime follows the same flag pattern but stores its value with writeLong. The reader
        // therefore uses readLong here.
        if (sendTime != null) {
            dest.writeInt(1)
            dest.writeLong(sendTime!!)
        } else {
            dest.writeInt(0)
        }
    }

    class PushDataCreator : Parcelable.Creator<PushData> {
        override fun createFromParcel(parcel: Parcel): PushData {
            return PushData(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<PushData?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Exposed as the static CREATOR field that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<PushData> by PushDataCreator()

}
