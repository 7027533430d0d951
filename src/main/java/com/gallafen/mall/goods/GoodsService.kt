/*
 * Implements the goods module's IGoodsService. It supplies price and title formatting, the default
 * item show strategy, and pairs of layout id and view holder class for several goods list styles.
 * registerIMChatTopCard wires goods into the IM chat top banner in one call. That call registers a
 * creator that inflates ChatTopGoodsViewHolder under the view type from
 * GoodsChatTopBannerTypeStrategy, together with that strategy, which decodes the banner data. Each
 * method, including those of the anonymous creator and factory, first asks AndroidInstantRuntime
 * whether the $ipChange hook handles its key. If it does, the method returns the dispatched result
 * cast to the declared type; otherwise it runs its own body.
 */
package com.gallafen.mall.goods

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.ui.ChatTopGoodsViewHolder
import com.gallafen.mall.goods.ui.DefaultGoods3ItemShowStrategy
import com.gallafen.mall.goods.ui.GoodsBigImageItemHolder
import com.gallafen.mall.goods.ui.GoodsItemCharacterHolder
import com.gallafen.mall.goods.ui.GoodsItemHolder
import com.gallafen.mall.goods.ui.GoodsItemHolder3
import com.gallafen.mall.goods.ui.GoodsRecommendCardHolder
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.IMChatTopCardCreator
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.goods.util.PriceFormatter
import com.gallafen.library.uikit.richtext.span.TagSpan as RoundedBackgroundSpan
import com.gallafen.base.common.ColorUtils
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator as ViewHolderFactory
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.util.DensityUtils

class GoodsService : IGoodsService {
    companion object {
        // Hot-patch hook, looked up by name at runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    override fun getGoodsPriceStyleString(price: String?, priceUnitSize: Int): SpannableString? {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "688064311")) {
            return ipChangeP!!.`ipc$dispatch`("688064311", arrayOf(this, price, priceUnitSize)) as SpannableString?
        }
        // Both arguments pass straight to PriceFormatter, so null handling and unit sizing follow
        // that formatter.
        return PriceFormatter.format(price, priceUnitSize)
    }

    override fun getDefaultGoodsItemShowStrategy(): GoodsItemShowStrategy {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "1790969419")) {
            return ipChangeP!!.`ipc$dispatch`("1790969419", arrayOf(this)) as GoodsItemShowStrategy
        }
        // A new strategy instance is built on every call rather than shared between callers.
        return DefaultGoods3ItemShowStrategy()
    }

    override fun getItemViewHolder(): Class<*> {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "233510348")) {
            return ipChangeP!!.`ipc$dispatch`("233510348", arrayOf(this)) as Class<*>
        }
        // Returns only the holder class, with no layout id, unlike the Pair getters below.
        return GoodsItemHolder::class.java
    }

    override fun getGoodsBigImageViewHolder(): Pair<Int, Class<out ItemViewHolder<*>>> {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "-1018379826")) {
            return ipChangeP!!
                .`ipc$dispatch`("-1018379826", arrayOf(this)) as Pair<Int, Class<out ItemViewHolder<*>>>
        }
        // The Int is the layout id to inflate and the class is the holder bound to it; this style
        // uses the item_goods_list_tencent layout.
        return LayoutIds.item_goods_list_tencent to GoodsBigImageItemHolder::class.java
    }

    override fun getGoodsCharacterViewHolder3(): Pair<Int, Class<out ItemViewHolder<*>>> {
        val ipChangeP: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChangeP, "1511583681")) {
            return ipChangeP!!
                .`ipc$dispatch`("1511583681", arrayOf(this)) as Pair<Int, Class<out ItemViewHolder<*>>>
        }
        // Here the layout id comes from the holder's own layoutId field rather than from
        // LayoutIds.
        return GoodsItemCharacterHolder.layoutId to GoodsItemCharacterHolder::class.java
    }

    override fun getGoodsViewHolder3(): Pair<Int, Class<out ItemViewHolder<*>>> {
        val ipChange: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "859875520")) {
            return ipChange!!
                .`ipc$dispatch`("859875520", arrayOf(this)) as Pair<Int, Class<out ItemViewHolder<*>>>
        }
        return LayoutIds.item_goods_list_3 to GoodsItemHolder3::class.java
    }

    override fun getRecommendGoodsHolder(
        cardStyle: Boolean?
    ): Pair<Int, Class<out ItemViewHolder<*>>> {
        val ipChange: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "742021593")) {
            return ipChange!!
                .`ipc$dispatch`("742021593", arrayOf(this, cardStyle)) as Pair<Int, Class<out ItemViewHolder<*>>>
        }
        // Only cardStyle == true selects cardLayoutId; false and null both fall to
        // tencentCardLayoutId, and the holder class is the same in every case.
        return (if (cardStyle != true) GoodsRecommendCardHolder.tencentCardLayoutId else
            GoodsRecommendCardHolder.cardLayoutId
            ) to GoodsRecommendCardHolder::class.java
    }

    override fun getSimplifyGoodsTitle(
        goodsTitle: String?,
        firstCategoryName: String?,
        firstCategoryId: String?
    ): SpannableString? {
        val ipChange: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "123674402")) {
            return ipChange!!.`ipc$dispatch`(
                "123674402",
                arrayOf<Any?>(this, goodsTitle, firstCategoryName, firstCategoryId)
            ) as SpannableString?
        }
        // Stays null unless both title and category name are non-empty, so callers must handle
        // null; e.g. title "Shoes" with an empty category name returns null.
        var spannableString: SpannableString? = null
        if (!TextUtils.isEmpty(goodsTitle) && !TextUtils.isEmpty(firstCategoryName)) {
            // The category name is prefixed to the title so the tag span can cover exactly its
            // characters; e.g. category "Food" and title "Tea" give "FoodTea" with the span on
            // indices 0 to 4.
            spannableString = SpannableString("$firstCategoryName$goodsTitle")
            // firstCategoryId is parsed by ColorUtils.parseColor, with 0xFF05B4FF as its second
            // argument; that value is also used directly when the id is null. The remaining
            // arguments are -1 and 4dp converted to pixels.
            val span = RoundedBackgroundSpan(
                firstCategoryName,
                if (firstCategoryId != null) ColorUtils.parseColor(
                    firstCategoryId,
                    0xFF05B4FF.toInt()
                ) else 0xFF05B4FF.toInt(),
                -1,
                DensityUtils.dpToPx(4f)
            )
            // SPAN_INCLUSIVE_EXCLUSIVE grows the span over text inserted at its start but not at
            // its end. The ?: 0 branch cannot run here because the check above already ensured the
            // name is non-empty.
            spannableString.setSpan(span, 0, firstCategoryName?.length ?: 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * 注册TopBanner Card
     */
    override fun registerIMChatTopCard() {
        val ipChange: IpChange? = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "-1990634317")) {
            ipChange!!.`ipc$dispatch`("-1990634317", arrayOf(this))
        } else {
            // When getService yields no IMService, the whole registration is skipped without any
            // error.
            val imService: IMService? = ServiceManager2.getService(IMService::class.java)
            // Registers the creator and a GoodsChatTopBannerTypeStrategy together. The strategy is
            // cast to IChatTopBannerTypeStrategy<GoodsListBean> so its type matches the creator's.
            imService?.registerChatTopBanner(object : IMChatTopCardCreator<GoodsListBean> {
                // This field belongs to the anonymous creator, separate from GoodsService's
                // companion field, and only this object's method reads it.
                @JvmField
                @Transient
                var `$ipChange`: IpChange? = null

                override fun createChatTopCardViewHolder(
                    parentViewGroup: ViewGroup
                ): Pair<Int, ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<GoodsListBean>>>> {
                    val ipChange: IpChange? = `$ipChange`
                    if (AndroidInstantRuntime.support(ipChange, "171522512")) {
                        return ipChange!!.`ipc$dispatch`(
                            "171522512",
                            arrayOf(this, parentViewGroup)
                        ) as Pair<Int, ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<GoodsListBean>>>>
                    }
                    // The view type uses the same constant that the strategy's itemType returns,
                    // keeping decoded banners and this holder factory matched.
                    return Pair(GoodsChatTopBannerTypeStrategy.CHAT_TOP_BANNER_GOODS_TYPE,
                        object: ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<GoodsListBean>>> {
                            // The nested factory has its own hook field, distinct from both the
                            // creator's and the companion's.
                            @JvmField
                            @Transient
                            var `$ipChange`: IpChange? = null

                            override fun create(
                                group: ViewGroup,
                                index: Int
                            ): ItemViewHolder<ChatTopBannerBean<GoodsListBean>> {
                                val ipChange: IpChange? = `$ipChange`
                                if (AndroidInstantRuntime.support(ipChange, "-2097847010")) {
                                    return ipChange!!.`ipc$dispatch`(
                                        "-2097847010",
                                        arrayOf<Any?>(this, group, index)
                                    ) as ItemViewHolder<ChatTopBannerBean<GoodsListBean>>
                                }
                                // Uses parentViewGroup, captured from the enclosing
                                // createChatTopCardViewHolder call, for both the inflater context
                                // and the parent. attachToRoot is false, so the new view comes
                                // back detached for the holder to wrap.
                                val itemView: View = LayoutInflater.from(parentViewGroup.context)
                                    .inflate(ChatTopGoodsViewHolder.cardLayoutRes, parentViewGroup, false)
                                return ChatTopGoodsViewHolder(itemView)
                            }
                        }
                    )
                }
            }, GoodsChatTopBannerTypeStrategy() as IChatTopBannerTypeStrategy<GoodsListBean>)
        }
    }
}
