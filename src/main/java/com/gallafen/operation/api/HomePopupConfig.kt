package com.gallafen.operation.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class HomePopupConfig() : Parcelable{

    /**
     * Used as the key under which the popup's display time is recorded when it is shown.
     */
    var displayCondition:String? = null
    var picUrl: String? = null
    var picTargetLink: String? = null
    var displayFrequency: Int = 0
    var davinciId: String? = null
    var davinciName: String? = null
    var configId: String? = null


    override fun toString(): String {
        return "HomePopupConfig(displayCondition=$displayCondition, picUrl=$picUrl, picTargetLink=$picTargetLink, displayFrequency=$displayFrequency, davinciId=$davinciId, davinciName=$davinciName, configId=$configId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class HomePopupConfigCreator : Parcelable.Creator<HomePopupConfig> {
        override fun createFromParcel(parcel: Parcel): HomePopupConfig? {
            return if (parcel.readInt() == 0) {
                null
            } else HomePopupConfig()
        }

        override fun newArray(size: Int): Array<HomePopupConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR = HomePopupConfigCreator()
    }

}
