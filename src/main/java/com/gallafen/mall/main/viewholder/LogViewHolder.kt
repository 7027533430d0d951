package com.gallafen.mall.main.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderHelper

/**
 * Base of the home feed's holders: a holder binds in bind(data), finds its views through
 * containerView, and reports the exposure of what it shows in reportExposure once it has been on
 * screen.
 */
abstract class LogViewHolder<T>(itemView: View?) : com.gallafen.base.uikit.widget.LogViewHolder<T>(itemView) {

    /** The holder's views, looked up by id. */
    val containerView: ViewHolderHelper
        get() = helper

    /** The list that shows this holder, null while it shows in none. */
    val ownerRecyclerView: RecyclerView?
        get() = itemView.parent as? RecyclerView

    open fun getRecyclerView(): RecyclerView? = ownerRecyclerView

    override fun onExposure() {
        super.onExposure()
        reportExposure()
    }

    open fun reportExposure() {}
}
