/*
 * Fills a security service card with its title, HTML description, video cover, tip and action
 * button. It attaches three click handlers: the card, the cover and the button. Each click records
 * a tracking event for its region and then navigates to that region's target URL, with a tracking
 * parameter appended. When the card is exposed, it reports one exposure event per region, using
 * the same region labels as the click handlers.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.imageloader.ImageLoadView
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.mall.main3.R
import com.gallafen.mall.main3.bean.SecurityArea
import com.gallafen.mall.stat.StatTracker as IdHelper
import lib.shop.mall.home.stat.TrackParams as TrackBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.navigation.Navigation as Router

/**
 * 安全服务区
 */
class SecurityAreaViewHolder(itemView: View) : LogViewHolder<SecurityArea>(itemView) {

    /**
     * These views are nullable lookups, so a layout without one of these ids leaves the field
     * null, and bind skips that view through its safe calls.
     */
    private val titleView: TextView? = itemView.findViewById(R.id.titleTextView)
    private val descView: TextView? = itemView.findViewById(R.id.descTextView)
    private val coverView: ImageLoadView? = itemView.findViewById(R.id.videoCoverImageView)
    private val tipsView: TextView? = itemView.findViewById(R.id.tipsTextView)
    private val actionButton: TextView? = itemView.findViewById(R.id.actionButton)

    override fun bind(t: SecurityArea?) {
        super.bind(t)
        t?.apply {
            // New listeners are created on every bind and capture the current item, so a recycled
            // holder never acts on a previous item.
            itemView.setOnClickListener(CardClickListener(this, this@SecurityAreaViewHolder))
            titleView?.text = title
            // A null description becomes an empty string. Flag 0 is
            // HtmlCompat.FROM_HTML_MODE_LEGACY.
            descView?.text = HtmlCompat.fromHtml(desc ?: "", 0)
            ImageHelper.load(coverView, videoCoverUrl)
            coverView?.setOnClickListener(VideoClickListener(this, this@SecurityAreaViewHolder))
            tipsView?.text = actionGuideText
            actionButton?.text = actionButtonText
            actionButton?.setOnClickListener(ActionClickListener(this, this@SecurityAreaViewHolder))
        }
    }

    override fun onExposed() {
        super.onExposed()
        val regions = arrayOf("卡片", "视频", "举报中心")
        for (region in regions) {
            report(true, data, region)
        }
    }

    /**
     * The position is reported 1-based while the item index stays 0-based. For example,
     * itemPosition 2 gives a stat id suffix of "3" and position 3, but an item index of "2". The
     * target URL is actionTargetUrl for every region.
     */
    private fun report(exp: Boolean, t: SecurityArea?, region: String?) {
        val trackBean = TrackBean()
        trackBean.setStatId(IdHelper.buildSpm("securitycenter", (itemPosition + 1).toString()))
        trackBean.setPosition(itemPosition + 1)
        trackBean.setTitle(t?.title)
        trackBean.setItemIndex(itemPosition.toString())
        trackBean.setTargetUrl(t?.actionTargetUrl)
        trackBean.setRegion(region)
        // The last argument is the hash of the item's string form. A null item hashes the string
        // "null".
        IdHelper.report(exp, trackBean, t.toString().hashCode())
    }

    class CardClickListener(private val area: SecurityArea, private val holder: SecurityAreaViewHolder) : View.OnClickListener {
        /**
         * Each click handler reports a click event (exp false) before navigating. The spm appended
         * to the URL is built without the row position, unlike the one in report.
         */
        override fun onClick(v: View?) {
            holder.report(false, area, "卡片")
            Router.navigate(BizLogHelper.appendSpm(area.targetUrl, IdHelper.buildSpm("securitycenter")), null)
        }
    }

    class VideoClickListener(private val area: SecurityArea, private val holder: SecurityAreaViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.report(false, area, "视频")
            Router.navigate(BizLogHelper.appendSpm(area.videoTargetUrl, IdHelper.buildSpm("securitycenter")), null)
        }
    }

    class ActionClickListener(private val area: SecurityArea, private val holder: SecurityAreaViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.report(false, area, "举报中心")
            Router.navigate(BizLogHelper.appendSpm(area.actionTargetUrl, IdHelper.buildSpm("securitycenter")), null)
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.main3_page_item_security_area
    }
}
