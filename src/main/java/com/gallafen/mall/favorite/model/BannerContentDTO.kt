/*
 * Carries a banner's title, text, icon link and buttons, all nullable, and is nested in
 * BannerInfoDTO.bannerContent. Every getter and setter first offers its call to $ipChange through
 * AndroidInstantRuntime and touches the backing field only when the call is not taken. @Keep
 * exempts the class and its members from code shrinking, so their names stay as written.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class BannerContentDTO {

    /**
     * Null and an empty list are distinct states; nothing here converts one into the other.
     */
    var buttonList: List<BannerButtonDTO>? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "1739892935")) {
                // The cast checks only that the result is a List or null; element types are
                // erased, so a wrong element type surfaces later, when an item is read as
                // BannerButtonDTO.
                return `$ipChange`!!.`ipc$dispatch`("1739892935", arrayOf(this)) as List<BannerButtonDTO>?
            } else {
                return field
            }
        }
        set(buttonList) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-874674971")) {
                `$ipChange`!!.`ipc$dispatch`("-874674971", arrayOf(this, buttonList))
            } else {
                field = buttonList
            }
        }

    //图标链接
    var icon: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "2124928489")) {
                return `$ipChange`!!.`ipc$dispatch`("2124928489", arrayOf(this)) as String?
            } else {
                return field
            }
        }
        set(icon) {
            if (AndroidInstantRuntime.support(`$ipChange`, "1155516949")) {
                `$ipChange`!!.`ipc$dispatch`("1155516949", arrayOf(this, icon))
            } else {
                field = icon
            }
        }

    /**
     * Stored and returned as given, without trimming or a fallback value.
     */
    var text: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-312116067")) {
                return `$ipChange`!!.`ipc$dispatch`("-312116067", arrayOf(this)) as String?
            } else {
                return field
            }
        }
        set(text) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1378420255")) {
                `$ipChange`!!.`ipc$dispatch`("-1378420255", arrayOf(this, text))
            } else {
                field = text
            }
        }

    //标题
    var title: String? = null
        get() {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1200562530")) {
                return `$ipChange`!!.`ipc$dispatch`("-1200562530", arrayOf(this)) as String?
            } else {
                return field
            }
        }
        set(title) {
            if (AndroidInstantRuntime.support(`$ipChange`, "-366332520")) {
                `$ipChange`!!.`ipc$dispatch`("-366332520", arrayOf(this, title))
            } else {
                field = title
            }
        }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
