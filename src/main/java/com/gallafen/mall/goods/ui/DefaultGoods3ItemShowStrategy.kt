/*
 * Fills the tag row of a goods list item: it hides the find-similar text and builds one styled tag
 * view per tag inside a FlowLayout. refreshTagItem reads the tags stored in tagMap under
 * GoodsItemHolder3.safeServiceTagKey. It appends their names to the bean's "goods_tag" stat value,
 * reuses or trims the existing child views, and passes each tag to bindItemData. A tag with a
 * background image URL loads a bitmap asynchronously. Its BitmapBackgroundCallback is stored as
 * the tag layout's view tag, so a result that arrives after the view was rebound is dropped.
 * goodsStatus and priceCut do nothing past the dispatch check.
 */
package com.gallafen.mall.goods.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.gallafen.common.imageloader.ImageHelper
import app.store.mall.goods.R
import app.store.mall.util.ColorHelper
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.r2.diablo.arch.library.base.util.DensityUtils

class DefaultGoods3ItemShowStrategy : GoodsItemShowStrategy {

    /**
     * Carries the target layout and item view for one background image request. The instance
     * itself serves as the token that is compared with layout.tag when the bitmap arrives.
     */
    private class BitmapBackgroundCallback(private val layout: LinearLayout?, private val view: View?) : LoadImageCallback.SimpleLoadImageCallback() {
        companion object {
            /**
             * When this is set and AndroidInstantRuntime reports support for a method's key, the
             * call is forwarded here and the method body is skipped.
             */
            var ipChange: IpChange? = null
        }

        override fun onLoadingComplete(url: String?, bitmap: Bitmap?) {
            if (AndroidInstantRuntime.support(ipChange, "695235157")) {
                ipChange?.`ipc$dispatch`("695235157", arrayOf(this, url, bitmap))
                return
            }
            // Stale results are ignored: bindItemData replaces the tag with a newer callback or
            // with null when the view is rebound. A null layout also returns here, because its tag
            // reads as null.
            if (layout?.tag !== this) {
                return
            }

            layout?.let {
                // 加载成功，修正高度
                val layoutParams = layout.layoutParams
                // The 13dp height is written into the existing params. If the layout has no params
                // yet, the height is left alone.
                layoutParams?.apply {
                    this.height = DensityUtils.dpToPx(13f)
                }
            }

            // 成功就用服务端下发的资源
            layout?.let {
                // The resources come from the item view, so the drawable is scaled for the screen
                // density.
                it.background = BitmapDrawable(view?.context?.resources, bitmap)
            }
        }
    }

    companion object {
        /**
         * Same role as the callback's ipChange: each overridden method checks it first and
         * forwards the call when the runtime supports the key.
         */
        var ipChange: IpChange? = null
    }

    /**
     * If the layout has no tvFindSimilarity view, nothing happens.
     */
    override fun initFindSimilarity(itemView: View, iGoodsListBean: IGoodsListBean) {

        if (AndroidInstantRuntime.support(ipChange, "-1528734683")) {
            ipChange?.`ipc$dispatch`("-1528734683", arrayOf(this, itemView, iGoodsListBean))
            return
        }

        val tvFindSimilarity = itemView.findViewById<TextView>(R.id.tvFindSimilarity)
        tvFindSimilarity?.apply {
            visibility = View.GONE
        }
    }

    override fun refreshTagItem(itemView: View, iGoodsListBean: IGoodsListBean, tagTextSize: Float) {

        if (AndroidInstantRuntime.support(ipChange, "1282145333")) {
            ipChange?.`ipc$dispatch`("1282145333", arrayOf(this, itemView, iGoodsListBean, tagTextSize))
            return
        }

        // A missing bean returns before any view changes, so the tag group keeps what the previous
        // bind left.
        val goodListBean = iGoodsListBean.getGoodListBean() ?: return

        // With no tagMap the group is hidden, so a recycled view does not show old tags.
        if (goodListBean.tagMap == null) {
            itemView.findViewById<View>(R.id.tag_group)?.visibility = View.GONE
            return
        }

        // From here on, the item view must contain a FlowLayout with id tag_group.
        val tagGroup: FlowLayout = itemView.findViewById<View>(R.id.tag_group) as FlowLayout
        tagGroup.visibility = View.VISIBLE

        // 标签埋点
        val goodsTagListMain = goodListBean.tagMap?.get(GoodsItemHolder3.safeServiceTagKey)
        // The stat is written before the empty check, and only when there are tags. Example:
        // goods_tag "x" with tags A and B becomes "x|A|B"; with no prior value it becomes "A|B".
        val statArgs = goodListBean.statArgs
        val originTagInfo = statArgs?.get("goods_tag")
        val safeTagStr = goodsTagListMain?.joinToString(separator = "|") { tag -> tag.tagName }
        if (!safeTagStr.isNullOrEmpty()) {
            statArgs?.put("goods_tag", if (originTagInfo != null) "$originTagInfo|$safeTagStr" else safeTagStr)
        }

        // A missing or empty list under the key removes all children but leaves the group visible.
        if (goodsTagListMain.isNullOrEmpty()) {
            tagGroup.removeAllViews()
            return
        }

        tagGroup.setModel(3)
        tagGroup.setItemSpacing(DensityUtils.dpToPx(6f))


        val targetSize = goodsTagListMain.size
        // Example: 5 children and 3 tags removes children 3 and 4, then rebinds 0 to 2. With 1
        // child and 3 tags, child 0 is rebound and two views are inflated and appended. Children
        // are always appended in order, so index i has a view exactly when i is below childCount.
        if (tagGroup.childCount > targetSize) {
            tagGroup.removeViews(targetSize, tagGroup.childCount - targetSize)
        }
        for ((i, itemData) in goodsTagListMain.withIndex()) {
            var tagItemView: View?
            if (tagGroup.getChildAt(i) == null) {
                // The parent is passed so the inflated layout params apply, but attachToRoot is
                // false because addView attaches it next.
                tagItemView = LayoutInflater.from(itemView.context).inflate(R.layout.item_goods3_tag, tagGroup, false)
                tagGroup.addView(tagItemView)
            } else {
                tagItemView = tagGroup.getChildAt(i)
            }
            bindItemData(tagItemView, itemData, tagTextSize)
        }

    }

    /**
     * Styles one tag view: its background, title size and colour, and optional icon. Each branch
     * sets or clears the view tag, so a reused view cannot receive a bitmap meant for an earlier
     * tag.
     */
    private fun bindItemData(view: View?, itemData: GoodsListBean.GoodsTag, tagTextSize: Float) {

        if (AndroidInstantRuntime.support(ipChange, "-1733384074")) {
            ipChange?.`ipc$dispatch`("-1733384074", arrayOf(this, view, itemData, tagTextSize))
            return
        }

        val tagLayout = view?.findViewById<View>(R.id.llTag) as LinearLayout?
        if (!TextUtils.isEmpty(itemData.tagStyle?.backgroundImageUrl)) {
            val callback = BitmapBackgroundCallback(tagLayout, view)
            // The tag is set before the load starts, so the callback's identity check can match
            // it.
            tagLayout?.tag = callback
            ImageHelper.loadBitmap(itemData.tagStyle?.backgroundImageUrl, callback)
        } else {
            // Clearing the tag makes any pending bitmap load for this view discard its result.
            tagLayout?.tag = null
            // 服务端下默认样式时，有色拿色，无色拿默认色
            val backDrawable = view?.context?.resources?.getDrawable(R.drawable.bg_goods_list3_safe_tag)?.mutate()
            // If the resource is not a GradientDrawable, no tint is applied and the layout
            // background becomes null.
            val shapeDrawable: GradientDrawable? = backDrawable as? GradientDrawable
            itemData.tagStyle?.let { style: GoodsListBean.GoodsTagStyle ->
                style.backgroundRgb?.let { backgroundRgb ->
                    if (!TextUtils.isEmpty(backgroundRgb)) {
                        // A non-empty backgroundRgb decides whether to tint. The colour itself is
                        // resolved from backgroundColor, with 0 used when it cannot be resolved.
                        shapeDrawable?.setColor(ColorHelper.resolveColor(style.backgroundColor, itemData.tagName + "_font", 0))
                    }
                }
            }

            // 服务端边框颜色
            itemData.tagStyle?.let { style: GoodsListBean.GoodsTagStyle ->
                style.borderRgb?.let { borderRgb ->
                    if (!TextUtils.isEmpty(borderRgb)) {
                        // The stroke is 0.5dp wide. It follows the same pattern: borderRgb gates
                        // it, and the colour comes from backgroundBorderColor with 0 as the
                        // fallback.
                        shapeDrawable?.setStroke(DensityUtils.dpToPx(0.5f),
                            ColorHelper.resolveColor(style.backgroundBorderColor, itemData.tagName + "_font", 0))
                    }
                }
            }
            tagLayout?.background = shapeDrawable
        }

        val goodsTagName = view?.findViewById<View>(R.id.item_title) as TextView?
        goodsTagName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize)
        goodsTagName?.text = itemData.tagName

        var frontStr: String? = null
        if (itemData.tagStyle != null) {
            // frontA is followed by frontRgb; for example, "FF" and "C17325" give "#FFC17325".
            // 0xFFC17325 is used when that string cannot be resolved.
            frontStr = itemData.tagStyle.frontA + itemData.tagStyle.frontRgb
        }
        // When the string is empty, the title keeps whatever colour it already had.
        if (!TextUtils.isEmpty(frontStr)) {
            val textColor = ColorHelper.resolveColor("#$frontStr", itemData.tagName + "_font", 0xFFC17325.toInt())
            goodsTagName?.setTextColor(textColor)
        }

        val tagIcon = view?.findViewById<View>(R.id.item_icon) as ImageLoadView?

        if (!TextUtils.isEmpty(itemData.tagImageUrl)) {
            // The icon is 9dp tall, and adjustViewBounds lets its width follow the image's aspect
            // ratio.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(9f))
            tagIcon?.setLayoutParams(layoutParams)
            tagIcon?.setAdjustViewBounds(true)
            ImageHelper.load(tagIcon, itemData.tagImageUrl)
            tagIcon?.setVisibility(View.VISIBLE)
        } else {
            tagIcon?.setVisibility(View.GONE);
        }
    }


    /**
     * Has no effect beyond the dispatch check.
     */
    override fun goodsStatus(itemView: View, iGoodsListBean: IGoodsListBean) {

        if (AndroidInstantRuntime.support(ipChange, "-389659129")) {
            ipChange?.`ipc$dispatch`("-389659129", arrayOf(this, itemView, iGoodsListBean))
            return
        }
    }

    /**
     * Has no effect beyond the dispatch check.
     */
    override fun priceCut(itemView: View, iGoodsListBean: IGoodsListBean) {

        if (AndroidInstantRuntime.support(ipChange, "-1907651918")) {
            ipChange?.`ipc$dispatch`("-1907651918", arrayOf(this, itemView, iGoodsListBean))
            return
        }
    }
}
