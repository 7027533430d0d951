/*
 * Binds one live room card: cover image, anchor name, title and game name, then one of two states.
 * A room whose status is LIVING shows its view count with a hot icon and a playing animation. Any
 * other room shows its end time and a status label styled by its text. Clicks and exposures go to
 * the holder's listener, cast to the nested LiveItemActionListener, so that listener must be of
 * that type or null.
 */
package com.gallafen.mall.live.viewholder

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.live.R
import com.gallafen.mall.live.entity.LiveItemData
import com.gallafen.commonlibrary.utils.DateUtils
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import java.math.BigDecimal

class LiveListItemViewHolder(itemView: View) : LogViewHolder<LiveItemData>(itemView) {
    /**
     * Kept from the last bind so onExposed can skip a holder that was never bound with data.
     */
    var item: LiveItemData? = null

    override fun bind(data: LiveItemData?) {
        super.bind(data)
        item = data

        if (data != null) {
            ImageLoader
                    .load(
                            itemView.findViewById<AGImageView>(R.id.liveBg),
                            data.coverUrl,
                            ImageLoader.options().placeholder(R.drawable.icon_live_list_default)
                    )

            itemView.findViewById<TextView>(R.id.anchorName).text = data.anchorName
            itemView.findViewById<TextView>(R.id.liveTitle).text = data.title
            itemView.findViewById<TextView>(R.id.gameName).text = data.gameName

            // Set again on every bind so a click reports the data of this bind, not that of an
            // earlier row that reused the view; a listener of another type makes the cast throw.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    (listener as LiveItemActionListener?)?.onItemClick(data, itemPosition)
                }
            })

            // Only the exact status LIVING takes this branch; every other value, null included,
            // goes to the status-label branch. Both branches set the same views, because a reused
            // view still carries what the other branch set.
            if (data.status == "LIVING") {
                //直播中,显示热度值
                itemView.findViewById<AppCompatTextView>(R.id.viewCount).text = formatViewCount(data.viewCount)
                val drawableLeft = context.resources.getDrawable(R.drawable.live_hot)
                itemView.findViewById<AppCompatTextView>(R.id.viewCount).setCompoundDrawablesWithIntrinsicBounds(drawableLeft,
                        null,
                        null,
                        null)

                itemView.findViewById<TextView>(R.id.statusLabel).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.lottie).playAnimation()
            } else {
                //非直播中
                val liveEndTime = data.liveEndTime
                if (liveEndTime != null) {
                    itemView.findViewById<AppCompatTextView>(R.id.viewCount).text = DateUtils.format(liveEndTime, "MM-dd HH:mm")
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.viewCount).text = ""
                }
                    // Clears the hot icon that a live bind may have left on a reused view.
                    itemView.findViewById<AppCompatTextView>(R.id.viewCount).setCompoundDrawables(null, null, null, null)

                    itemView.findViewById<TextView>(R.id.statusLabel).visibility = View.VISIBLE
                    itemView.findViewById<LottieAnimationView>(R.id.lottie).visibility = View.GONE
                    // Stops an animation started by an earlier live bind of this same view.
                    if (itemView.findViewById<LottieAnimationView>(R.id.lottie).isAnimating()) {
                        itemView.findViewById<LottieAnimationView>(R.id.lottie).cancelAnimation()
                    }
                    val statusText = getStatusText(data.status)
                    itemView.findViewById<TextView>(R.id.statusLabel).text = statusText

                    // Only the two PREVIEWING statuses produce this text, so only they get the
                    // blue style; ended, replay, leaving, unknown and blank labels all get the
                    // grey style.
                    if (statusText == "预告") {
                        itemView.findViewById<TextView>(R.id.statusLabel).setTextColor(Color.parseColor("#05b4ff"))
                        itemView.findViewById<TextView>(R.id.statusLabel).background = context.resources.getDrawable(R.drawable.live_label_notice_bg)
                    } else {
                        itemView.findViewById<TextView>(R.id.statusLabel).setTextColor(Color.parseColor("#616366"))
                        itemView.findViewById<TextView>(R.id.statusLabel).background = context.resources.getDrawable(R.drawable.live_label_bg)
                    }
            }
        }
    }

    override fun onExposed() {
        if (item != null) {
            (listener as LiveItemActionListener?)?.onExposed(data, itemPosition)
        }
    }

    /**
     * Maps a status code to its label text; null or any unlisted code gives an empty string, which
     * still leaves the label visible but blank.
     */
    fun getStatusText(status: String?): String {
        var statusText: String = ""
        when (status) {
            "LIVE_PREVIEWING" -> {
                statusText = "预告"
            }
            "ROOM_PREVIEWING" -> {
                statusText = "预告"
            }
            "COMING_SOON" -> {
                statusText = "离开中"
            }
            "LIVE_END" -> {
                statusText = "已结束"
            }
            "REPLAYING" -> {
                statusText = "回放"
            }
            else -> statusText = ""
        }
        return statusText
    }

    /**
     * Returns the count unchanged up to 9999 and in units of ten thousand above it, with the unit
     * character appended: 12345 gives 1.2345, rounded to 1.2; 99999 rounds up to 10.0. A null
     * count gives an empty string.
     */
    fun formatViewCount(count: Long?): String {
        if (count == null) {
            return ""
        }
        // 如果超过9999,则只显示1位小数点的数值
        if (count > 9999) {
            return "${divide2(count)}万"
        }

        return count.toString()
    }

    /**
     * Divides l by l1 to i decimal places with half-up rounding through BigDecimal; with the
     * defaults, 15000 gives 1.5 and 10050 gives 1.0.
     */
    fun divide2(l: Long, l1: Long = 10_000, i: Int = 1): Double {
        return BigDecimal(l.toDouble()).divide(BigDecimal(l1.toDouble()), i, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    interface LiveItemActionListener {
        fun onExposed(item: LiveItemData?, position: Int)
        fun onItemClick(item: LiveItemData?, position: Int)
    }

    companion object {
        /**
         * JvmStatic lets Java callers use getLayoutRes as a static method of the holder class.
         */
        @JvmStatic
        fun getLayoutRes(): Int = R.layout.live_list_item
    }

}
