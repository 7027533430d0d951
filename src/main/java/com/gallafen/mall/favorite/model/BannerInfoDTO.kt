/*
 * Pairs a banner's content with a nullable display flag and is the outer level over
 * BannerContentDTO and BannerButtonDTO. Its accessors defer to $ipChange through
 * AndroidInstantRuntime before touching their backing fields.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class BannerInfoDTO {

    /**
     * Null until set; there is no default content.
     */
    var bannerContent: BannerContentDTO? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1016834712")) {
                return `$ipChange`!!.`ipc$dispatch`("-1016834712", arrayOf(this)) as BannerContentDTO?
            } else {
                return field
            }
        }
        set(bannerContent) {
            if (AndroidInstantRuntime.support(`$ipChange`, "61357626")) {
                `$ipChange`!!.`ipc$dispatch`("61357626", arrayOf(this, bannerContent))
            } else {
                field = bannerContent
            }
        }

    //是否展示
    var isDisplay: Boolean? = null
        get() {
            // A dispatched read must yield a Boolean or null, or the cast throws; otherwise null,
            // true or false comes back, so readers must decide what null means.
            if (AndroidInstantRuntime.support(`$ipChange`, "1645045162")) {
                return `$ipChange`!!.`ipc$dispatch`("1645045162", arrayOf(this)) as Boolean?
            } else {
                return field
            }
        }
        set(isDisplay) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1248969496")) {
                `$ipChange`!!.`ipc$dispatch`("-1248969496", arrayOf(this, isDisplay))
            } else {
                field = isDisplay
            }
        }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
