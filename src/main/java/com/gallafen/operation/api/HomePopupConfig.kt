/*
 * Holds one home-popup configuration and carries it across a Parcel. writeToParcel writes a
 * leading int marker and then the seven fields. HomePopupConfigCreator reads the marker back,
 * returns null when it is 0, and otherwise reads the fields in the same order.
 */
package com.gallafen.operation.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class HomePopupConfig() : Parcelable{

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
        // createFromParcel reads this marker first; a 0 there gives null instead of an object.
        parcel.writeInt(1)
        parcel.writeString(displayCondition)
        parcel.writeString(picUrl)
        parcel.writeString(picTargetLink)
        // The field order here must match the reads in createFromParcel exactly, because a Parcel
        // carries no field names.
        parcel.writeInt(displayFrequency)
        parcel.writeString(davinciId)
        parcel.writeString(davinciName)
        parcel.writeString(configId)
    }

    class HomePopupConfigCreator : Parcelable.Creator<HomePopupConfig> {
        override fun createFromParcel(parcel: Parcel): HomePopupConfig? {
            return if (parcel.readInt() == 0) {
                null
            } else HomePopupConfig().apply {
                displayCondition = parcel.readString()
                picUrl = parcel.readString()
                picTargetLink = parcel.readString()
                displayFrequency = parcel.readInt()
                davinciId = parcel.readString()
                davinciName = parcel.readString()
                configId = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<HomePopupConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
         */
        @Keep
        @JvmField
        val CREATOR = HomePopupConfigCreator()
    }

}
