/*
 * Fills a buy-with-confidence card with a background icon, a title, an HTML-formatted description
 * and a row of small icons. onBindData first lets the base class install click tracking. It then
 * clears the icon row and hides the bubble, so a recycled view drops the previous card's content.
 * Each icon is a new ImageLoadView child, 24dp square, and is loaded after it is added to the row.
 * When the list has four or more entries, the bubble shows iconTips.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main3.bean.BuyWithConfidence
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.gallafen.common.imageloader.ImageHelper
import lib.shop.mall.home.R

class BuyWithConfidenceIconViewHolder(
    itemView: View
) :
    BaseBuyWithConfidenceItemViewHolder(
        itemView
    ) {
    companion object {
        val layoutRes: Int = R.layout.main3_card_buy_with_confidence_with_icon
    }


    private val iconImageView: ImageLoadView = itemView.findViewById(R.id.cardIconImageView)
    private val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    private val descView: TextView = itemView.findViewById(R.id.descTextView)
    private val iconLayout: LinearLayout = itemView.findViewById(R.id.gameIconLayout)
    private val bubbleImageView: ImageView = itemView.findViewById(R.id.bubbleImageView)
    private val bubbleTextView: TextView = itemView.findViewById(R.id.bubbleTextView)

    override fun onBindData(bean: BuyWithConfidence?) {
        super.onBindData(bean)

        ImageHelper.load(iconImageView, bean?.backgroundIconUrl)
        titleView.text = bean?.title
        // A null desc becomes an empty string, so fromHtml always gets text and the view ends up
        // blank.
        descView.text = HtmlCompat.fromHtml(bean?.desc ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        iconLayout.removeAllViews()
        bubbleImageView.visibility = View.GONE
        bubbleTextView.visibility = View.GONE

        val iconList = bean?.iconList
        if (iconList != null && iconList.isNotEmpty()) {
            // Both sizes are converted from dp to pixels for the current screen density.
            val iconSize = DeviceInfo.dpToPx(context, 24f)
            val margin = DeviceInfo.dpToPx(context, 2f)

            // At most four icons are shown; the bubble appears once that limit is reached
            val count = if (iconList.size >= 4) 4 else iconList.size
            iconList.take(count).forEachIndexed { index, s ->
                val iconView = ImageLoadView(context)

                val layoutParams = ViewGroup.MarginLayoutParams(iconSize, iconSize)

                // Only icons after the first get a left margin, so three icons have two 2dp gaps
                // and nothing before the first.
                if (index != 0) {
                    layoutParams.leftMargin = margin
                }

                iconLayout.addView(iconView, layoutParams)
                ImageHelper.load(iconView, s)
            }

            // Example: six entries draw four icons and show the bubble, while three entries draw
            // three icons and keep it hidden.
            if (iconList.size >= 4) {
                bubbleImageView.visibility = View.VISIBLE
                bubbleTextView.visibility = View.VISIBLE
                bubbleTextView.text = bean?.iconTips
            } else {
                bubbleImageView.visibility = View.GONE
                bubbleTextView.visibility = View.GONE
            }
        }
    }
}
