/*
 * Holds a user's display profile as a mutable value: name, avatar, certification and credit-auth
 * flags, level name and several guide-display flags. Equality, hashing and text form are written
 * out by hand over all nine properties. Each of those three methods first reads the shared
 * `$ipChange` hook. When AndroidInstantRuntime.support accepts it for that method's key, the
 * method returns what the hook's dispatch yields and skips its own body.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
data class SimpleUserInfo(
    var name: String?,
    var avatar: String?,
    var cert: Boolean?,
    var newZhimaAuthState: Boolean,
    var levelName: String?,
    var displayZmCreditGuide: Boolean = false,
    var needUpgrade: Boolean = false,
    var displayWeChatSubscribeGuide: Boolean = false,
    var displayBindPaymentAmountGuide: Boolean? = false
) {
    companion object {
        // Hot-patch hook: when a patch is installed, calls are redirected through it
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Sets levelName to an empty string and displayZmCreditGuide to false; the remaining three
     * flags take their declared default of false.
     */
    constructor(name: String?, avatar: String?, cert: Boolean?, newZhimaAuthState: Boolean) : this(
        name, avatar, cert, newZhimaAuthState, "", false
    )

    /**
     * Gives empty strings and false flags, except displayZmCreditGuide, which is true here but
     * false through the four-argument constructor.
     */
    constructor() : this("", "", false, false, "", true)

    override fun equals(other: Any?): Boolean {
        val changeQuickRedirect: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(changeQuickRedirect, "-56499686")) {
            // The cast assumes the dispatch returns a Boolean; a null or other type would throw
            // here instead of falling back to the comparison below.
            return changeQuickRedirect!!.`ipc$dispatch`(
                "-56499686",
                *arrayOf<Any?>(this, other)
            ) as Boolean
        }
        if (this === other) {
            return true
        }
        // Every property is compared with ==, so two null names or two null cert values count as
        // equal, and any single mismatch returns false.
        return if (other !is SimpleUserInfo || name != other.name || avatar != other.avatar || cert != other.cert || newZhimaAuthState != other.newZhimaAuthState || levelName != other.levelName || displayZmCreditGuide != other.displayZmCreditGuide || needUpgrade != other.needUpgrade || displayWeChatSubscribeGuide != other.displayWeChatSubscribeGuide || displayBindPaymentAmountGuide != other.displayBindPaymentAmountGuide
        ) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val changeQuickRedirect: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(changeQuickRedirect, "-2124854831")) {
            return changeQuickRedirect!!.`ipc$dispatch`(
                "-2124854831",
                *arrayOf<Any?>(this)
            ) as Int
        }
        // Folds the parts left to right as h = h*31 + part, with null references as 0 and each
        // flag as 1 or 0, wrapping on Int overflow; e.g. name "a" (hash 97) with all other parts 0
        // gives 97*31^8.
        return ((((((((name?.hashCode() ?: 0) * 31
                + (avatar?.hashCode() ?: 0)) * 31
                + (cert?.hashCode() ?: 0)) * 31
                + (if (newZhimaAuthState) 1 else 0)) * 31
                + (levelName?.hashCode() ?: 0)) * 31
                + (if (displayZmCreditGuide) 1 else 0)) * 31
                + (if (needUpgrade) 1 else 0)) * 31
                + (if (displayWeChatSubscribeGuide) 1 else 0)) * 31 + (displayBindPaymentAmountGuide?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val changeQuickRedirect: IpChange? = `$ipChange`
        // Lists properties in declaration order, printing nulls as the text null.
        return if (AndroidInstantRuntime.support(
                changeQuickRedirect,
                "-639814061"
            )
        ) changeQuickRedirect!!.`ipc$dispatch`(
            "-639814061",
            *arrayOf<Any?>(this)
        ) as String else "SimpleUserInfo(name=" + name + ", avatar=" + avatar + ", cert=" + cert + ", newZhimaAuthState=" + newZhimaAuthState + ", levelName=" + levelName + ", displayZmCreditGuide=" + displayZmCreditGuide + ", needUpgrade=" + needUpgrade + ", displayWeChatSubscribeGuide=" + displayWeChatSubscribeGuide + ", displayBindPaymentAmountGuide=" + displayBindPaymentAmountGuide + ")"
    }
}
