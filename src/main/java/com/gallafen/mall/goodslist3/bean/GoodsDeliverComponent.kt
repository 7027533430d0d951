/*
 * Holds one special entry of the goods list, built from a JSON object: type and, for goods cards,
 * subType decide which class the raw data is parsed into. The parsed value is cached in content,
 * so each parse path runs only while content is null. toTypeEntry turns the entry into a HomeItem
 * whose integer view type comes from the string constants below, and goods cards are read through
 * getGoodListBean, which attaches this entry's track. Set type, subType and data before the first
 * read of content, because a value already in content skips parsing.
 */
package com.gallafen.mall.goodslist3.bean

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject
import com.gallafen.common.bean.Track
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.GoodsRecommendCardData
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.goodslist3.DeliverCompSubType
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * 为列表添加的特殊组件的item
 */
@Keep
class GoodsDeliverComponent @JvmOverloads constructor(
    override var isSelected: Boolean = false,
    override var selectEnable: Boolean = false
) : IGoodsListBean {

    /**
     * Read only when type is ITEM_TYPE_GOODS_2, where it is compared with the DeliverCompSubType
     * type values to pick the card layout.
     */
    var subType: Int? = null

    var type: String? = null
        set(value) {
            field=value
        }

    /**
     * Lazy cache of the parsed data; once it is non-null, changing data or type does not cause a
     * new parse.
     */
    var content: Any?=null
        get() {
            return field
        }
        set(value) {
            field=value
        }

    /**
     * Parses data into T only while content is null; with the reified type, a cached value of
     * another class makes the cast return null rather than throw.
     */
    inline fun <reified T:Any> getContentDataByType(): T? {
        content?: run {
            content = JsonUtils.fromJson(data.toString(), T::class.java)
        }
        val t : T ?=content as? T
        return t
    }

    /**
     * For the goods type, all three known subtypes parse into GoodsListBean, while unknown
     * subtypes and other types leave content null, so a later call tries to parse again.
     */
    fun <T> getContentData(): T? {
        content ?: run {
            content =  when (type) {
                ITEM_TYPE_BANNER -> {
                    JsonUtils.fromJson(data.toString(), CommonBannerInfo::class.java)
                }
                ITEM_TYPE_GOODS_2 -> {

                    when (subType) {
                        DeliverCompSubType.GOODS_CARD_NORMAL.type -> {
                            JsonUtils.fromJson(data.toString(), GoodsListBean::class.java)
                        }
                        DeliverCompSubType.GOODS_CARD_OF_CHARACTER.type -> {
                            JsonUtils.fromJson(data.toString(), GoodsListBean::class.java)
                        }
                        DeliverCompSubType.GOODS_CARD_OF_TENCENT.type -> {
                            JsonUtils.fromJson(data.toString(), GoodsListBean::class.java)
                        }
                        else -> null
                    }

                }
                else -> null
            }
        }
        val t : T ?=content as? T
        return t
    }


    /**
     * Raw payload; every parse path passes data.toString() to JsonUtils.
     */
    var data: JSONObject? = null

    /**
     * Copied onto the GoodsListBean returned by getGoodListBean.
     */
    var track: Track? = null

    val isGoods: Boolean
        get() = type == ITEM_TYPE_GOODS_2 || type == ITEM_TYPE_GOODS_CHARACTER

    /**
     * Never returns null: without parsed content it returns a new GoodsListBean, which carries no
     * track.
     */
    override fun getGoodListBean(): GoodsListBean {
            val goodsListBean = getContentData<GoodsListBean>()
            goodsListBean?.apply {
                this.track = this@GoodsDeliverComponent.track
            }
            return goodsListBean ?: GoodsListBean()
        }

    /**
     * Returns null for unhandled types and for goods entries with an unknown subType. For example,
     * type "8" with GOODS_CARD_OF_TENCENT gives view type 10014, while GOODS_CARD_NORMAL keeps 8.
     */
    fun toTypeEntry(): HomeItem<*>? {
        when (type) {
            ITEM_TYPE_GOODS_2 -> {
                when (subType) {
                    DeliverCompSubType.GOODS_CARD_NORMAL.type -> {
                        return HomeItem(
                            getGoodListBean(),
                            type!!.toInt()
                        )
                    }
                    DeliverCompSubType.GOODS_CARD_OF_CHARACTER.type -> {
                        return HomeItem(
                            getGoodListBean(),
                            ITEM_TYPE_GOODS_CHARACTER.toInt()
                        )
                    }
                    DeliverCompSubType.GOODS_CARD_OF_TENCENT.type -> {
                        return HomeItem(
                            getGoodListBean(),
                            ITEM_TYPE_GOODS_TENCENT.toInt()
                        )
                    }
                    else -> {
                        return null
                    }
                }
            }
            // If content already holds another class, the HomeItem is built with null data.
            ITEM_TYPE_HOT_SEARCH_TIPS -> {
                content?: run {
                    content = JsonUtils.fromJson(data.toString(), GoodsSearchTipsResult::class.java)
                }
                return HomeItem(
                    content as? GoodsSearchTipsResult,
                    ITEM_TYPE_HOT_SEARCH_TIPS.toInt()
                )
            }
            ITEM_TYPE_HOT_SEARCH_MUTABLE_TIPS -> {
                content?: run {
                    content = JsonUtils.fromJson(data.toString(), GoodsSearchTipsResult::class.java)
                }
                return HomeItem(
                    content as? GoodsSearchTipsResult,
                    ITEM_TYPE_HOT_SEARCH_MUTABLE_TIPS.toInt()
                )
            }
            // Content here is a CommonBannerInfo parsed by getContentData.
            ITEM_TYPE_BANNER -> {
                return HomeItem(
                    getContentData<Any>(),
                    type!!.toInt()
                )
            }
            ITEM_TYPE_RECOMMEND_GOODS -> {
                content?: run {
                    content = JsonUtils.fromJson(data.toString(), GoodsRecommendCardData::class.java)
                }
                return HomeItem(
                    content as? GoodsRecommendCardData,
                    ITEM_TYPE_RECOMMEND_GOODS.toInt()
                )
            }
            // These types pass content through without parsing data, so content must already have
            // been set directly.
            ITEM_TYPE_EMPTY_LESS_KEYWORD,
            ITEM_TYPE_EMPTY_LESS_CATEGORY,
            ITEM_TYPE_GAME_TAB -> {
                return HomeItem(content, type!!.toInt())
            }

            else -> {
                return null
            }
        }
    }

    override fun toString(): String {
        return "GoodsDeliverComponent2{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", track=" + track +
                '}'
    }


}

/**
 * Each value is also turned into an integer view type with toInt in toTypeEntry, so it must stay a
 * numeric string that differs from the others.
 */
const val ITEM_TYPE_GOODS_2 = "8"// 游戏卖号组件信息
const val ITEM_TYPE_BANNER = "3"

const val ITEM_TYPE_RECOMMEND_GOODS = "10"
const val ITEM_TYPE_GAME_TAB = "10007"

const val ITEM_TYPE_HOT_SEARCH_TIPS = "10009"
const val ITEM_TYPE_HOT_SEARCH_MUTABLE_TIPS = "10010"
const val ITEM_TYPE_EMPTY = "10005"
const val ITEM_TYPE_EMPTY_LESS_KEYWORD = "10011"
const val ITEM_TYPE_EMPTY_LESS_CATEGORY = "10012"

const val ITEM_TYPE_GOODS_CHARACTER = "10013"
const val ITEM_TYPE_GOODS_TENCENT = "10014"
