/*
 * Binds one guidance word as a coloured tag card inside a game result row. The text and colours
 * come either from a fixed hot style or from GoodsPromotion applied to the word's
 * goodsPromotionUrl. The tag icon is shown only when that promotion has a non-empty image URL.
 * Clicks go to onWordClick with a null game item, which the tag listener in
 * GameTagResultItemHolder replaces with its row's data.
 */
package com.gallafen.mall.search.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.gallafen.mall.search.model.GameGuidanceWord
import com.gallafen.mall.search.model.GoodsPromotion
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import core.app.module.search.R
import core.app.module.search.listener.SearchItemListener

class GameItemWordViewHolder(itemView: View) : LogViewHolder<GameGuidanceWord>(itemView) {

    override fun onBindData(word: GameGuidanceWord?) {
        super.onBindData(word)
        // A null word leaves every view as the previous bind left it.
        if (word == null) {
            return
        }
        val textView = viewHelper().findViewById<TextView>(R.id.textView)
        val cardRoot = viewHelper().findViewById<CardView>(R.id.cardRoot)
        var textContent = word.displayName
        val textColor: Int
        val bgColor: Int
        // the first word, when marked hot, gets a fire prefix and fixed orange colours
        if (adapterPosition == 0 && word.canShowHot == true) {
            bgColor = Color.parseColor("#FFF3E6")
            // toInt() keeps the ARGB bit pattern of the literal, so the fully opaque colour
            // becomes a negative Int.
            textColor = 0xFFFF8A05.toInt()
            textContent = String.format("%s%s", "\uD83D\uDD25", word.displayName)
        } else {
            bgColor = GoodsPromotion.resolveBackgroundColor(word.goodsPromotionUrl)
            textColor = GoodsPromotion.resolveFontColor(word.goodsPromotionUrl)
        }
        textView.text = textContent
        textView.setTextColor(textColor)
        cardRoot.setCardBackgroundColor(bgColor)
        val imageUrl = word.goodsPromotionUrl?.imageUrl
        // Visibility is set in both branches so a recycled card does not keep an icon from an
        // earlier word.
        if (imageUrl.isNullOrEmpty()) {
            viewHelper().setVisible(R.id.tagIcon, false)
        } else {
            viewHelper().setVisible(R.id.tagIcon, true)
            val icon = viewHelper().findViewById<ImageView>(R.id.tagIcon)
            ImageHelper.loadImage(icon, word.goodsPromotionUrl?.imageUrl)
        }
        // adapterPosition is read when the click happens, so it reflects the card's position at
        // that moment rather than at bind time.
        viewHelper().getView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val listener = listener as SearchItemListener?
                listener?.onWordClick(null, word, adapterPosition)
            }
        })
    }

    companion object {
        val layoutResId = R.layout.item_game_search_flex_tag
    }
}
