/*
 * Fills a FlowLayout with tag chips for one goods list item, taken from the "titleTag" and
 * "safeServiceTag" entries of the item's tagMap. refreshTagItem collects the tags into one list
 * and appends their names to the "goods_tag" statistics argument. It then trims the container's
 * children, reuses the remaining ones by index, inflates any that are missing and passes each one
 * to bindItemData. bindItemData paints the chip background either from a remote image through
 * BackgroundImageCallback or from a mutated gradient shape, then sets the title, its color and an
 * optional icon. Each chip's tag field holds its current image callback, so only the latest load
 * for a reused chip is applied.
 */
package com.gallafen.mall.goods.ui

import com.r2.diablo.arch.component.imageloader.LoadImageCallback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goods.api.GoodsItemDisplayTagInfoStrategy
import com.gallafen.mall.goods.api.bean.GoodsListBean.GoodsTag
import com.gallafen.mall.goods.api.bean.GoodsListBean.GoodsTagStyle
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.gallafen.common.imageloader.ImageHelper
import lib.app.main.R
import com.gallafen.base.common.ColorUtil
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
class SafeTagStrategy : GoodsItemDisplayTagInfoStrategy {

    /**
     * Applies a loaded background bitmap to a tag chip. The chip's layout stores this callback in
     * its tag before the load starts, so the identity check drops results for a chip that has
     * since been rebound to another tag.
     */
    internal class BackgroundImageCallback(private var layout: LinearLayout?, private var view: View?) : LoadImageCallback.SimpleLoadImageCallback() {
        override fun onLoadingComplete(imgUrl: String, bitmap: Bitmap?) {
            if (layout?.tag !== this) {
                return
            }
            if (layout != null) {
                val layoutParams = layout!!.layoutParams
                if (null != layoutParams) {
                    // A chip with an image background is set to 15dp tall once the bitmap arrives.
                    layoutParams.height = DensityUtils.dp2px(15f)
                }
            }
            if (layout != null) {
                layout!!.background = BitmapDrawable(view?.context?.resources, bitmap)
            }
        }
    }

    private fun bindItemData(view: View?, tag: GoodsTag, tagTextSize: Float) {

        val tagItem: LinearLayout? = view?.findViewById<LinearLayout>(R.id.llTag)
        val tagStyle = tag.tagStyle
        if (!TextUtils.isEmpty(tagStyle?.backgroundImageUrl)) {
            val callback = BackgroundImageCallback(tagItem, view)
            tagItem?.tag = callback
            ImageHelper.loadBitmap(tagStyle!!.backgroundImageUrl, callback)
        } else {
            // Clearing the tag makes any image load still pending from an earlier binding of this
            // reused chip fail the identity check and do nothing.
            tagItem?.tag = null
            val gradientDrawable: GradientDrawable?
            gradientDrawable = view?.context?.resources?.let {
                // mutate() gives this chip its own drawable state, so the color and stroke set
                // here do not change other chips loaded from the same resource.
                ResourcesCompat.getDrawable(
                    it,
                    R.drawable.bg_goods_tencent_safe_tag,
                    null
                )
            }?.mutate() as? GradientDrawable
            if (tagStyle?.backgroundRgb != null
                && !TextUtils.isEmpty(tagStyle.backgroundRgb) && gradientDrawable != null
            ) {
                gradientDrawable.setColor(
                    ColorUtil.parseColor(
                        tagStyle.backgroundColor,
                        tag.tagName + "_font",
                        0
                    )
                )
            }
            if (tagStyle?.borderRgb != null
                && !TextUtils.isEmpty(tagStyle.borderRgb) && gradientDrawable != null
            ) {
                gradientDrawable.setStroke(
                    DensityUtils.dp2px(0.5f),
                    ColorUtil.parseColor(
                        tagStyle.backgroundBorderColor,
                        tag.tagName + "_font",
                        0
                    )
                )
            }
            tagItem?.background = gradientDrawable
        }

        val view_title: TextView? = view?.findViewById(R.id.item_title)
        view_title?.setTextSize(COMPLEX_UNIT_DIP, tagTextSize)

        view_title?.text = tag.tagName

        // The color text is alpha followed by rgb, then prefixed with '#': frontA "FF" and
        // frontRgb "112233" give "#FF112233".
        val tagColor = if (tagStyle == null) null else tagStyle.frontA + tagStyle.frontRgb
        if (!TextUtils.isEmpty(tagColor)) {
            val fontColor = ColorUtil.parseColor(
                StringBuilder().append("#").append(tagColor).toString(),
                tag.tagName + "_font",
                0xFFC17325.toInt()
            )
            if (view_title != null) {
                view_title.setTextColor(fontColor)
            }
        }

        val imgTag = view?.findViewById<ImageLoadView>(R.id.item_icon)
        if (!TextUtils.isEmpty(tag.tagImageUrl)
        ) {
            // The icon gets a fixed height of 9dp and a wrap_content width, and adjustViewBounds
            // lets that width follow the image's proportions.
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(9f)
                )
            if (imgTag != null) {
                imgTag.layoutParams = layoutParams
            }
            if (imgTag != null) {
                imgTag.adjustViewBounds = true
            }
            ImageHelper.loadImage(imgTag, tag.tagImageUrl)
            if (imgTag != null) {
                imgTag.visibility = View.VISIBLE
            }
        } else {
            if (imgTag != null) {
                imgTag.visibility = View.GONE
            }
        }
    }

    override fun refreshTagItem(
        tagItemContainer: FlowLayout, iGoodsListBean: IGoodsListBean,
        tagTextSize: Float
    ) {
        val goodListBean = iGoodsListBean.getGoodListBean() ?: return
        if (goodListBean.tagMap == null) { //没有标签  啥也不做
            return
        }
        tagItemContainer.visibility = View.VISIBLE
        val safeList = mutableListOf<GoodsTag>()
        // A titleTag that has an image URL is replaced by a new, unnamed tag that uses the URL as
        // its background image. A tag with a non-empty name is kept whether or not it has a style,
        // and a tag with neither is dropped.
        goodListBean.tagMap?.get("titleTag")?.forEach {
            if (!TextUtils.isEmpty(it.tagImageUrl)) {
                val tag = GoodsTag()
                tag.tagStyle = GoodsTagStyle().apply {
                    backgroundImageUrl = it.tagImageUrl
                }
                safeList.add(tag)
            } else if (!TextUtils.isEmpty(it.tagName) && it.tagStyle != null) {
                safeList.add(it)
            } else if (!TextUtils.isEmpty(it.tagName)) {
                safeList.add(it)
            }
        }
        // safeServiceTag entries are appended without filtering after the title tags, so they are
        // shown last.
        goodListBean.tagMap?.get("safeServiceTag")?.let {
            safeList.addAll(it)
        }


        val statArgs: MutableMap<String, Any?>? = goodListBean.statArgs

        val goodsTag = statArgs?.get("goods_tag")
        // Names are joined with '|', and a missing name becomes an empty segment: names "A" and
        // null give "A|". The result is appended to any existing value, so "x" becomes "x|A|";
        // with an empty list, "x" becomes "x|".
        val strTag = safeList.joinToString(separator = "|", transform = { it.tagName ?: "" })

        statArgs?.put("goods_tag", if (goodsTag != null) "$goodsTag|$strTag" else strTag)

        val childCount = safeList.size

        //没有标签
        if (safeList.isEmpty()) {
            tagItemContainer.removeAllViews()
            return
        }
        tagItemContainer.setModel(3)
        tagItemContainer.setItemSpacing(DensityUtils.dp2px(4f))
        // Surplus children are removed from the end: with 5 children and 3 tags, 2 are removed
        // starting at index 3, and the rest are reused by position below.
        if (tagItemContainer.childCount > childCount) {
            tagItemContainer.removeViews(
                childCount,
                tagItemContainer.childCount - childCount
            )
        }

        safeList.forEachIndexed { index, tag ->
            val itemView = tagItemContainer.getChildAt(index) ?: LayoutInflater.from(tagItemContainer.context)
                .inflate(R.layout.item_goods_tencent_safe_tag, tagItemContainer, false).also {
                    tagItemContainer.addView(it)
                }
            bindItemData(itemView, tag, tagTextSize)
        }
    }
}
