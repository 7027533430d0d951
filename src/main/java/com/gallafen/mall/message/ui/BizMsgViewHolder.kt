/*
 * Binds one business message row: title, HTML content, unread badge, icon, click handling and
 * time. bind fills the views from the item and installs a click listener, and onVisible reports
 * the row as shown. Both callbacks cast the holder's listener and data to the expected types, and
 * they log a ClassCastException instead of letting it propagate.
 */
package com.gallafen.mall.message.ui

import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.gallafen.base.uikit.widget.RedNoticeTextView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.R
import shared.app.biz.message.listener.MessageItemListener
import shared.sdk.platform.core.util.common.log.ErrorLog
import com.gallafen.commonlibrary.utils.DateUtils

class BizMsgViewHolder constructor(itemView: View) :
    LogViewHolder<BizMessageItem>(itemView) {
    override fun bind(item: BizMessageItem?) {
        super.bind(item)
        item ?: return
        itemView.findViewById<AppCompatTextView>(R.id.tvTitle).text = item.title
        // If HTML parsing throws, the error is reported and the raw content text is shown instead.
        try {
            itemView.findViewById<AppCompatTextView>(R.id.tvContent).text =
                Html.fromHtml(item.content)
        } catch (e: Exception) {
            ErrorLog.report(e)
            itemView.findViewById<AppCompatTextView>(R.id.tvContent).text = item.content
        }
        itemView.findViewById<RedNoticeTextView>(R.id.tvBadge).setMsgCount(item.unReadCount)
        itemView.findViewById<AppCompatImageView>(R.id.ivIcon).setImageDrawable(
            ResourcesCompat.getDrawable(getContext().resources, item.iconRes, null)
        )
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                try {
                    // The click passes getData() and the current position, both read when the
                    // click happens.
                    getListener()?.let { it as MessageItemListener }?.onItemClick(
                        getData() as BizMessageItem, getItemPosition()
                    )
                } catch (e: ClassCastException) {
                    ErrorLog.log(e)
                }
            }
        })
        // cTime is in seconds, and only positive values are shown; for example, 1700000000 becomes
        // 1700000000000 ms, formatted as month-day hour:minute. Otherwise tvTime keeps whatever
        // text it already had.
        item.cTime?.toLong()?.takeIf { it > 0 }?.let {
            itemView.findViewById<AppCompatTextView>(R.id.tvTime).text =
                DateUtils.format(it * 1000L, "MM-dd HH:mm")
        }
    }

    override fun onVisible() {
        super.onVisible()
        try {
            getListener()?.let { it as MessageItemListener }?.onShown(getData() as BizMessageItem, getItemPosition())
        } catch (e: ClassCastException) {
            ErrorLog.log(e)
        }
    }

    companion object {
        private val layoutRes: Int = R.layout.item_system_msg

        /**
         * Exposes the row's layout resource so whoever inflates this holder can use it.
         */
        val layoutId: Int
            /**
             * 获取布局文件资源
             */
            get() = layoutRes
    }
}
