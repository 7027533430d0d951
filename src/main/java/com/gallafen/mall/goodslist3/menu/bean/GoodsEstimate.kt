/*
 * Carries an estimate result: an emptiness flag that starts as false rather than null, plus two
 * nullable strings that start as null. Each getter and setter checks the static `$ipChange` hook
 * through AndroidInstantRuntime.support. When the hook applies, the call is forwarded to
 * ipc$dispatch; otherwise the backing field is read or written.
 */
package com.gallafen.mall.goodslist3.menu.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class GoodsEstimate {
    /**
     * Declared nullable yet set to false, so a read yields null only after null is assigned or
     * when the hook's getter returns null.
     */
    var isEmpty: Boolean? = false
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1853528428")) {
                return `$ipChange`!!.`ipc$dispatch`("1853528428", arrayOf(this)) as Boolean?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1322864544")) {
                `$ipChange`!!.`ipc$dispatch`("-1322864544", arrayOf(this, value))
            } else field = value
        }
    var countDesc: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1795539442")) {
                return `$ipChange`!!.`ipc$dispatch`("1795539442", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-2138057020")) {
                `$ipChange`!!.`ipc$dispatch`("-2138057020", arrayOf(this, value))
            } else field = value
        }
    var emptyToast: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1065723234")) {
                return `$ipChange`!!.`ipc$dispatch`("-1065723234", arrayOf(this)) as String?
            }
            return field
        }
        set(value) {
            // A dispatched set skips the field assignment, so the emptyToast field keeps its old
            // value.
            if (AndroidInstantRuntime.support(`$ipChange`, "-787565312")) {
                `$ipChange`!!.`ipc$dispatch`("-787565312", arrayOf(this, value))
            } else field = value
        }

    companion object {
        // Patch hook checked by every accessor
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
