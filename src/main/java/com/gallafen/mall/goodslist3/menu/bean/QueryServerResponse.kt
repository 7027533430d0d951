/*
 * Wraps a clientId and a list of non-null server entries, both required by the constructor and
 * assigned without copying. Each accessor defers to the static `$ipChange` hook when
 * AndroidInstantRuntime.support accepts its key, and otherwise uses the backing field.
 */
package com.gallafen.mall.goodslist3.menu.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class QueryServerResponse(clientId: Long, serverList: List<GoodsServerBean>) {
    var clientId: Long = clientId
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1227915108")) {
                return (`$ipChange`!!.`ipc$dispatch`("-1227915108", arrayOf(this)) as Number).toLong()
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1500120616")) {
                `$ipChange`!!.`ipc$dispatch`("1500120616", arrayOf(this, value))
            } else field = value
        }
    /**
     * Unlike QueryAreaResponse, the element type here is non-null. The hook's cast cannot check
     * elements, though, so a null element would fail only when it is used.
     */
    var serverList: List<GoodsServerBean> = serverList
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1166305882")) {
                return `$ipChange`!!.`ipc$dispatch`("1166305882", arrayOf(this)) as List<GoodsServerBean>
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1476004430")) {
                `$ipChange`!!.`ipc$dispatch`("-1476004430", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
