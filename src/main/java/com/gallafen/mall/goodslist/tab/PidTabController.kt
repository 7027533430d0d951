package com.gallafen.mall.goodslist.tab

import android.view.View
import android.view.ViewGroup

/**
 * The category ("pid") drop menu of the goods list: a tap on the tab opens the menu view inside
 * the dimmed background, a tap on the tab or the background closes it.
 */
class PidTabController(private val background: View, private val tabView: View, private val menuView: View) {

    /** The goods list passes its list and menu view models too; the menu view itself uses them. */
    constructor(background: View, tabView: View, menuView: View, listViewModel: Any?, menuViewModel: Any?) :
        this(background, tabView, menuView)

    init {
        background.visibility = View.GONE
        tabView.setOnClickListener { if (isShowing()) hide() else show() }
        background.setOnClickListener { hide() }
    }

    fun isShowing(): Boolean = background.visibility == View.VISIBLE

    fun show() {
        if (menuView.parent == null) {
            (background as? ViewGroup)?.addView(menuView)
        }
        background.visibility = View.VISIBLE
        tabView.isSelected = true
    }

    fun hide() {
        background.visibility = View.GONE
        tabView.isSelected = false
    }

    fun dismiss() = hide()

    /** Collapsing the header moves the tab strip, so an open menu is closed. */
    fun setCollapsed(collapsed: Boolean) {
        if (collapsed) {
            hide()
        }
    }
}
