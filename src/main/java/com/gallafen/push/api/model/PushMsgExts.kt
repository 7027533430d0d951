/*
 * Wraps an optional PushProData for parceling. It writes a 1 or 0 presence flag followed by the
 * child's own fields, and the creator reverses this.
 */
package com.gallafen.push.api.model

import android.os.Parcel
import android.os.Parcelable

class PushMsgExts(
    var prodata: PushProData?
) : Parcelable {

    constructor() : this(
        null
    )

    override fun toString(): String {
        return "PushMsgExts(prodata=$prodata)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With no prodata, only the 0 flag is written.
        prodata?.let {
            dest.writeInt(1)
            prodata?.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class PushMsgExtsCreator : Parcelable.Creator<PushMsgExts> {
        override fun createFromParcel(parcel: Parcel): PushMsgExts {
            return PushMsgExts(
                if (parcel.readInt() != 0) {
                    PushProData.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PushMsgExts?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * The named companion provides the static CREATOR that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<PushMsgExts> by PushMsgExtsCreator()

}
