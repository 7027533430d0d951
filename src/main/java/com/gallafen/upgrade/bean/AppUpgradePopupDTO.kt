/*
 * Describes one upgrade popup: slogan, button text, instruction text and a string-to-string map of
 * extra values. Each getter and setter consults the companion hook `$ipChange` with its own key.
 * If the runtime accepts that key, the read or write goes through ipc$dispatch instead of the
 * backing field; otherwise the property behaves as a plain field. Instances of this class are
 * nested inside AppUpgradeGuideDTO.
 */
package com.gallafen.upgrade.bean

import androidx.annotation.Keep

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class AppUpgradePopupDTO {

    var slogan: String? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "788132322")) {
                instantPatch!!.`ipc$dispatch`("788132322", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "1562173500")) {
                instantPatch!!.`ipc$dispatch`("1562173500", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var buttonContent: String? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "-953138727")) {
                instantPatch!!.`ipc$dispatch`("-953138727", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "-1351193155")) {
                instantPatch!!.`ipc$dispatch`("-1351193155", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    var instructionContent: String? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "422580751")) {
                instantPatch!!.`ipc$dispatch`("422580751", arrayOf<Any>(this)) as String?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "173094831")) {
                instantPatch!!.`ipc$dispatch`("173094831", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * The setter stores the map reference exactly as given. On the patched path the getter applies
     * an unchecked cast to Map<String, String>?, so a wrongly typed element would only fail later,
     * where entries are read.
     */
    var extInfo: Map<String, String>? = null
        get() {
            val instantPatch = `$ipChange`
            return if (AndroidInstantRuntime.support(instantPatch, "1847858644")) {
                instantPatch!!.`ipc$dispatch`("1847858644", arrayOf<Any>(this)) as Map<String, String>?
            } else field
        }
        set(value) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "-1746099142")) {
                // On the patched path any dispatch result is discarded and the write is skipped.
                instantPatch!!.`ipc$dispatch`("-1746099142", arrayOf<Any?>(this, value))
                return
            }
            field = value
        }

    /**
     * This companion is declared after the properties, yet it is still the one hook shared by
     * every instance; the accessors above refer to it by name.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
