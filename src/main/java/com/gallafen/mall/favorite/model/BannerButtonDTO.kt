/*
 * Holds one banner button's label and target url, both nullable with no default, and appears in
 * BannerContentDTO.buttonList. Each accessor first asks AndroidInstantRuntime whether $ipChange
 * takes its string key; if so, the handler's call replaces reading or writing the backing field.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class BannerButtonDTO {

    //按钮文描
    var text: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1157540870")) {
                // When dispatched, the handler's result is cast to String?, so any other type
                // makes the getter throw.
                return `$ipChange`!!.`ipc$dispatch`("-1157540870", arrayOf(this)) as String?
            } else {
                return field
            }
        }
        set(text) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1816785372")) {
                // A dispatched setter leaves the backing field untouched here.
                `$ipChange`!!.`ipc$dispatch`("-1816785372", arrayOf(this, text))
            } else {
                field = text
            }
        }

    //按钮url
    var url: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1379943432")) {
                return `$ipChange`!!.`ipc$dispatch`("-1379943432", arrayOf(this)) as String?
            } else {
                return field
            }
        }
        set(url) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1589974654")) {
                `$ipChange`!!.`ipc$dispatch`("1589974654", arrayOf(this, url))
            } else {
                field = url
            }
        }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
