/*
 * Records one server selection: tab text, server name, three Long ids and a serverIds string, all
 * nullable and all required as constructor arguments, though null may be passed. Each property's
 * getter and setter consults the shared static `$ipChange` hook through
 * AndroidInstantRuntime.support, using its own key string. When the hook is supported, the call
 * goes to ipc$dispatch with this, and with the new value for setters. Otherwise the backing field
 * is read or written directly.
 */
package com.gallafen.mall.goodslist3.menu.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * No parameter has a default, so callers supply all six in order. Because clientId, areaId and
 * serverId share the type Long?, swapping them by position still compiles without any error.
 */
class GoodsServerSelectInfo constructor(
        tabText: String?,
        serverName: String?,
        clientId: Long?,
        areaId: Long?,
        serverId: Long?,
        serverIds: String?
) {
    var tabText: String? = tabText
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1037222447")) {
                return `$ipChange`!!.`ipc$dispatch`("1037222447", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "472871207")) {
                `$ipChange`!!.`ipc$dispatch`("472871207", arrayOf(this, value))
            } else field = value
        }
    var serverName: String? = serverName
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1077529847")) {
                return `$ipChange`!!.`ipc$dispatch`("1077529847", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1228770759")) {
                `$ipChange`!!.`ipc$dispatch`("1228770759", arrayOf(this, value))
            } else field = value
        }
    var clientId: Long? = clientId
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1480401276")) {
                // Casts straight to Long?, unlike the Number conversion used for non-null Long
                // fields in the response classes, so the hook must return a boxed Long or null.
                return `$ipChange`!!.`ipc$dispatch`("-1480401276", arrayOf(this)) as Long?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1249381412")) {
                `$ipChange`!!.`ipc$dispatch`("1249381412", arrayOf(this, value))
            } else field = value
        }
    var areaId: Long? = areaId
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-326574650")) {
                return `$ipChange`!!.`ipc$dispatch`("-326574650", arrayOf(this)) as Long?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-534363614")) {
                `$ipChange`!!.`ipc$dispatch`("-534363614", arrayOf(this, value))
            } else field = value
        }
    var serverId: Long? = serverId
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "494513660")) {
                return `$ipChange`!!.`ipc$dispatch`("494513660", arrayOf(this)) as Long?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1952765012")) {
                `$ipChange`!!.`ipc$dispatch`("-1952765012", arrayOf(this, value))
            } else field = value
        }
    /**
     * No parsing or consistency check ties serverIds to serverId in this class.
     */
    var serverIds: String? = serverIds
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "270508098")) {
                return `$ipChange`!!.`ipc$dispatch`("270508098", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            // A supported set returns without touching the field.
            if (AndroidInstantRuntime.support(`$ipChange`, "2125578868")) {
                `$ipChange`!!.`ipc$dispatch`("2125578868", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
