/*
 * Carries a push's title, text, optional extension block and source. It exposes bizType and
 * msgType by reading through exts.prodata, with null when any link is absent. Its parcel layout is
 * title, text, a flag with optional PushMsgExts, then source.
 */
package com.gallafen.push.api.model

import android.os.Parcel
import android.os.Parcelable

class PushMsg(
    var title: String?,
    var text: String?,
    var exts: PushMsgExts?,
    var source: String?
) : Parcelable {

    val bizType: String? get() = exts?.prodata?.bizType
    val msgType: Int? get() = exts?.prodata?.msgType

    /**
     * Unlike AgooMessage.hasData, this checks the deepest level: it is true only if exts, prodata
     * and data are all present.
     */
    fun hasData(): Boolean {
        return exts?.prodata?.data != null
    }

    constructor() : this(
        null,
        null,
        null,
        null
    )

    override fun toString(): String {
        return "PushMsg(title=$title, text=$text, exts=$exts, source=$source)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        // The 1 or 0 flag tells the reader whether PushMsgExts data follows before the source
        // string.
        exts?.let {
            dest.writeInt(1)
            exts?.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        // source is written after the nested block, so the creator must read it only after the
        // extension.
        dest.writeString(source)
    }

    class PushMsgCreator : Parcelable.Creator<PushMsg> {
        override fun createFromParcel(parcel: Parcel): PushMsg {
            return PushMsg(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    PushMsgExts.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PushMsg?> {
            return arrayOfNulls(size)
        }

    }

    companion object CREATOR : Parcelable.Creator<PushMsg> by PushMsgCreator()


}
