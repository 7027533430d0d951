package com.gallafen.mall.index.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.badge.BaseBadge
import app.ui.badge.TabSpec
import com.algame.badge.count.BadgeCountManager

/**
 * The bottom tab bar of the index page: tabs added as TabSpecs and shown on commitTabs, one of them
 * selected. A tap asks the listener first (filterOnTabClick: true keeps the bar from switching).
 */
class BottomNavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface TabListener : BadgeCountManager.TabRefresher.Refreshable {
        fun onTabSelected(position: Int)
        fun onTabUnselected(position: Int)
        fun onTabReselected(position: Int)
        fun filterOnTabClick(position: Int): Boolean
    }

    private val specs = mutableListOf<TabSpec>()
    private val tabs = mutableListOf<BottomNavigationTab>()
    private var listener: TabListener? = null
    private var animationEnabled = true
    private var defaultTab = 0
    var currentTab = -1
        private set

    val bottomNavigationTabs: List<BottomNavigationTab>
        get() = tabs

    init {
        orientation = HORIZONTAL
    }

    /** Starts over: no tabs. */
    fun initialize() {
        specs.clear()
        tabs.clear()
        removeAllViews()
        currentTab = -1
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    fun setTabListener(listener: TabListener?) {
        this.listener = listener
    }

    /** The tab selected when the tabs are committed (setDefaultTab may change it). */
    fun setInitialTab(position: Int) {
        defaultTab = position
    }

    fun setDefaultTab(position: Int) {
        defaultTab = position
    }

    fun addTab(spec: TabSpec): BottomNavigationBar {
        specs.add(spec)
        return this
    }

    /** Shows the added tabs and selects the default one. */
    fun commitTabs() {
        removeAllViews()
        tabs.clear()
        specs.forEachIndexed { position, spec ->
            val tab = BottomNavigationTab(context, spec)
            tab.setOnClickListener {
                if (listener?.filterOnTabClick(position) != true) {
                    selectTab(position)
                }
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tab)
            spec.badge?.attach(tab)
        }
        if (defaultTab in tabs.indices) {
            selectTab(defaultTab)
        }
    }

    /** Selects the tab: the listener hears of the change (or of a reselection). */
    fun selectTab(position: Int) {
        if (position !in tabs.indices) {
            return
        }
        if (position == currentTab) {
            listener?.onTabReselected(position)
            return
        }
        val previous = currentTab
        if (previous in tabs.indices) {
            tabs[previous].isSelected = false
            listener?.onTabUnselected(previous)
        }
        currentTab = position
        tabs[position].isSelected = true
        listener?.onTabSelected(position)
    }

    /** Puts the badge on the tab (in place of the one it had). */
    fun setBadge(position: Int, badge: BaseBadge?) {
        if (position !in tabs.indices) {
            return
        }
        specs[position].setBadge(badge)
        badge?.attach(tabs[position])
    }
}
