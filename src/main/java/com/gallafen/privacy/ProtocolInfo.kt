/*
 * Holds one protocol entry (name, url and update time) as a mutable value object. Every accessor
 * and method first asks AndroidInstantRuntime whether the static IpChange hook supports its key.
 * If it does, the call and its arguments go to the hook and its result is returned; otherwise the
 * backing field is read or written. @Keep stops code shrinking from removing or renaming the class
 * and its members.
 */
package com.gallafen.privacy

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * 协议数据结构
 */
@Keep
class ProtocolInfo(
    name: String? = null,
    url: String? = null,
    updateTime: Long? = null
) {
    /**
     * When the hook handles a write, the setter returns early, so the backing field keeps its old
     * value.
     */
    var name: String? = name
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "1047171032")) {
                ipChange!!.`ipc$dispatch`("1047171032", *arrayOf<Any?>(this)) as String?
            } else {
                field
            }
        }
        set(value) {
            val ipChange = `$ipChange`
            if (AndroidInstantRuntime.support(ipChange, "2104774150")) {
                ipChange!!.`ipc$dispatch`("2104774150", *arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var url: String? = url
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "1958685304")) {
                ipChange!!.`ipc$dispatch`("1958685304", *arrayOf<Any?>(this)) as String?
            } else {
                field
            }
        }
        set(value) {
            val ipChange = `$ipChange`
            if (AndroidInstantRuntime.support(ipChange, "2008250366")) {
                ipChange!!.`ipc$dispatch`("2008250366", *arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * This property is nullable; getUpdateTime below gives callers a non-null value.
     */
    var updateTime: Long? = updateTime
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "1598102712")) {
                ipChange!!.`ipc$dispatch`("1598102712", *arrayOf<Any?>(this)) as Long?
            } else {
                field
            }
        }
        set(value) {
            val ipChange = `$ipChange`
            if (AndroidInstantRuntime.support(ipChange, "-588478608")) {
                ipChange!!.`ipc$dispatch`("-588478608", *arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * A missing time becomes 0. For example, ProtocolInfo(name = "a") yields 0L, while updateTime
     * = 5L yields 5L.
     */
    fun getUpdateTime(): Long {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange, "-57382223")) {
            ipChange!!.`ipc$dispatch`("-57382223", *arrayOf<Any?>(this)) as Long
        } else {
            if (updateTime == null) {
                0L
            } else with(updateTime!!) {this }

        }

    }

    override fun toString(): String {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "908427819")) {
            return ipChange!!.`ipc$dispatch`("908427819", *arrayOf<Any?>(this)) as String
        }
        // The text starts with PrivacyInfo, not ProtocolInfo, so log searches must match that
        // prefix.
        return "PrivacyInfo(name=$name, url=$url, updateTime=$updateTime)"
    }

    /**
     * One hook is shared by all instances, so setting it redirects the matching accessors on every
     * ProtocolInfo.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
