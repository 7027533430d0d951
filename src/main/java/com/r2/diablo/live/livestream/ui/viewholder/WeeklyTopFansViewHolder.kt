/*
 * Shows one weekly top fan as an avatar image. init finds the image view once, gives it a 1dp
 * white border and uses the same default head for both the placeholder and the error image.
 * bindData then only passes the fan's avatar URL.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.graphics.Color
import android.view.View
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.interact.WeeklyTopFansInfo
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.r2.diablo.arch.library.base.util.DisplayUtil

class WeeklyTopFansViewHolder(itemView: View?) : ItemViewHolder<WeeklyTopFansInfo>(itemView!!) {
    companion object {
        val layoutId = LayoutIds.live_stream_item_weekly_top_fans_portrait
    }

    /**
     * Stays null if the layout lacks the id; every use is a safe call, so binding then does
     * nothing visible.
     */
    private var portraitView: LiveUrlImageView? = null

    init {
        portraitView = itemView?.findViewById(ResId.image_weekly_top_fans)
        // DisplayUtil returns a whole pixel count, which is converted to Float for the border
        // width.
        val colorWidth: Float = DisplayUtil.dpToPx(context, 1.0f).toFloat()
        portraitView?.setBorderRadius(colorWidth, Color.parseColor("#FFFFFFFF"))
        portraitView?.setPlaceHoldImageResId(DrawableRes2.live_stream_userhead_default)
        portraitView?.setErrorImageResId(DrawableRes2.live_stream_userhead_default)
    }

    override fun bindData(data: WeeklyTopFansInfo?) {
        super.bindData(data)
        Logger.debug("WeeklyTopFansViewHolder  url=$data")
        // A null data passes a null URL to setImageUrl.
        portraitView?.setImageUrl(data?.fansAvatar)
    }
}
