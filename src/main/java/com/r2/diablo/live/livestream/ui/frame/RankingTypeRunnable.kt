/*
 * Runnable that selects the given ranking type on the theme config when run, and does nothing if
 * no theme config is set.
 */
package com.r2.diablo.live.livestream.ui.frame

import com.r2.diablo.live.export.base.adapter.LiveAdapterManager

internal class RankingTypeRunnable(private val rankingType: Int) : Runnable {
    override fun run() {
        val config = LiveAdapterManager.getInstance().themeConfig
        if (config != null ) {
            config.selectRankingType(rankingType)
        }
    }
}
