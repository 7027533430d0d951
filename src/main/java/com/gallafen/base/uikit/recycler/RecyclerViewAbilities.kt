package com.gallafen.base.uikit.recycler

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewAbilities {
    /**
     * Readies a list whose items are replaced in place (notifyDataSetChanged on every size
     * change): no change animation, so the shown page does not flicker.
     */
    @JvmStatic
    fun injectAbilities(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
    }
}
