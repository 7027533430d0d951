/*
 * Renders one GiftInfo cell in the gift grid with a static icon, an optional badge, a name and a
 * price; a price of 0 shows "免费". The cell's selection state switches between the static icon and
 * a selected-state image, which GiftManager fetches and which is loaded from a local file path.
 * Each bind unregisters the previous bind's callback before registering a new one, and each
 * callback removes itself once it completes or fails. Binding also reports a show event with the
 * gift id, name, page, k4 context value and price.
 */
package com.r2.diablo.live.livestream.modules.gift.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.image.loader.util.ImageUriUtil
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.R
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.invisible
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.modules.gift.download.GiftManager
import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultCallback
import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultParam

class GiftItemViewHolder(itemView: View) : ItemViewHolder<GiftInfo>(itemView) {
    companion object {

        val layoutId = R.layout.live_stream_gift_item
    }

    // 礼物图标
    private val giftImageView: LiveUrlImageView = itemView.findViewById(R.id.giftImageView)
    // 礼物选中图标
    private val selectImageView: LiveUrlImageView = itemView.findViewById(R.id.giftSelectImageView)
    // 礼物角标
    private val tagImageView: LiveUrlImageView = itemView.findViewById(R.id.giftTagImageView)
    // 礼物名称文本
    private val nameText: TextView = itemView.findViewById(R.id.giftName)
    // 礼物支付价格文本
    private val priceText: TextView = itemView.findViewById(R.id.giftPrice)
    // 礼物选中的背景View
    private val selectBackground: View = itemView.findViewById(R.id.selectBackground)

    /**
     * Turns off fade-in on both images, so a recycled cell switches pictures without animation.
     */
    init {
        giftImageView.setFadeIn(false)
        selectImageView.setFadeIn(false)

        // This cast throws ClassCastException unless the root of the inflated layout is a
        // ConstraintLayout.
        val constraintLayout = itemView as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        // Pins selectBackground's start and end edges to the parent with zero margin, so it spans
        // the full cell width; applyTo below must run after both connects for them to take effect.
        constraintSet.connect(R.id.selectBackground, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(R.id.selectBackground, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)

        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Callback from the most recent bind, kept so the next bind can unregister it and a recycled
     * cell does not receive the image of a gift it no longer shows.
     */
    private var selectListener: GiftResResultCallback? = null

    override fun onBindItemData(data: GiftInfo) {
        super.onBindItemData(data)
        // Clears the selected-state image first, so a recycled cell does not briefly show the
        // previous gift's image while the new one loads.
        selectImageView.setImageUrl(null)
        // Passes the bound gift's own id, so the cell shows as selected exactly when its
        // currentSelect flag is true.
        updateSelection(data.giftInfoId)
        giftImageView.setImageUrl(data.defaultIcon)
        if (data.displayBadge) {
            tagImageView.visible()
            tagImageView.setImageUrl(data.badgeBackground)
        } else {
            tagImageView.gone()
        }
        nameText.text = data.name
        if (data.price == 0) {
            priceText.text = "免费"
        } else {
            priceText.text = getContext().getString(R.string.live_stream_gift_price, data.price)
        }
        Logger.debug("GiftItemViewHolder ${data.name} onAttachedToWindow")
        selectListener?.let {
            GiftManager.getInstance().removeGiftDownloadCallback(it)
            selectListener = null
        }
        // The callback captures this bind's data and removes itself on success and on failure, so
        // GiftManager keeps no reference to it after one result.
        selectListener = object : GiftResResultCallback {
            override fun onComplete(resultParam: GiftResResultParam) {
                val userLocal = resultParam.resInfo.selectInfo?.localPath
                Logger.debug("GiftItemViewHolder ${data.name} get select gift info: ${resultParam.giftInfo}, localPath=$userLocal")
                // The local path is null when the resource has no selectInfo, and that null is
                // passed on to fromLocalPath.
                selectImageView.setImageUrl(ImageUriUtil.fromLocalPath(userLocal))
                GiftManager.getInstance().removeGiftDownloadCallback(this)
            }

            override fun onFail(goodInfoResult: GiftResResultParam?, error: Exception?) {
                Logger.error("GiftItemViewHolder ${data.name} get select gift info fail!")
                GiftManager.getInstance().removeGiftDownloadCallback(this)
            }
        }
        GiftManager.getInstance().loadGiftInfoAsyncDownload(1000, data.giftInfoId, data.giftInfoVersion, selectListener)

        // Tracking values are all turned into strings; k4 falls back to an empty string when the
        // context has none.
        val type = data.giftInfoType.toString()
        val name = data.name
        val k4Value = LiveContextManager.getInstance().getStatK4().orEmpty()
        val priceValue = data.price.toString()

        EventTracker.trackShow(
            "live_gift_panel",
            "gift",
            "gift",
            type,
            mapOf(
                "item_id" to data.giftInfoId.toString(),
                "item_name" to name.orEmpty(),
                "position" to data.currentPage.toString(),
                "k4" to k4Value,
                "k5" to priceValue
            )
        )
    }

    /**
     * Shows the selected state only when an item is bound, its id equals selectId and its
     * currentSelect is true. For example, item id 5 with currentSelect true and selectId 7 leaves
     * the icon visible and the selected image gone. The hidden icon and background use invisible,
     * so they keep their space and the cell does not shift.
     */
    fun updateSelection(selectId: Long) {
        val item: GiftInfo? = getData()
        if (item == null || item.giftInfoId != selectId || !item.currentSelect) {
            giftImageView.visible()
            selectImageView.gone()
            selectBackground.invisible()
        } else {
            giftImageView.invisible()
            selectImageView.visible()
            selectBackground.visible()
        }
    }

}
