package com.gallafen.mall.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.main.bean.ItemBean

/**
 * The home notices: one line per notice title; each notice shown is reported to the listener
 * once, by its index.
 */
class AnnouncementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ReportListener {
        fun onReport(index: Int)
    }

    private var listener: ReportListener? = null

    init {
        orientation = VERTICAL
    }

    fun setListener(listener: ReportListener?) {
        this.listener = listener
    }

    fun setData(items: List<ItemBean>?) {
        removeAllViews()
        items?.forEachIndexed { index, item ->
            addView(TextView(context).apply { text = item.title })
            listener?.onReport(index)
        }
    }
}
