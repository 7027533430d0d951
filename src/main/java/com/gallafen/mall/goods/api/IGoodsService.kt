/*
 * Defines what the goods module offers other modules: styled spannable price and title text, view
 * holder classes paired with an Int for lists, a default item show strategy, and chat top card
 * registration.
 */
package com.gallafen.mall.goods.api

import android.text.SpannableString

import androidx.annotation.Keep

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

import kotlin.Pair

@Keep
interface IGoodsService {
    fun getGoodsPriceStyleString(price: String?, priceUnitSize: Int): SpannableString?
    fun getSimplifyGoodsTitle(goodsTitle: String?, firstCategoryName: String?, firstCatColor: String?): SpannableString?
    fun getItemViewHolder(): Class<*>
    /**
     * 获取通用的big item
     */
    fun getGoodsBigImageViewHolder(): Pair<Int, Class<out ItemViewHolder<*>>>

    /**
     * 获取通用的文字类型item
     */
    fun getGoodsCharacterViewHolder3(): Pair<Int, Class<out ItemViewHolder<*>>>

    /**
     * 获取通用的三图类型item
     */
    fun getGoodsViewHolder3(): Pair<Int, Class<out ItemViewHolder<*>>>

    /**
     * cardStyle is nullable, so callers may pass null as well as true or false; which holder each
     * value yields is up to the implementation.
     */
    fun getRecommendGoodsHolder(cardStyle: Boolean?): Pair<Int, Class<out ItemViewHolder<*>>>


    /**
     * 创建商品默认标签的
     */
    fun getDefaultGoodsItemShowStrategy(): GoodsItemShowStrategy


    /**
     * 注册商品聊天顶部的卡片
     */
    fun registerIMChatTopCard()
}
