/*
 * Holds the parameters for opening video playback. They are filled from a Bundle by one of two
 * parse methods, or restored from a Parcel by Creator. writeToParcel and createFromParcel must
 * walk the fields in the same order, and each nullable number is guarded by a 1 or 0 flag.
 * videoList nests records of this same layout. firstUrl uses from to choose between url and a
 * videoList entry.
 */
package com.r2.diablo.live.export.base.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class VodHostParams(
    var from: Int? = null,
    var contentId: String? = null,
    var url: String? = null,
    var title: String? = null,
    var desc: String? = null,
    var anchorId: Long? = null,
    var position: Int? = null,
    var videoList: List<VodHostParams>? = null
) : Parcelable {
    companion object {
        const val PARAM_CONTENT_ID = "param_content_id"
        const val PARAM_URL = "param_url"
        const val PARAM_VIDEO_LIST = "param_video_list"
        const val PARAM_POSITION = "param_position"
        const val PARAM_TITLE = "param_title"
        const val PARAM_ANCHOR_ID = "param_anchor_id"
        const val PARAM_DESC = "param_desc"

        const val FROM_RECOMMENDS = 1
        const val FROM_ANCHOR = 2

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VodHostParams> = Creator()
    }

    class Creator : Parcelable.Creator<VodHostParams> {
        override fun createFromParcel(parcel: Parcel): VodHostParams {
            return VodHostParams().apply {
                // Each nullable number is read as a flag int, then its value only when the flag is
                // non-zero. This must mirror writeToParcel exactly, or every later field shifts.
                from = if (parcel.readInt() != 0) parcel.readInt() else null
                contentId = parcel.readString()
                url = parcel.readString()
                title = parcel.readString()
                desc = parcel.readString()
                anchorId = if (parcel.readInt() != 0) parcel.readLong() else null
                position = if (parcel.readInt() != 0) parcel.readInt() else null
                // A list arrives as a flag, a size, then that many nested records read recursively
                // through CREATOR. A size of 0 gives an empty list, not null.
                videoList = if (parcel.readInt() != 0) {
                    val size: Int = parcel.readInt()
                    mutableListOf<VodHostParams>().apply {
                        repeat(size) {
                            add(VodHostParams.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null
            }
        }

        override fun newArray(size: Int): Array<VodHostParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null bundle sets all four fields to null, and from is left unchanged here.
     */
    fun parseRecommendsParams(bundle: Bundle?) {
        contentId = bundle?.getString(PARAM_CONTENT_ID)
        url = bundle?.getString(PARAM_URL)
        title = bundle?.getString(PARAM_TITLE)
        desc = bundle?.getString(PARAM_DESC)
    }

    fun parseAnchorVideoParams(bundle: Bundle?) {
        // On a non-null bundle, getLong and getInt return 0 when the key is absent, so anchorId
        // and position become 0 rather than null.
        anchorId = bundle?.getLong(PARAM_ANCHOR_ID)
        contentId = bundle?.getString(PARAM_CONTENT_ID)
        url = bundle?.getString(PARAM_URL)
        title = bundle?.getString(PARAM_TITLE)
        desc = bundle?.getString(PARAM_DESC)
        position = bundle?.getInt(PARAM_POSITION)
        videoList = bundle?.getParcelableArrayList(PARAM_VIDEO_LIST)
    }

    // URL to play first: the own url for recommends, the video at position for anchor lists
    val firstUrl: String?
        get() {
            return when (from) {
                FROM_RECOMMENDS -> {
                    url
                }
                FROM_ANCHOR -> {
                    // A missing position counts as 0. For example, position 2 with a list of two
                    // items is out of range and gives null.
                    if (videoList == null || (position ?: 0) >= videoList!!.size) {
                        null
                    } else {
                        videoList!![(position ?: 0)].url
                    }
                }
                else -> null
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (from != null) {
            parcel.writeInt(1)
            parcel.writeInt(from!!)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no flag because writeString records null itself.
        parcel.writeString(contentId)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(desc)
        if (anchorId != null) {
            parcel.writeInt(1)
            parcel.writeLong(anchorId!!)
        } else {
            parcel.writeInt(0)
        }
        if (position != null) {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        } else {
            parcel.writeInt(0)
        }
        if (videoList != null) {
            parcel.writeInt(1)
            parcel.writeInt(videoList!!.size)
            // Elements are written with no flag of their own, which matches the read loop in
            // createFromParcel.
            videoList!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }
}
