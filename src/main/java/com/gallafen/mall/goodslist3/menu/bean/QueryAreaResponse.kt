/*
 * Wraps a query result made of a clientId and two lists, areaList and serverList, whose elements
 * may be null. The lists are assigned as given with no copy, so later changes made through the
 * same list object are visible here. Every accessor checks the static `$ipChange` hook through
 * AndroidInstantRuntime.support before it uses the backing field.
 */
package com.gallafen.mall.goodslist3.menu.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class QueryAreaResponse(clientId: Long, areaList: List<GoodsServerBean?>, serverList: List<GoodsServerBean?>) {
    var clientId: Long = clientId
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1344074834")) {
                // clientId is a non-null Long, so the hook's result is read as a Number and
                // converted with toLong; a null result would throw.
                return (`$ipChange`!!.`ipc$dispatch`("1344074834", arrayOf(this)) as Number).toLong()
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-372569806")) {
                `$ipChange`!!.`ipc$dispatch`("-372569806", arrayOf(this, value))
            } else field = value
        }
    var areaList: List<GoodsServerBean?> = areaList
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "2138197870")) {
                // This generic cast is unchecked: only the List type is verified, not its
                // elements.
                return `$ipChange`!!.`ipc$dispatch`("2138197870", arrayOf(this)) as List<GoodsServerBean?>
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1370079262")) {
                `$ipChange`!!.`ipc$dispatch`("1370079262", arrayOf(this, value))
            } else field = value
        }
    var serverList: List<GoodsServerBean?> = serverList
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "404887908")) {
                return `$ipChange`!!.`ipc$dispatch`("404887908", arrayOf(this)) as List<GoodsServerBean?>
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "689842152")) {
                `$ipChange`!!.`ipc$dispatch`("689842152", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
