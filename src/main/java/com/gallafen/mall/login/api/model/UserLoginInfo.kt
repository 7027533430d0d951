/*
 * Carries a signed-in user's id, nickname, avatar, session id and first-registration flag, and
 * implements Parcelable so it can be put in an Intent or Bundle.
 */
package com.gallafen.mall.login.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户数据模型
 *
 */
data class UserLoginInfo(
    val uid: String?,
    val nickName: String?,
    val avatar: String?,
    // 会话Id
    val sessionId: String?,
    // 是否为首次登录注册
    val firstRegister: Boolean = false
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeString(sessionId)
        // The flag is written as 1 or 0, and createFromParcel reads any non-zero int as true.
        parcel.writeInt(if (firstRegister) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * empty() uses empty strings rather than nulls, with firstRegister false.
         */
        fun empty() = UserLoginInfo("", "","","", false)

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserLoginInfo> {
            // Reads the fields in exactly the order writeToParcel wrote them; reordering either
            // side would put values into the wrong fields.
            override fun createFromParcel(parcel: Parcel): UserLoginInfo {
                return UserLoginInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UserLoginInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
