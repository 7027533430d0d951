/*
 * Base view holder for buy-with-confidence cards that sends a tracking event when a card becomes
 * visible and another when it is clicked. Subclasses must call super.onBindData so the click
 * listener is installed. A click opens the card's target URL with an spm appended, then reports
 * with isEntrance false. Both events use the same "brandingcard" spm built from the one-based item
 * position.
 */
package com.gallafen.mall.main3.viewholder

import android.text.TextUtils
import android.view.View
import com.gallafen.mall.main3.bean.BuyWithConfidence
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.mall.stat.StatTracker as IdHelper
import lib.shop.mall.home.stat.TrackParams
import app.tracking.SpmUtils as BizLogHelper
abstract class BaseBuyWithConfidenceItemViewHolder(itemView: View): LogViewHolder<BuyWithConfidence>(itemView) {
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        trackExposure(true)
    }

    override fun onBindData(t: BuyWithConfidence?) {
        super.onBindData(t)

        itemView.setOnClickListener {
            // An empty or null URL skips navigation, but the click is still reported below.
            if (!TextUtils.isEmpty(t?.targetUrl)) {
                Router.open(BizLogHelper.appendSpm(t?.targetUrl, IdHelper.buildSpm("brandingcard", (itemPosition+1).toString())), null)
            }

            trackExposure(false)
        }
    }


    // isEntrance is true when the card is shown and false when it is clicked
    private fun trackExposure(isEntrance: Boolean) {
        // Uses the holder's current data; when it is null no event is sent.
        val buyWithConfidence = data
        if (buyWithConfidence != null) {
            TrackParams().apply {
                this.spm = IdHelper.buildSpm("brandingcard", (itemPosition+1).toString())
                this.spm_position = itemPosition + 1
                this.spm_item_title = buyWithConfidence.title
                this.targetUrl = buyWithConfidence.targetUrl
            }.also {
                IdHelper.report(isEntrance, it, buyWithConfidence.hashCode())
            }
        }
    }
}
