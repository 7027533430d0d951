/*
 * Holds one complaint-reason choice (an optional numeric type, a selected flag and display text)
 * and moves it through a Parcel by writing and reading the fields in one fixed order.
 */
package com.gallafen.mall.ui.dialog.report

import android.os.Parcel
import android.os.Parcelable

/**
 * 投诉原因选项
 *
 */
data class DisputeOption(var type: Int? = null, var isSelect: Boolean = false, var content: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An int slot cannot hold null, so a 1 or 0 marker goes first; for example type 3 is
        // written as 1 then 3, while a null type writes only 0.
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisputeOption> {
        override fun createFromParcel(parcel: Parcel): DisputeOption {
            // type is preceded by a presence flag: 0 means null
            return DisputeOption(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<DisputeOption?> {
            return arrayOfNulls(size)
        }
    }

}
