/*
 * Pairs a business-type string with a count as a mutable value. Its equals, hashCode and toString
 * cover both properties, and each one first defers to the shared `$ipChange` hook when
 * AndroidInstantRuntime.support accepts that method's key.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * Both properties have defaults, so UserCenterBizNum() gives an empty type and a count of 0L, yet
 * either may later be set to null.
 */
@Keep
data class UserCenterBizNum(
    var iconBizType: String? = "",
    var iconBizNum: Long? = 0L
) {
    companion object {
        // Hot-patch hook: when a patch is installed, calls are redirected through it
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    override fun equals(other: Any?): Boolean {
        val changeQuickRedirect: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(changeQuickRedirect, "1363796354")) {
            return changeQuickRedirect!!.`ipc$dispatch`(
                "1363796354",
                *arrayOf<Any?>(this, other)
            ) as Boolean
        }
        if (this === other) {
            return true
        }
        // The nullable Long is compared by value, so two nulls match while 0L never equals null.
        return if (other !is UserCenterBizNum || iconBizType != other.iconBizType || iconBizNum != other.iconBizNum
        ) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val changeQuickRedirect: IpChange? = `$ipChange`
        // Computes 31*typeHash + numHash with null as 0; type "" with num 5L gives 5, and null
        // type with 5L also gives 5, a collision that equals still tells apart.
        return if (AndroidInstantRuntime.support(
                changeQuickRedirect,
                "1551702329"
            )
        ) changeQuickRedirect!!.`ipc$dispatch`(
            "1551702329",
            *arrayOf<Any?>(this)
        ) as Int else 31 * (iconBizType?.hashCode()
            ?: 0) + (iconBizNum?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val changeQuickRedirect: IpChange? = `$ipChange`
        // A default instance prints iconBizType with nothing after its equals sign and
        // iconBizNum=0.
        return if (AndroidInstantRuntime.support(
                changeQuickRedirect,
                "439690219"
            )
        ) changeQuickRedirect!!.`ipc$dispatch`(
            "439690219",
            *arrayOf<Any?>(this)
        ) as String else "UserCenterBizNum(iconBizType=" + iconBizType + ", iconBizNum=" + iconBizNum + ")"
    }
}
