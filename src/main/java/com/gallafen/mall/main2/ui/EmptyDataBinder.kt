/*
 * Fills the "no data" status row for the game section. It sets the empty-state icon and a fixed
 * tip text, and hides the reload button so this row offers no retry.
 */
package com.gallafen.mall.main2.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import shared.arch.platform.sdk.component.recycler.adapter.binder.ViewHolderBinder
import shared.mall.module.main.R

class EmptyDataBinder : ViewHolderBinder<Int>() {
    override fun bindItem(holder: ItemViewHolder<Int>?, `object`: Int?) {
        super.bindItem(holder, `object`)
        // Each view is looked up separately, so a missing view is skipped without affecting the
        // other two.
        holder?.viewFinder?.let { v ->
            v.findView<ImageView>(R.id.iv_icon)?.setImageResource(R.drawable.common_no_data)
        }
        holder?.viewFinder?.let { v ->
            v.findView<TextView>(R.id.tv_tips)?.text = "暂无相关数据哦"
        }
        holder?.viewFinder?.let { v ->
            v.findView<View>(R.id.tv_reload)?.visibility = View.GONE
        }
    }
}
