/*
 * Binds one wish to a pager page, showing an icon, title, category tag and, for most wishes, a
 * progress row. The init block rounds and borders the icon, installs the click listener and
 * applies theme colours once per holder. onBindItemData stores the item with setData, so the click
 * listener and updateProgress read it later through data. Click and exposure events go to
 * UserTrackerUtil, and a click also opens the wish-list container.
 */
package com.r2.diablo.live.livestream.modules.gift.wish

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.bizcommon.stat.tracker.UserTrackerUtil
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.entity.wish.WishInfo
import com.r2.diablo.live.livestream.ui.view.WishProgressView

class WishViewHolder(itemView: View) : ItemViewHolder<WishInfo>(itemView) {

    companion object {
        val layoutId = R.layout.live_stream_holder_wish
    }

    private val wishImageView: LiveUrlImageView = itemView.findViewById(R.id.wishImageView)
    private val wishTitleView: AppCompatTextView = itemView.findViewById(R.id.wishTitleTextView)
    private val tagView: TextView = itemView.findViewById(R.id.tagView)
    private val progressGroup: Group = itemView.findViewById(R.id.progressGroup)
    private val wishProgressView: WishProgressView = itemView.findViewById(R.id.wishProgressView)
    private val targetTextView: AppCompatTextView = itemView.findViewById(R.id.targetTextView)
    private val progressTextView: AppCompatTextView = itemView.findViewById(R.id.progressTextView)

    init {
        // Uses a 4 dp corner radius and a 1 dp border on a 44 dp square, all converted to pixels.
        val radius = 4.intDpToPxFloat()
        val border = 1.intDpToPxFloat()
        val size = 44.intDpToPx()
        wishImageView
            .setCornersWithBorder(size, size, radius, border, Color.parseColor("#DFE3EB"))

        itemView.setOnClickListener {
            // data is null before the first bind, so such clicks do nothing. A null wishId is sent
            // to the container as 0.
            data?.let { wishInfo ->
                AnalyticsTracker.getInstance().open(
                    "@ali/alivemodx-ieu-wish-list", mutableMapOf(
                        "wish_count" to wishInfo.wishCount,
                        "wish_id" to (wishInfo.wishId ?: 0)
                    )
                )
                reportClick(wishInfo)
            }
        }

        // 主题
        val primaryColor = ThemeManager.getInstance().primaryColor
        // Set once at construction, so a later theme change does not reach holders that already
        // exist.
        progressTextView.setTextColor(primaryColor)
        wishProgressView.setProgressColor(primaryColor)
    }

    override fun onBindItemData(data: WishInfo) {
        super.onBindItemData(data)
        // Stores the item, which the click listener and updateProgress read back through data.
        setData(data)
        wishImageView.setImageUrl(data.iconUrl)
        wishTitleView.text = data.title
        tagView.text = data.categoryName
        // Any wishId other than 0, null included, shows the progress row with a two-line title.
        // Only 0 hides it and allows three lines.
        val isShowChampion = data.wishId != 0
        if (isShowChampion) {
            wishTitleView.maxLines = 2
            progressGroup.visible()
            // A null completeTotal shows as 0.
            updateProgress(data.completeTotal ?: 0)
        } else {
            wishTitleView.maxLines = 3
            progressGroup.gone()
        }

        // Runs on every bind, so rebinding the same item reports it again.
        reportExposure(data)
    }

    private fun updateProgress(progress: Int) {
        val wish = data as WishInfo
        val target = wish.targetTotal
        targetTextView.text = target?.toString() ?: ""
        progressTextView.text = progress.toString()
        // Computes a fraction scaled to a whole percent, so progress 30 of target 120 gives 0.25
        // and then 25. A null target gives 0 and an empty target label.
        val percent = if (target == null) {
            0f
        } else {
            progress.toFloat() / target.toFloat()
        }
        wishProgressView.setProgress((percent * 100).toInt())
    }

    private fun reportClick(wishInfo: WishInfo) {
        UserTrackerUtil.clickTracker(
            "live_wishlist_entrance",
            type = wishInfo.wishType.toString(),
            extras = mapOf("item_id" to wishInfo.wishId.toString())
        )
    }

    private fun reportExposure(wishInfo: WishInfo) {
        UserTrackerUtil.exposureTracker(
            "live_wishlist_entrance",
            type = wishInfo.wishType.toString(),
            extras = mapOf("item_id" to wishInfo.wishId.toString())
        )
    }
}
