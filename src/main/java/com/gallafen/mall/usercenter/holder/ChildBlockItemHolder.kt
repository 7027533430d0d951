/*
 * Binds a user-center block item into an IconText using its iconText and iconUrl, shows a red-dot
 * count from iconBizNum, and sets a click listener. Exposure and clicks both call onBlockItemEvent
 * on the holder's listener, cast to BlockItemListener, with true for exposure and false for a
 * click. Nothing is sent when that listener is null.
 */
package com.gallafen.mall.usercenter.holder

import android.view.View
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.usercenter.R
import com.gallafen.mall.usercenter.listener.BlockItemListener
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.view.IconText

class ChildBlockItemHolder(itemView: View) : LogViewHolder<UserCenterBlockInfo>(itemView) {

    override fun bind(data: UserCenterBlockInfo?) {
        super.bind(data)

        val childIconText = viewFinder.findView(R.id.childIconText) as IconText
        // With null data, no call updates the IconText in this method.
        data?.let {
            // A null iconBizNum reaches setRedDotNum as -1.
            childIconText.setIconAndText(it.iconText, it.iconUrl)
            // 控制板块小红点　数字/点
            childIconText.setRedDotNum(it.iconBizNum ?: -1)
            // click listener
            childIconText.setOnClickListener(ChildBlockItemClickListener(it, this, childIconText))
        }
    }

    override fun onExposure() {
        super.onExposure()

        val listener = this.listener as BlockItemListener?
        listener?.run {
            val d = data
            onBlockItemEvent(d, position, true)
        }
    }

    /**
     * Keeps the item it was bound with, but reads holder.position only when clicked.
     */
    private class ChildBlockItemClickListener(private val info: UserCenterBlockInfo,
                                              private val holder: ChildBlockItemHolder,
                                              text: IconText) : View.OnClickListener {

        override fun onClick(v: View?) {
            val listener = holder.listener as BlockItemListener?
            listener?.run { onBlockItemEvent(info, holder.position, false) }
        }

    }

}
