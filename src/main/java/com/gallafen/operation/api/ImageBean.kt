/*
 * Pairs an image URL with a link URL and carries them through a Parcel. The Parcel constructor
 * reads imageUrl and then linkUrl, in the order writeToParcel writes them.
 */
package com.gallafen.operation.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ImageBean() : Parcelable {

    // 素材内容
    var imageUrl: String? = null
    var linkUrl: String? = null

    constructor(parcel: Parcel) : this() {
        imageUrl = parcel.readString()
        linkUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImageBeanCreator : Parcelable.Creator<ImageBean> {
        override fun createFromParcel(parcel: Parcel): ImageBean? {
            return ImageBean(parcel)
        }

        override fun newArray(size: Int): Array<ImageBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * SplashImagesBean passes this to createTypedArrayList to rebuild each entry of its urls
         * list.
         */
        @Keep
        @JvmField
        val CREATOR = ImageBeanCreator()
    }
}
