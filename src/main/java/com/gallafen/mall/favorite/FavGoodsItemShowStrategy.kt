/*
 * Fills in the favorites-specific parts of a goods list item. These are a sold-out or delisted
 * overlay, a find-similar view hidden for reported items, and a hint showing the price drop or
 * growth in wanters since the item was favorited. The tag row is always hidden. goodsStatus and
 * priceCut both treat status 6 and MyFavoriteViewModel.typeCodes as unavailable. Each method sets
 * the visibility of the views it touches in every branch.
 */
package com.gallafen.mall.favorite

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.goods.api.bean.getGame
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import core.mall.base.favorite.R

class FavGoodsItemShowStrategy : GoodsItemShowStrategy {

    @JvmField
    val soldOut = 6

    @SuppressLint("SetTextI18n")
    override fun goodsStatus(itemView: View, iGoodsListBean: IGoodsListBean) {
        val goodsListBean = iGoodsListBean.getGoodListBean()
        val flGoodsStatus = itemView.findViewById<FrameLayout>(R.id.flGoodsStatus)
        val tvGoodsStatus = itemView.findViewById<TextView>(R.id.tvGoodsStatus)
        val picContent = itemView.findViewById<TextView>(R.id.pic_count)
        var status = ""
        // Sold-out is checked before the delisted codes, so a status found in both gets the
        // sold-out label.
        if (goodsListBean?.status == soldOut) {
            itemView.findViewById<TextView>(R.id.tv_price).visibility = View.GONE
            status = "已售罄"
        } else if (MyFavoriteViewModel.typeCodes.contains(goodsListBean?.status)) {
            itemView.findViewById<TextView>(R.id.tv_price).visibility = View.GONE
            status = "已下架"
        } else {
            itemView.findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
        }
        // An empty label means neither branch matched. The overlay is then hidden and its listener
        // cleared, and the picture count shows again.
        if (status.isNotEmpty()) {
            flGoodsStatus.visibility = View.VISIBLE
            tvGoodsStatus.text = status
            // 拦截状态蒙层上的点击
            flGoodsStatus.setOnClickListener { }
            picContent.visibility = View.GONE
        } else {
            flGoodsStatus.visibility = View.GONE
            flGoodsStatus.setOnClickListener(null)
            picContent.visibility = View.VISIBLE
        }
        val tv_hint1 = itemView.findViewById<TextView>(R.id.tv_hint1)
        val gameAndServer = goodsListBean.getGame()?.value
        // The game name is prepended to the text the hint already holds. For example, hint "abc"
        // with game "X" becomes "X abc".
        if (gameAndServer != null) tv_hint1.text = "${gameAndServer} ${tv_hint1.text}"

    }

    override fun initFindSimilarity(itemView: View, iGoodsListBean: IGoodsListBean) {
        // A missing or non-Boolean tag counts as not reported, so the find-similar view stays
        // visible.
        val isReport = itemView.tag as? Boolean ?: false
        itemView.findViewById<TextView>(R.id.tvFindSimilarity)?.visibility = if (isReport) View.GONE else View.VISIBLE

    }

    @SuppressLint("SetTextI18n")
    override fun priceCut(itemView: View, iGoodsListBean: IGoodsListBean) {
        val tvPriceCut = itemView.findViewById<TextView>(R.id.tvPriceCut)
        val goodListBean = iGoodsListBean.getGoodListBean()
        // Unavailable goods get no hint, which matches the overlay rule in goodsStatus.
        if (goodListBean?.status == soldOut || MyFavoriteViewModel.typeCodes.contains(goodListBean?.status)) {
            tvPriceCut.visibility = View.GONE
            return
        }
        val favGoodsInfo = iGoodsListBean.getFavGoodsInfo()
        val bargainPrice = favGoodsInfo?.bargainPrice ?: 0.0
        // The 0.0001 threshold ignores floating-point noise. A missing price becomes 0.0 and falls
        // through to the wanters check. A price of 5.0 shows "比收藏时降¥5.0".
        if (bargainPrice > 0.0001) {
            tvPriceCut.visibility = View.VISIBLE
            tvPriceCut.text = "比收藏时降¥${bargainPrice}"
            return
        }
        val favoriteCount = favGoodsInfo?.favoriteCount ?: 0
        // The current count comes from the first feature typed favoriteCount. A missing feature or
        // a non-numeric value counts as 0.
        val favoriteCountNow = iGoodsListBean.getGoodListBean()?.features?.firstOrNull { it?.featureType == "favoriteCount" }?.featureValue?.toIntOrNull() ?: 0
        val diff = favoriteCountNow - favoriteCount
        // For example, 12 now against 9 at favoriting gives a diff of 3 and "+3". Zero or negative
        // growth hides the view.
        if (diff >= 1) {
            tvPriceCut.visibility = View.VISIBLE
            tvPriceCut.text = "比收藏时想要人数+${diff}"
            return
        }
        tvPriceCut.visibility = View.GONE
    }

    override fun refreshTagItem(itemView: View, iGoodsListBean: IGoodsListBean, tagTextSize: Float) {
        // The cast throws if tag_group is not a FlowLayout.
        val tagGroup = itemView.findViewById<View>(R.id.tag_group) as FlowLayout
        tagGroup.visibility = View.GONE
    }
}
