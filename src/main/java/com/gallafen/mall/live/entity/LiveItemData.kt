/*
 * Holds one live room entry and passes it between Android components as a Parcelable.
 * writeToParcel writes a marker int and then every field in a fixed order. LiveItemCreator,
 * exposed as CREATOR, reads the marker and then the fields in that same order, so any field that
 * is added, removed or moved must change in both places together.
 */
package com.gallafen.mall.live.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class LiveItemData : Parcelable {
    /**
     * Nullable boxed fields go through writeValue and readValue so that null survives the round
     * trip; liveId and roomId are plain longs that default to 0.
     */
    var isFixed: Int? = null

    //主播id
    var anchorId:Long? = null

    //结束时间
    var liveEndTime:Long? = null

    //直播ID
    var liveId:Long = 0

    //直播间ID
    var roomId:Long = 0

    //主播昵称
    var anchorName:String? = null

    //直播标题
    var title:String? = null

    //主播图像
    var icon:String? = null

    //游戏图标
    var gameIcon:String? = null

    //游戏ID
    var gameId:Int? = null

    //游戏名称
    var gameName:String? = null

    //封面
    var coverUrl:String? = null

    //背景图片
    var backgroundImage:String? = null

    //浏览数
    var viewCount:Long? = null

    //订阅数
    var subscribedCount:Int?= null

    //槽位ID
    var slotId:String?= null

    //直播状态
    var status:String?= null

    //当前用户是否已订阅
    var subscribed:Boolean? = false


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads this marker first; because it is always 1 here, reading back this
        // object's data never yields null.
        parcel.writeInt(1)
        parcel.writeValue(isFixed)
        parcel.writeValue(anchorId)
        parcel.writeValue(liveEndTime)
        // These two fields are written raw with writeLong, so they must be read back with
        // readLong, not readValue.
        parcel.writeLong(liveId)
        parcel.writeLong(roomId)
        parcel.writeString(anchorName)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(gameIcon)
        parcel.writeValue(gameId)
        parcel.writeString(gameName)
        parcel.writeString(coverUrl)
        parcel.writeString(backgroundImage)
        parcel.writeValue(viewCount)
        parcel.writeValue(subscribedCount)
        parcel.writeString(slotId)
        parcel.writeString(status)
        parcel.writeValue(subscribed)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LiveItemData?> = LiveItemCreator()
    }

    class LiveItemCreator : Parcelable.Creator<LiveItemData?> {
        /**
         * Reads one int marker, then the fields: a nonzero marker yields a populated instance, zero yields null.
         */
        override fun createFromParcel(parcel: Parcel): LiveItemData? {
            if (parcel.readInt() == 0) return null
            // This class loader is handed to readValue to resolve the boxed types that writeValue
            // wrote.
            val cl = LiveItemData::class.java.classLoader
            return LiveItemData().apply {
                // Each cast must match the type written to that slot; for example, gameId is
                // written as an Int, so it must be read as Int? or a ClassCastException is thrown.
                isFixed = parcel.readValue(cl) as Int?
                anchorId = parcel.readValue(cl) as Long?
                liveEndTime = parcel.readValue(cl) as Long?
                liveId = parcel.readLong()
                roomId = parcel.readLong()
                anchorName = parcel.readString()
                title = parcel.readString()
                icon = parcel.readString()
                gameIcon = parcel.readString()
                gameId = parcel.readValue(cl) as Int?
                gameName = parcel.readString()
                coverUrl = parcel.readString()
                backgroundImage = parcel.readString()
                viewCount = parcel.readValue(cl) as Long?
                subscribedCount = parcel.readValue(cl) as Int?
                slotId = parcel.readString()
                status = parcel.readString()
                subscribed = parcel.readValue(cl) as Boolean?
            }
        }

        /**
         * Backs Parcelable arrays; every slot starts out null.
         */
        override fun newArray(size: Int): Array<LiveItemData?> {
            return arrayOfNulls(size)
        }

    }

}
