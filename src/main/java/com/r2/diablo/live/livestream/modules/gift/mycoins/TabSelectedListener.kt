/*
 * Keeps each tab's IndexTabView in step with the TabLayout selection: the newly selected tab is
 * marked selectable and the tab losing selection is cleared.
 */
package com.r2.diablo.live.livestream.modules.gift.mycoins

import com.google.android.material.tabs.TabLayout
import com.r2.diablo.live.livestream.ui.view.IndexTabView

class TabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView as IndexTabView).setSelectable(true)
    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as IndexTabView).setSelectable(false)
    }
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting a tab changes nothing
    }
}
