/*
 * Holds the upgrade-guide payload: package address, version name, size, a timing string, an Int
 * flag and two nested popup descriptions. Every accessor first reads the shared companion hook
 * `$ipChange` and asks AndroidInstantRuntime.support about its own fixed key. When support
 * accepts, the getter returns what the hook's ipc$dispatch yields, and the setter hands the value
 * to the hook without touching the backing field. Otherwise the accessors read and write the field
 * directly, so an unpatched instance acts as a plain mutable bean.
 */
package com.gallafen.upgrade.bean

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class AppUpgradeGuideDTO {

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    var pkgUrl: String? = null
        get() {
            // The getter passes only the receiver, and the setter passes the receiver and the new
            // value. The dispatch result is cast to String?, so a patch must return a String or
            // null.
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "322796343")) {
                instantPatch!!.`ipc$dispatch`("322796343", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "21660039")) {
                instantPatch!!.`ipc$dispatch`("21660039", arrayOf<Any?>(this, value))
                // Returning here leaves the backing field unchanged, so the patch alone decides
                // what the write does.
                return
            }
            field = value
        }

    /**
     * This is stored as Int? rather than Boolean, and no range check is applied, so any integer or
     * null is kept as given.
     */
    var isWifiUp: Int? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "-1877635531")) {
                instantPatch!!.`ipc$dispatch`("-1877635531", arrayOf<Any>(this)) as Int?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "626799399")) {
                instantPatch!!.`ipc$dispatch`("626799399", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var updatePopupInfo: AppUpgradePopupDTO? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "-374589213")) {
                instantPatch!!.`ipc$dispatch`("-374589213", arrayOf<Any>(this)) as AppUpgradePopupDTO?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "-1701641939")) {
                instantPatch!!.`ipc$dispatch`("-1701641939", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var installPopupInfo: AppUpgradePopupDTO? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "1985053699")) {
                instantPatch!!.`ipc$dispatch`("1985053699", arrayOf<Any>(this)) as AppUpgradePopupDTO?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "442765733")) {
                instantPatch!!.`ipc$dispatch`("442765733", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var timeNode: String? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "-2097543837")) {
                instantPatch!!.`ipc$dispatch`("-2097543837", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "-481677349")) {
                instantPatch!!.`ipc$dispatch`("-481677349", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var pkgVersionName: String? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "-698943925")) {
                instantPatch!!.`ipc$dispatch`("-698943925", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "690468083")) {
                instantPatch!!.`ipc$dispatch`("690468083", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * Unlike the other properties this starts at 0, not null, so a new object reports size 0 until
     * it is set; null is still accepted.
     */
    var pkgSize: Long? = 0
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "1997885860")) {
                instantPatch!!.`ipc$dispatch`("1997885860", arrayOf<Any>(this)) as Long?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "1293592476")) {
                instantPatch!!.`ipc$dispatch`("1293592476", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }
}
