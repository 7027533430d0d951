/*
 * Carries a game's id, name and icon URL as a Parcelable so it can travel inside a Bundle; CREATOR
 * rebuilds it through the parcel constructor.
 */
package com.gallafen.mall.onboard.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SimpleGameItem(
    var gameId: String? = null,
    var gameName: String? = null,
    var iconUrl: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the three readString calls in the parcel constructor, or values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(gameName)
        parcel.writeString(iconUrl)
    }

    // 添加一个跟java 类名相同的静态变量creator，其类型也是static final的
    companion object CREATOR : Parcelable.Creator<SimpleGameItem> {

        override fun createFromParcel(parcel: Parcel): SimpleGameItem {
            return SimpleGameItem(parcel)
        }

        override fun newArray(size: Int): Array<SimpleGameItem?> {
            return arrayOfNulls(size)
        }
    }
}
