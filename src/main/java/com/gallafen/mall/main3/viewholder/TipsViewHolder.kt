/*
 * Hosts a nested vertical list of tip cards inside a single outer list item. The init block
 * registers TipsItemHolder as view type 0 and attaches an adapter and a LinearLayoutManager to the
 * inner RecyclerView. bindData then hands the bound list to that adapter.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.main3.bean.TipsBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import core.app.module.home.R
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry

class TipsViewHolder(itemView: View?) : LogViewHolder<List<TipsBean>>(itemView) {

    private val tipsRecyclerView = helper.getView<RecyclerView>(R.id.tips_list)

    /**
     * Stays null when the holder is built with a null itemView, in which case bindData leaves the
     * inner list untouched.
     */
    private var adapter: RecyclerViewAdapter<TipsBean>? = null

    init {

        val viewTypeRegistry = ViewTypeRegistry<TipsBean>()
        // Only one view type is registered, so every tip is drawn with the TipsItemHolder layout
        // and holder class.
        viewTypeRegistry.add(0, TipsItemHolder.getLayoutId(), TipsItemHolder::class.java)

        itemView?.run {
            adapter = RecyclerViewAdapter(context, viewTypeRegistry)
            val layoutManager = LinearLayoutManager(context)
            tipsRecyclerView.layoutManager = layoutManager
            tipsRecyclerView.adapter = adapter
        }
    }

    override fun bindData(list: List<TipsBean>?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-459091658")) {
            change!!.`ipc$dispatch`("-459091658", arrayOf<Any?>(this, list))
            return
        }
        super.bindData(list)
        // Each bind passes the whole list to the inner adapter in one call.
        adapter?.setAll(list)
    }

    companion object {
        // Hot-patch hook: when set, calls are routed to the installed patch
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null

        private val layoutId = R.layout.main3_page_item_tips

        fun getLayoutId(): Int {
            val change = `$ipChange`
            return if (AndroidInstantRuntime.support(change, "77071306")) {
                change!!.`ipc$dispatch`("77071306", arrayOf<Any?>(this)) as Int
            } else {
                layoutId
            }
        }
    }
}
