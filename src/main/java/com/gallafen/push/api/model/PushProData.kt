/*
 * Pairs a business type string with an optional PushData payload. Its parcel layout is the bizType
 * string, then a presence flag, then the PushData fields if present.
 */
package com.gallafen.push.api.model

import android.os.Parcel
import android.os.Parcelable

class PushProData(
    var bizType: String?,
    var data: PushData?
) : Parcelable {
    /**
     * Reads the message type from the nested PushData, giving null when data is absent.
     */
    val msgType: Int? get() = data?.msgType

    constructor() : this(
        null,
        null
    )

    override fun toString(): String {
        return "PushProData(bizType=$bizType, data=$data)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bizType)
        // A 1 flag is followed by PushData's own layout, while a null data writes only 0. The
        // creator reads bizType first, then this flag.
        data?.let {
            dest.writeInt(1)
            data?.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class PushProDataCreator : Parcelable.Creator<PushProData> {
        override fun createFromParcel(parcel: Parcel): PushProData {
            return PushProData(
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    PushData.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PushProData?> {
            return arrayOfNulls(size)
        }

    }

    companion object CREATOR : Parcelable.Creator<PushProData> by PushProDataCreator()

}
