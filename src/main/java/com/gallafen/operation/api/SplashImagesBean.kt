/*
 * Describes one splash: a list of ImageBean entries, start and end times, a skip flag, a display
 * time in seconds and a current index. All of these are written to and read from a Parcel in one
 * fixed order.
 */
package com.gallafen.operation.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class SplashImagesBean() : Parcelable{

    var urls : MutableList<ImageBean> = mutableListOf()
    var startTime: Long = 0L
    var endTime: Long = 0L
    var canSkip : Boolean = false
    var showSeconds: Int = 0 //广告的显示秒数
    var currentIndex: Int = 0

    constructor(parcel: Parcel) : this() {
        // A null list from the Parcel becomes an empty list, so urls is never null after reading.
        urls = parcel.createTypedArrayList(ImageBean.CREATOR) ?: mutableListOf()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        // canSkip travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        canSkip = parcel.readByte() != 0.toByte()
        showSeconds = parcel.readInt()
        currentIndex = parcel.readInt()
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(urls)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeByte(if (canSkip) 1 else 0)
        parcel.writeInt(showSeconds)
        parcel.writeInt(currentIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SplashImagesBeanCreator : Parcelable.Creator<SplashImagesBean> {
        override fun createFromParcel(parcel: Parcel): SplashImagesBean? {
            return SplashImagesBean(parcel)
        }

        override fun newArray(size: Int): Array<SplashImagesBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Keep
        @JvmField
        val CREATOR = SplashImagesBeanCreator()
    }
}
