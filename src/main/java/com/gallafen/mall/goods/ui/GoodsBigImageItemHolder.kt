/*
 * Binds one goods entry in a large-image list layout, filling the image, title, price, discount,
 * feature, seller, safety, sell-point, value and description views from the item's GoodsListBean.
 * bindData picks a show strategy once, recreates the two tag strategies, stores the bean and then
 * runs bindGoods, which calls the refresh helpers in a fixed order. Item clicks and exposure are
 * forwarded to the listener only when it implements IViewholderItemCallback. Views are reused
 * across binds, so each helper overwrites or resets what it touches. The description background
 * load checks that its bean is still bound before applying the bitmap.
 */
package com.gallafen.mall.goods.ui

import com.r2.diablo.arch.component.imageloader.LoadImageCallback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.GoodsItemShowStrategyProvider
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import shared.mall.goods.list.Refreshable
import com.gallafen.mall.goods.util.PriceFormatter
import shared.mall.goods.res.R
import com.gallafen.library.uikit.richtext.span.TagSpan
import com.gallafen.base.common.ColorUtils
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.util.DensityUtils

class GoodsBigImageItemHolder(itemView: View) :
    LogViewHolder<IGoodsListBean>(itemView), Refreshable<IGoodsListBean> {

    private val titleView: TextView = helper.getView(R.id.tv_title)
    private val favoriteView: TextView = helper.view.findViewById(R.id.tv_favorite)
    private val featureView: TextView = helper.getView(R.id.feature_group)
    private val tagGroup: FlowLayout = helper.getView(R.id.tag_group)
    private val sellPointGroup: FlowLayout = helper.getView(R.id.sell_point_group)
    private val descriptionView = helper.getView<TextView>(R.id.description)
    /**
     * 控制宝贝item展示的策略接口
     */
    private var showStrategy: GoodsItemShowStrategy? = null

    /**
     * Bean of the current bind. The click and exposure callbacks read this field when they fire,
     * so they report whichever item is bound at that moment.
     */
    private var goodsBean: GoodsListBean? = null

    override fun bindData(data: IGoodsListBean?) {
        super.bindData(data)
        // The show strategy is chosen only on the first bind and then kept: the listener's own
        // strategy if the listener is a GoodsItemShowStrategyProvider, otherwise
        // DefaultGoods3ItemShowStrategy.
        if (showStrategy == null) {
            showStrategy = getListener().let {
                if (it is GoodsItemShowStrategyProvider) {
                    it.providesGoodsItemShowStrategy()
                } else {
                    DefaultGoods3ItemShowStrategy()
                }
            }
        }
        // Both tag strategies are replaced on every bind, before bindGoods calls them through
        // these nullable fields.
        sellPointInfoStrategy = SellPointInfoStrategy()
        safeTagStrategy = SafeTagStrategy()

        // A null item leaves goodsBean and all views as the previous bind left them.
        data?.also {
            goodsBean = it.getGoodListBean()
            bindGoods(it)
        }
    }

    private var sellPointInfoStrategy: SellPointInfoStrategy? = null

    private var safeTagStrategy: SafeTagStrategy? = null

    private fun bindGoods(bean: IGoodsListBean) {
        // An item without a GoodsListBean binds nothing, although bindData has already set
        // goodsBean to that null.
        val goodsListBean = bean.getGoodListBean() ?: return
        val tagBean = goodsListBean

        // 商品图片
        refreshImage(tagBean)
        // 商品标题
        refreshTitle(tagBean)
        // 商品价格
        refreshPriceAndDiscount(tagBean)
        //商品埋点参数
        refreshFeatureTags(tagBean)
        // Must run after refreshFeatureTags, because it reads the text that call just wrote. Each
        // run of spaces becomes "|", so "S1 Hot " is stored as "S1|Hot|".
        tagBean.putStatArg("goods_tag", featureView.text.toString().replace(" +".toRegex(), "|"))
        //保障信息
        safeTagStrategy?.refreshTagItem(tagGroup, bean, 11f)
        //卖点信息
        sellPointInfoStrategy?.refreshTagItem(sellPointGroup, bean, 12f)
        //降价信息
        showStrategy?.priceCut(itemView, bean)
        //商品状态
        showStrategy?.goodsStatus(itemView, bean)
        //商品相似度
        showStrategy?.initFindSimilarity(itemView, bean)
        helper.view.setOnClickListener {
            (getListener() as? IViewholderItemCallback)?.gotoGoodsDetail(goodsBean, position())
        }
        refreshSellerTags(tagBean)
        refreshDescription(tagBean)
        // Posted to the favorite view's queue, so the value text is written after bindGoods
        // returns rather than during it.
        favoriteView.post { refreshValueTag(tagBean) }
    }

    /**
     * Refreshing re-reports exposure only; nothing is rebound.
     */
    override fun refresh() {
        onExposed()
    }

    override fun onExposed() {
        super.onExposed()
        (getListener() as? IViewholderItemCallback)?.exposure(goodsBean, position())
    }

    /**
     * Builds a space-separated feature line: at most one "gameServer" property value first, then
     * every non-empty featureTag name, each followed by a space.
     */
    private fun refreshFeatureTags(goodsBean: GoodsListBean) {
        val sb = StringBuilder()
        goodsBean.keyProperties?.takeIf { it.isNotEmpty() }?.run {
            for (prop in this) {
                // Only the first tag of each property is tested, and the loop stops at the first
                // match. Properties tagged ["gameServer"] with value "S1", plus featureTag names
                // "Hot" and "", give "S1 Hot ".
                if (prop?.property?.propertyTags?.takeIf { it.isNotEmpty() }?.first() == "gameServer") {
                    sb.append(prop.propertyValue.value).append(" ")
                    break
                }
            }

        }

        goodsBean.tagMap?.get("featureTag")?.also {
            if (it.isEmpty()) {
                return@also
            }
            for (tag in it) {
                if (tag == null || TextUtils.isEmpty(tag.tagName)) {
                    continue
                }
                sb.append(tag.tagName).append(" ")
            }
        }
        featureView.text = sb.toString()
    }

    /**
     * Fills tv_seller_tag with seller tags, then an optional shop-link tag with an entry icon. The
     * view is hidden when both lists are null or empty.
     */
    private fun refreshSellerTags(bean: GoodsListBean) {
        val sellerTags = bean.tagMap?.get(GoodsItemHolder3.sellerTagKey)
        val shopLinks = bean.tagMap?.get(GoodsItemHolder3.shopLinkKey)
        val tvSellerTag = helper.getView<TextView>(R.id.tv_seller_tag)

        if ((sellerTags.isNullOrEmpty() && shopLinks.isNullOrEmpty())) {
            tvSellerTag.visibility = View.GONE
            return
        }
        val tipsSb = SpannableStringBuilder("")
        sellerTags?.forEach { tag ->
            val sps = SpannableString(tag.tagName).apply {
                // With a style, the text color comes from ColorUtils.parseColor with color_text_3
                // as its fallback; without one, color_text_3 is used directly. The background is
                // color_bg_2 either way.
                val styleSpan = if (tag.tagStyle != null) {
                    TagSpan(
                        tag.tagName, ContextCompat.getColor(context, R.color.color_bg_2),
                        ColorUtils.parseColor(
                            tag.tagStyle.frontColor,
                            ContextCompat.getColor(context, R.color.color_text_3)
                        ),
                        DensityUtils.dpToPx(2f).toFloat()
                    )
                } else {
                    TagSpan(
                        tag.tagName, ContextCompat.getColor(context, R.color.color_bg_2),
                        ContextCompat.getColor(context, R.color.color_text_3),
                        DensityUtils.dpToPx(2f).toFloat()
                    )
                }

                setSpan(styleSpan, 0, tag.tagName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tipsSb.append(sps).append(" ")
        }

        // The holder is reused, so a shop click left by a previous item is cleared before this
        // item may set its own.
        tvSellerTag.setOnClickListener(null)
        tvSellerTag.isClickable = false
        // Only the first shop link counts, and only if its name is non-empty. Clicking it notifies
        // clickInShop and then navigates to its jumpLink.
        val shopLink = shopLinks?.firstOrNull()
        if (shopLink != null) {
            if (!TextUtils.isEmpty(shopLink.tagName)) {
                tvSellerTag.setOnClickListener { v ->
                    // 店铺点击事件
                    (getListener() as? IViewholderItemCallback)?.clickInShop(goodsBean, position())
                    Router.navigate(shopLink.jumpLink, null) // 跳转到店铺页面
                }
                val sps = SpannableString(shopLink.tagName).apply {
                    // Without a tag style the string "#8D9199" is parsed; 0xFF8D9199 is also the
                    // fallback when a style color cannot be parsed.
                    val styleSpan = TagSpan(
                        shopLink.tagName,
                        ContextCompat.getColor(context, R.color.color_bg_2),
                        ColorUtils.parseColor(
                            if (shopLink.tagStyle != null) shopLink.tagStyle.frontColor else "#8D9199",
                            0xFF8D9199.toInt()
                        ),
                        DensityUtils.dpToPx(2f).toFloat()
                    )
                    setSpan(styleSpan, 0, shopLink.tagName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tipsSb.append(sps)
                // 入店图片
                val drawable = AppCompatResources.getDrawable(context, R.drawable.goods_shop_enter)
                // The icon is bounded to 6dp by 12dp. Its TagSpan covers only the first of the two
                // spaces appended after the shop name.
                drawable?.setBounds(0, 0, DensityUtils.dpToPxInt(6f), DensityUtils.dpToPxInt(12f))
                val span1 = DensityUtils.dpToPx(8f).let {
                    TagSpan(drawable, it.toFloat(), 0f, 0f, -3)
                }
                // custom tag : whitespace between text and end drawable
                val sps2 = SpannableString("  ").apply {
                    setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                tipsSb.append(sps2)
            }
        }

        // tipsSb can still be empty here, for example when seller tags are absent and the only
        // shop link has an empty name.
        if (tipsSb.isNotEmpty()) {
            tvSellerTag.text = tipsSb
            tvSellerTag.visibility = View.VISIBLE
        } else {
            tvSellerTag.visibility = View.GONE
        }
    }


    /**
     * Visited items (hasVisit true) get goods_title_visit. A null bean clears the title and uses
     * the normal color.
     */
    private fun refreshTitle(bean: GoodsListBean?) {
        titleView.text = bean?.title
        titleView.setTextColor(
            context.resources.getColor(
                if (bean?.hasVisit == true) R.color.goods_title_visit else R.color.goods_title_normal
            )
        )
    }

    /**
     * Runs from a post, so it first clears the text and then writes the joined valuableTag names.
     */
    private fun refreshValueTag(bean: GoodsListBean?) {
        favoriteView.text = null
        val tagMap = bean?.tagMap ?: return
        val valueGroup = tagMap["valuableTag"]
        // No tag map, a missing "valuableTag" entry or an empty list leaves the text cleared.
        // Tags "A" and "B" show as "A B".
        if (valueGroup != null && valueGroup.isEmpty()) {
            return
        }
        val tagText = valueGroup?.joinToString(" ") {
            it.tagName
        }
        favoriteView.text = tagText
    }


    private fun refreshPriceAndDiscount(bean: GoodsListBean) {
        // An empty price clears the price text.
        if (!TextUtils.isEmpty(bean.price)) {
            helper.getView<TextView>(R.id.tv_price).let {
                it.text = PriceFormatter.format(bean.price, 14)
            }
        } else {
            helper.getView<TextView>(R.id.tv_price).text = ""
        }

        // The discount is shown only when isSuccess is "1" and labelList has an entry, and then
        // only its first label is used. Every other case hides the view.
        bean.goodsDiscount?.takeIf {
            "1" == it.isSuccess
        }?.let {
            if (it.labelList.isNullOrEmpty()) {
                helper.setVisible(R.id.discount, false)
            } else {
                helper.setVisible(R.id.discount, true)
                helper.setText(R.id.discount, it.labelList.first())
            }
        } ?: helper.setVisible(R.id.discount, false)
    }

    /**
     * Records the bean the description was last bound for, so the background callback can drop
     * results for a bean that is no longer bound.
     */
    private var descriptionBindBean: GoodsListBean? = null

    private fun refreshDescription(bean: GoodsListBean?) {
        descriptionBindBean = bean
        // Visibility changes only for a non-null description; a null description keeps the
        // previous visibility.
        bean?.description?.also {
            if (it.isNotEmpty()) {
                descriptionView.visibility = View.VISIBLE
            } else {
                descriptionView.visibility = View.GONE
            }
        }
        // The description is parsed as HTML, with null replaced by "" first.
        descriptionView.text = Html.fromHtml(bean?.description ?: "")
        val tagMap = bean?.tagMap ?: return
        val sellerDescription = tagMap["sellerDescription"]
        if (sellerDescription.isNullOrEmpty()) {
            return
        }
        val tag = sellerDescription.first() ?: return

        // The color is frontA followed by frontRgb: "FF" and "C2C5CC" give "#FFC2C5CC".
        // parseColorWithKey falls back to 0xFFC2C5CC.
        val colorStr = tag.tagStyle?.run {
            "$frontA$frontRgb"
        }
        if (!TextUtils.isEmpty(colorStr)) {
            val color = ColorUtils.parseColorWithKey("#$colorStr", "${tag.tagName}_font", 0xFFC2C5CC.toInt())
            descriptionView.setTextColor(color)
        }
        val bgUrl = tag.tagStyle?.backgroundImageUrl ?: return

        ImageHelper.loadBitmap(bgUrl, object : LoadImageCallback.SimpleLoadImageCallback() {
            override fun onLoadingComplete(url: String?, bitmap: Bitmap?) {
                // If the holder was rebound to another bean during the load, this result is
                // ignored. Otherwise the view gets a 30dp height and the bitmap as its background.
                if (descriptionBindBean !== bean) return
                descriptionView.layoutParams?.height =
                    DensityUtils.dpToPxInt(30f)
                descriptionView.background =
                    BitmapDrawable(context?.resources, bitmap)
            }
        })
    }

    /**
     * Shows only the first image, and hides the view when the image list is null or empty.
     */
    private fun refreshImage(bean: GoodsListBean?) {
        val imageView = helper.getView<ImageView>(R.id.image_goods)
        val images = bean?.images ?: ArrayList()
        if (images.isNotEmpty()) {
            helper.getView<View>(R.id.image_goods).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.image_goods).visibility = View.GONE
            return
        }
        // Source preference is originImage, then fixedWapThumbnail, then wapThumbnail, each passed
        // through toValidImageUrl.
        val image = images.first().let {
            if (!it.originImage.isNullOrEmpty()) {
                toValidImageUrl(it.originImage)
            } else if (!it.fixedWapThumbnail.isNullOrEmpty()) {
                toValidImageUrl(it.fixedWapThumbnail)
            } else {
                toValidImageUrl(it.wapThumbnail)
            }
        }
        // The resolved URL is kept in the view's tag, so a rebind with the same URL skips
        // reloading. A new URL loads with big_image_placeholder.
        if (imageView.tag == null || imageView.tag != image) {
            ImageHelper.apply {
                val options = newOptions().placeholder(R.drawable.big_image_placeholder)
                loadImage(imageView, image, options)
            }
            imageView.tag = image
        }
    }

    /**
     * Null or empty input gives null, and a value starting with "http" is returned unchanged. Any
     * other value gives an empty string.
     */
    private fun toValidImageUrl(url: String?): String? {
        return if (TextUtils.isEmpty(url)) {
            null
        } else {
            if (url!!.startsWith("http")) url else ""
        }
    }

}
