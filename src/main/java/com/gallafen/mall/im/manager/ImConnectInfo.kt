/*
 * Holds the access and refresh tokens, expiry, device id and server time for a messaging
 * connection and makes them Parcelable. The nested creator rebuilds an instance by reading the
 * fields back in the same order writeToParcel writes them.
 */
package com.gallafen.mall.im.manager

import android.os.Parcel
import android.os.Parcelable

data class ImConnectInfo(

    val accessToken: String,
    val refreshToken: String,
    val expiredTime: Long,

    val deviceId: String,
    val serverTime: Long,

    ) : Parcelable {

    /**
     * The write order is the parcel format: createFromParcel reads string, string, long, string,
     * long, so changing the order on one side only mixes up the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeLong(expiredTime)
        parcel.writeString(deviceId)
        parcel.writeLong(serverTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val IM_CONNECT_INFO = "im_connect_info"

        @JvmField
        val CREATOR: Parcelable.Creator<ImConnectInfo> = ConnectInfoCreator()
    }

    internal class ConnectInfoCreator : Parcelable.Creator<ImConnectInfo> {

        override fun createFromParcel(parcel: Parcel): ImConnectInfo {
            return ImConnectInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong()

            )
        }

        override fun newArray(size: Int): Array<ImConnectInfo?> {
            return arrayOfNulls(size)
        }
    }

}
