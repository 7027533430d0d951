/*
 * Shows a live room pinned at the top of a chat. The row holds the anchor's avatar, the live title
 * and the status tips, plus either a playing animation while the room is live or a status label
 * otherwise. bind fills the views and logs a show event through trackEvent. It then installs a
 * click handler that logs a click and opens the live room page with the room and live ids.
 * statusToText turns the status code into label text, and that text also picks the label's style.
 */
package com.gallafen.mall.live.viewholder

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import app.base.mall.module.MiscManager as RouteNavigator
import com.mall.biz.live.R

class ChatTopLiveViewHolder constructor(itemView: View) : LogViewHolder<ChatTopBannerBean<SimpleRoomDetail>>(itemView) {

    override fun bind(bean: ChatTopBannerBean<SimpleRoomDetail>?) {
        super.bind(bean)
        // Visibility is set on every bind, even when bean or its data is null, in which case the
        // texts are set to null.
        itemView.visibility = View.VISIBLE
        val roomDetail = bean?.data
        ImageLoader.load(
            itemView.findViewById<ImageView>(R.id.image_goods), roomDetail?.anchorInfo?.avatarUrl,
            ImageLoader.defaultOptions()
                .placeholder(R.drawable.icon_goods_list_default)
        )
        val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.lottie)
        itemView.findViewById<TextView>(R.id.liveTitle)?.text = roomDetail?.liveInfo?.title
        itemView.findViewById<TextView>(R.id.tv_price)?.text = roomDetail?.roomInfo?.statusTips
        val label = itemView.findViewById<TextView>(R.id.statusLabel)
        // String?.equals accepts a null receiver, so a missing status counts as not live.
        if (roomDetail?.roomInfo?.status.equals("LIVING")) {
            label?.visibility = View.GONE
            lottieAnimationView?.visibility = View.VISIBLE
            lottieAnimationView?.playAnimation()
        } else {
            label?.visibility = View.VISIBLE
            lottieAnimationView?.visibility = View.GONE
            // Cancelling only while running stops a reused row from animating while hidden.
            if (lottieAnimationView?.isAnimating == true) {
                lottieAnimationView.cancelAnimation()
            }

            val statusToText = statusToText(roomDetail?.roomInfo?.status)
            label?.text = statusToText
            // The style follows the mapped text, so both preview statuses share one style. Every
            // other status, including one that maps to an empty label, gets the default style.
            if (statusToText == ("预告")) {
                label?.setTextColor(Color.parseColor("#05b4ff"))
                label?.background =
                    context.resources.getDrawable(R.drawable.live_label_notice_bg)
            } else {
                label?.setTextColor(Color.parseColor("#616366"))
                label?.background = context.resources.getDrawable(R.drawable.live_label_bg)
            }

        }

        // Every bind sends a show event, so rebinding the same item logs it again.
        trackEvent(bean,true )
        itemView.setOnClickListener { view ->
            trackEvent(bean,false)
            RouteNavigator.instance.liveRoomPage().let {
                val bundle = Bundle()
                // A null id becomes the string "null" here.
                bundle.putString("param_room_id", roomDetail?.roomInfo?.id.toString())
                bundle.putString(
                    "param_live_id",
                    roomDetail?.roomInfo?.liveId.toString()
                )
                // Null when the page or its name is missing. Otherwise it uses the same segments
                // as trackEvent.
                bundle.putString("spm",
                    bean?.page?.bizLogPageName?.let { SpmBuilder.build(it, "enter_liveroom", "0") }
                )
                it.start(bundle)
            }
        }

    }
    /**
     * 埋点
     */
     fun trackEvent(bean: ChatTopBannerBean<SimpleRoomDetail>?, show: Boolean) {
        // Builds both show and click events. item_id is "buyer" when the logged-in user id equals
        // the "buyer" entry of the bean's extension, otherwise "seller".
        val builder = if (show) StatTracker.makeShow("show") else StatTracker.makeClick("click")
        builder.setSpm(bean?.page?.bizLogPageName?.let {
            SpmBuilder.build(
                it,
                "enter_liveroom",
                "0"
            )
        }, bean?.page)
            .put(
                "item_id", if (UserLoginHelper.getUserId() == bean?.extension?.get("buyer"))
                    "buyer" else "seller"
            )
            .put(
                "status",
                bean?.data?.roomInfo?.status
            )
            .put(
                "conversation_id",
                bean?.conversationId
            )
            .send()
    }

    /**
     * 根据状态返回文字差异
     * @param status 状态
     */
    fun statusToText(status: String?): String {
        // Null or any unlisted status gives an empty string.
        when (status) {
            "LIVE_PREVIEWING" -> return "预告"
            "ROOM_PREVIEWING" -> return "预告"
            "LIVE_END" -> return "已结束"
            "COMING_SOON" -> return "离开中"
            "REPLAYING" -> return "回放"
            else -> return ""
        }
    }

    companion object {
        fun getLayoutId(): Int {
            return layoutId
        }

        private var layoutId = R.layout.chat_top_live_crad
    }
}
