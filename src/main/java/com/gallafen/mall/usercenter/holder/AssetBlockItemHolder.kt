/*
 * Binds one user-center block item into an IconText. For four known iconBizType values it uses a
 * bundled drawable; for any other type it uses the item's iconUrl. The coin-account item appends
 * its iconBizNum as a shortened amount, and the red badge is driven by isShowBadge and badgeText.
 * Exposure and clicks both call onBlockItemEvent on the holder's listener, cast to
 * BlockItemListener, and nothing is sent when that listener is null.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.R
import com.gallafen.mall.usercenter.listener.BlockItemListener
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.view.IconText

class AssetBlockItemHolder(itemView: View) : LogViewHolder<UserCenterBlockInfo>(itemView) {

    override fun bind(data: UserCenterBlockInfo?) {
        super.bind(data)

        val childIconText = viewFinder.findView(R.id.childIconText) as IconText
        // Null data skips the text, icon and click binding, but the badge call after this block
        // still runs and passes false as its flag.
        data?.let {
            var text = it.iconText

            when (it.iconBizType) {
                "MY_COUPON" -> {
                    childIconText.setIconResAndText(text, R.drawable.ic_usercenter_coupon)
                }
                "MY_COIN_ACCOUNT" -> {
                    // A suffix is added only when iconBizNum is non-null, e.g. 123456 turns the
                    // text into text + ":12.35万".
                    var retText = it.iconBizNum?.let {
                        formatAmount(it)
                    }
                    retText?.let { text += ":$retText" }
                    childIconText.setIconResAndText(text, R.drawable.ic_usercenter_coin_account)
                }
                "MY_GOODS_FAVORITE" -> {
                    childIconText.setIconResAndText(text, R.drawable.ic_usercenter_favorite)
                }
                "MY_GOODS_BROWSE" -> {
                    childIconText.setIconResAndText(text, R.drawable.ic_usercenter_browser)
                }
                else -> childIconText.setIconAndText(text, it.iconUrl)
            }

            // click listener
            childIconText.setOnClickListener(AssetBlockItemClickListener(it, this, childIconText))
        }

        // 控制板块小红点　数字/文本
        childIconText.setRedDotText(data?.isShowBadge == true, data?.badgeText ?: "")
    }

    override fun onExposure() {
        super.onExposure()

        // Exposure passes true as the flag, while the click listener below passes false for the
        // same item.
        val listener = this.listener as BlockItemListener?
        listener?.run {
            val d = data
            onBlockItemEvent(d, position, true)
        }
    }

    /**
     * Keeps the item it was bound with, but reads holder.position only at click time.
     */
    private class AssetBlockItemClickListener(private val info: UserCenterBlockInfo,
                                              private val holder: AssetBlockItemHolder,
                                              text: IconText) : View.OnClickListener {

        override fun onClick(v: View?) {
            val listener = holder.listener as BlockItemListener?
            listener?.run { onBlockItemEvent(info, holder.position, false) }
        }

    }

    companion object {
        // 金额缩写：一万以下原样显示，一亿以下以"万"为单位，其余以"亿"为单位
        private fun formatAmount(num: Long): String {
            // The sign is split off so the thresholds work on the magnitude, and the minus is put
            // back in front of the result.
            val isNegative = num < 0
            val value = Math.abs(num)
            // For example, -5000 stays -5000; 123456 gives 12.3456, printed with two decimals as
            // 12.35万; 250000000 gives 2.50亿.
            return when {
                value < 10000L -> "${if (isNegative) "-" else ""}$value"
                value < 100000000L -> {
                    val result = value * 1.0 / 10000L
                    "${if (isNegative) "-" else ""}${String.format("%.2f", result)}万"
                }
                else -> {
                    val result = value * 1.0 / 100000000L
                    "${if (isNegative) "-" else ""}${String.format("%.2f", result)}亿"
                }
            }
        }
    }

}
