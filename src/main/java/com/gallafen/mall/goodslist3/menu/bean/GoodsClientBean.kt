/*
 * Holds three nullable server-list settings, all null until assigned, and has no constructor
 * parameters. @Keep asks the shrinker to retain the class. Each accessor routes through the static
 * `$ipChange` hook when AndroidInstantRuntime.support accepts its key, and falls back to the
 * backing field otherwise.
 */
package com.gallafen.mall.goodslist3.menu.bean

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class GoodsClientBean {
    /**
     * Nullable Boolean, so readers must tell null (never assigned) apart from false.
     */
    var multiChoiceSupported: Boolean? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "2038165106")) {
                return `$ipChange`!!.`ipc$dispatch`("2038165106", arrayOf(this)) as Boolean?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1675514108")) {
                `$ipChange`!!.`ipc$dispatch`("-1675514108", arrayOf(this, value))
            } else field = value
        }

    //服务器层级
    var list: ArrayList<GoodsServerBean>? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1757153605")) {
                // This cast to ArrayList is unchecked for its elements, so an element type
                // mismatch only shows up once elements are read.
                return `$ipChange`!!.`ipc$dispatch`("1757153605", arrayOf(this)) as ArrayList<GoodsServerBean>?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-758545237")) {
                `$ipChange`!!.`ipc$dispatch`("-758545237", arrayOf(this, value))
            } else field = value
        }
    //是否隐藏服务器默认选项
    var hideDefaultOption: Boolean? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "383365354")) {
                return `$ipChange`!!.`ipc$dispatch`("383365354", arrayOf(this)) as Boolean?
            }
            return field
        }
        set(value) {
            // As in the other setters, a dispatched write leaves the backing field untouched.
            if (AndroidInstantRuntime.support(`$ipChange`, "-1011770636")) {
                `$ipChange`!!.`ipc$dispatch`("-1011770636", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
