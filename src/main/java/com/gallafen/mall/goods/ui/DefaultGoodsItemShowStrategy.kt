/*
 * Fills the tag row of a goods list item for another list style. It combines the bean's safeBuyTag
 * and tagList into one ordered list and binds each entry to a reused or newly inflated child of a
 * FlowLayout. Entries are bound by runtime type: SafeBuyTag goes to bindSafeBuyData and GoodsTag
 * goes to bindItemData. The find-similar text is always hidden, and goodsStatus and priceCut do
 * nothing past the dispatch check.
 */
package com.gallafen.mall.goods.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.gallafen.common.imageloader.ImageHelper
import app.store.mall.goods.R
import app.store.mall.util.ColorHelper
import com.r2.diablo.arch.library.base.util.DensityUtils

class DefaultGoodsItemShowStrategy : GoodsItemShowStrategy {

    /**
     * A scratch list that refreshTagItem clears and refills on every call, holding SafeBuyTag and
     * GoodsTag objects. Its contents are only meaningful during one call on this instance.
     */
    val mTagDataList = arrayListOf<Any>()

    companion object {
        var ipChange: IpChange? = null
    }

    override fun initFindSimilarity(itemView: View, iGoodsListBean: IGoodsListBean) {
        if (AndroidInstantRuntime.support(ipChange, "2142210186")) {
            ipChange?.`ipc$dispatch`("2142210186", arrayOf(this, itemView, iGoodsListBean))
            return
        }

        val tvFindSimilarity = itemView.findViewById<TextView>(R.id.tvFindSimilarity)
        tvFindSimilarity?.apply {
            visibility = View.GONE
        }
    }

    override fun refreshTagItem(itemView: View, iGoodsListBean: IGoodsListBean, tagTextSize: Float) {
        if (AndroidInstantRuntime.support(ipChange, "24818160")) {
            ipChange?.`ipc$dispatch`("24818160", arrayOf(this, itemView, iGoodsListBean, tagTextSize))
            return
        }

        // A missing bean returns before the group's visibility or children are touched.
        val goodListBean = iGoodsListBean.getGoodListBean() ?: return
        val tagGroup: FlowLayout = itemView.findViewById<View>(R.id.tag_group) as FlowLayout
        tagGroup.visibility = View.VISIBLE

        //组合tag
        mTagDataList.clear()
        // The safe-buy tag is added first, so it binds to child 0. For example, safeBuyTag plus
        // tags A and B gives [safe, A, B] and three children.
        goodListBean.safeBuyTag?.let { mTagDataList.add(it) }
        if (goodListBean.tagList?.isNotEmpty() == true) {
            mTagDataList.addAll(goodListBean.tagList)
        }
        // An empty combined list removes every child, but the group stays visible.
        if (mTagDataList.isEmpty()) {
            tagGroup.removeAllViews()
            return
        }

        tagGroup.setModel(3)
        tagGroup.setItemSpacing(DensityUtils.dpToPx(6f))


        val targetSize = mTagDataList.size
        // Extra children from an earlier bind are removed from the end. The remaining views are
        // then rebound in order.
        if (tagGroup.childCount > targetSize) {
            tagGroup.removeViews(targetSize, tagGroup.childCount - targetSize)
        }
        for ((i, itemData) in mTagDataList.withIndex()) {
            var tagItemView: View?
            if (tagGroup.getChildAt(i) == null) {
                // Inflating with a null parent ignores the item layout's root layout_ attributes.
                // The FlowLayout's addView supplies default params instead.
                tagItemView = LayoutInflater.from(itemView.context).inflate(R.layout.item_goods_tag, null)
                tagGroup.addView(tagItemView)
            } else {
                tagItemView = tagGroup.getChildAt(i)
            }
            // A reused view may have held the other kind of tag before. Each binder sets its own
            // background, so switching kinds replaces it.
            if (itemData is GoodsListBean.SafeBuyTag) {
                bindSafeBuyData(tagItemView, itemData, tagTextSize)
            } else if (itemData is GoodsListBean.GoodsTag) {
                bindItemData(tagItemView, itemData, tagTextSize)
            }
        }

    }

    /**
     * Styles the safe-buy tag view: a fixed background resource, a 13dp icon when a nested
     * safeBuyTag exists, and a title joined from the child tag names.
     */
    private fun bindSafeBuyData(view: View?, itemData: GoodsListBean.SafeBuyTag, tagTextSize: Float) {
        if (AndroidInstantRuntime.support(ipChange, "1309688870")) {
            ipChange?.`ipc$dispatch`("1309688870", arrayOf(this, view, itemData, tagTextSize))
            return
        }
        view?.setBackgroundResource(R.drawable.bg_goods_list_safe_tag)
        val tagIcon = view?.findViewById<View>(R.id.item_icon) as AGImageView?
        if (itemData.safeBuyTag != null) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(13f))
            tagIcon?.setLayoutParams(layoutParams)
            tagIcon?.setAdjustViewBounds(true)
            ImageHelper.load(tagIcon, itemData.safeBuyTag.tagImageUrl)
            tagIcon?.setVisibility(View.VISIBLE)

        } else {
            tagIcon?.setVisibility(View.GONE)
        }
        val goodsTagName = view?.findViewById<View>(R.id.item_title) as TextView?
        goodsTagName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize)
        // The title is cleared first, so a missing or empty child list shows no text.
        goodsTagName?.text = ""
        itemData.childTagList?.let {
            if (it.isNotEmpty()) {
                // Child tag names are joined with "·", e.g. A, B, C gives "A·B·C". A null or empty
                // list leaves the text empty.
                val tagNameBuilder = StringBuilder()
                tagNameBuilder.append(itemData.childTagList[0].tagName)
                val size = itemData.childTagList.size
                if (size > 1) {
                    for (i in 1 until size) {
                        tagNameBuilder.append("·").append(itemData.childTagList[i].tagName)
                    }
                }
                // The fixed blue colour is only applied when there are child names. Otherwise the
                // title keeps its previous colour.
                goodsTagName?.setTextColor(Color.parseColor("#1677FF"))
                goodsTagName?.text = tagNameBuilder.toString()
            }
        }
    }


    /**
     * Styles an ordinary tag view: a rounded background built from the tag style, the title text
     * and colour, and an optional 13dp icon.
     */
    private fun bindItemData(view: View?, itemData: GoodsListBean.GoodsTag, tagTextSize: Float) {
        if (AndroidInstantRuntime.support(ipChange, "927917553")) {
            ipChange?.`ipc$dispatch`("927917553", arrayOf(this, view, itemData, tagTextSize))
            return
        }
        // backgroundA is followed by backgroundRgb; for example, "FF" and "2191E1" give
        // "#FF2191E1". A new 2dp-cornered drawable is built on each bind, and #2191E1 is used when
        // the string cannot be resolved.
        var backgroundStr = itemData.tagStyle.backgroundA + itemData.tagStyle.backgroundRgb
        if (!TextUtils.isEmpty(backgroundStr)) {
            val shapeDrawable = GradientDrawable()
            shapeDrawable.cornerRadius = DensityUtils.dpToPx(2.toFloat()).toFloat()
            shapeDrawable.setColor(ColorHelper.resolveColor("#$backgroundStr", itemData.tagName + "_bg", Color.parseColor("#2191E1")))
            view?.setBackground(shapeDrawable)
        } else {
            // Without a background string, the view's background is removed, so a reused view does
            // not keep an earlier tag's background.
            view?.setBackground(null)
        }
        val goodsTagName = view?.findViewById<View>(R.id.item_title) as TextView?
        goodsTagName?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize)
        goodsTagName?.text = itemData.tagName
        // The text colour string is built the same way from frontA and frontRgb, with black as the
        // fallback. When the string is empty, the title keeps its earlier colour.
        val frontStr = itemData.tagStyle.frontA + itemData.tagStyle.frontRgb
        if (!TextUtils.isEmpty(frontStr)) {
            val textColor = ColorHelper.resolveColor("#$frontStr", itemData.tagName + "_font", Color.BLACK)
            goodsTagName?.setTextColor(textColor)
        }
        val tagIcon = view?.findViewById<View>(R.id.item_icon) as AGImageView?
        if (!TextUtils.isEmpty(itemData.tagImageUrl)) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(13f))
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

        if (AndroidInstantRuntime.support(ipChange, "-470609598")) {
            ipChange?.`ipc$dispatch`("-470609598", arrayOf(this, itemView, iGoodsListBean))
            return
        }
    }

    /**
     * Has no effect beyond the dispatch check.
     */
    override fun priceCut(itemView: View, iGoodsListBean: IGoodsListBean) {

        if (AndroidInstantRuntime.support(ipChange, "30277975")) {
            ipChange?.`ipc$dispatch`("30277975", arrayOf(this, itemView, iGoodsListBean))
            return
        }
    }

}
