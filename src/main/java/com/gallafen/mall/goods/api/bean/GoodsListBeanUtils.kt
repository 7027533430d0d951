/*
 * Provides nullable-receiver lookups on GoodsListBean. getGame and getPlatform each pass a fixed
 * tag to getProperties, which returns the value of the first key property carrying that tag. Every
 * function first offers the call to the file-private $ipChange hook.
 */
package com.gallafen.mall.goods.api.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * This hook is private to the file and shared by all three functions below.
 */
@Transient
private var `$ipChange`: IpChange? = null

/**
 * These are the tags that getGame and getPlatform search for in propertyTags.
 */
const val TAG_NEW_GAME: String = "newGame"
const val TAG_NEW_GAME_PLATFORM: String = "newGamePlatform"

fun GoodsListBean?.getGame(): GoodsListBean.PropertyValue? {
    val args = arrayOf<Any?>(this)
    val ipChange: IpChange? = `$ipChange`
    if (AndroidInstantRuntime.support(ipChange,"-1289067878")){ return ipChange!!.`ipc$dispatch`("-1289067878", args) as GoodsListBean.PropertyValue?
    }
    return this.getProperties(TAG_NEW_GAME)
}

fun GoodsListBean?.getPlatform(): GoodsListBean.PropertyValue? {
    val args = arrayOf<Any?>(this)
    val ipChange: IpChange? = `$ipChange`
    if (AndroidInstantRuntime.support(ipChange,"1041188315")){
        return ipChange!!.`ipc$dispatch`("1041188315", args) as GoodsListBean.PropertyValue?
    }
    return this.getProperties(TAG_NEW_GAME_PLATFORM)
}

fun GoodsListBean?.getProperties(name:String): GoodsListBean.PropertyValue? {
    val args = arrayOf<Any?>(this, name)
    val ipChange: IpChange? = `$ipChange`
    if (AndroidInstantRuntime.support(ipChange,"-181229595")){
        return ipChange!!.`ipc$dispatch`("-181229595", args) as GoodsListBean.PropertyValue?
    }
    // A null receiver, a null or empty keyProperties, or no matching entry each give null. Entries
    // with a null property or null propertyTags are skipped rather than throwing. When several
    // entries match, only the first one's propertyValue is returned.
    return this?.keyProperties
            ?.takeIf { it.isNotEmpty() }
            ?.filter { it?.property?.propertyTags?.contains(name) ?: false }
            ?.getOrNull(0)?.propertyValue
}
