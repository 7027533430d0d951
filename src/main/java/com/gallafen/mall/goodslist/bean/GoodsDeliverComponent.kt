/*
 * Wraps one list item whose type code and raw JSON decide what it shows. getContentData parses
 * data on first use into a GoodsBannerBean for type "3" and a GoodsListBean for any other type,
 * then caches the result in content. getGoodListBean puts track on the cached goods, and
 * toTypeEntry turns the item into a TypeEntry keyed by the type as an Int.
 */
package com.gallafen.mall.goodslist.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean

import com.r2.diablo.arch.component.hradapter.model.TypeEntry
import com.r2.diablo.arch.library.base.util.JsonUtils

@Keep
class GoodsDeliverComponent @JvmOverloads constructor(
    override var isSelected: Boolean = false,
    override var selectEnable: Boolean = false
) : IGoodsListBean {
    var type: String? = null
    @JvmField
    var data: JSONObject? = null
    var content: Any? = null
    var track: Track? = null

    // Parses the raw data lazily: banners for type "3", goods for everything else
    fun <T> getContentData(): T {
        // Parses only while content is null, so later changes to data are not seen.
        if (content == null) {
            content = when (type) {
                ITEM_TYPE_OLD_GOODS -> JsonUtils.parseObject(data.toString(), GoodsListBean::class.java)
                ITEM_TYPE_BANNER -> JsonUtils.parseObject(data.toString(), GoodsBannerBean::class.java)
                ITEM_TYPE_GOODS_2 -> JsonUtils.parseObject(data.toString(), GoodsListBean::class.java)
                else -> JsonUtils.parseObject(data.toString(), GoodsListBean::class.java)
            }
        }
        // T is erased, so a mismatched T fails only where the result is used.
        @Suppress("UNCHECKED_CAST")
        return content as T
    }

    fun isGoods(): Boolean {
        return type == "8" || type == "2"
    }

    override fun getGoodListBean(): GoodsListBean {
            val contentData = getContentData<GoodsListBean>()
            contentData.track = track
            return contentData
        }

    /**
     * Returns null when type is null or not one of the listed codes.
     */
    fun toTypeEntry(): TypeEntry<*>? {
        when (type) {
            ITEM_TYPE_TITLE -> {
            }
            ITEM_TYPE_OLD_GOODS -> return TypeEntry(getGoodListBean(), type!!.toInt())
            ITEM_TYPE_BANNER -> return TypeEntry(getContentData<Any>(), type!!.toInt())
            ITEM_TYPE_GOODS_2 -> return TypeEntry(getGoodListBean(), type!!.toInt())
            ITEM_TYPE_EMPTY -> {
            }
            ITEM_TYPE_GAME_TAB -> {
            }
            else -> return null
        }
        // Reached only for "6", "5" and "7", and content is not parsed on this path. So type "7"
        // with getContentData never called gives TypeEntry(null, 7).
        return TypeEntry(content, type!!.toInt())
    }

    override fun toString(): String {
        return "GoodsDeliverComponent2{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", track=" + track +
                '}'
    }
}
