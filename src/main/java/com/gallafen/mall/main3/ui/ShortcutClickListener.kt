/*
 * Click handler for one top-bar shortcut icon: it opens the shortcut's target URL with the given
 * spm appended, then reports a click using the params already built for that icon's exposure
 * report.
 */
package com.gallafen.mall.main3.ui

import android.view.View
import com.gallafen.mall.main3.bean.Shortcut
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.mall.stat.StatTracker as IdHelper
import lib.shop.mall.home.stat.TrackParams as LogParams
import com.r2.diablo.arch.component.navigation.Navigation as Router

class ShortcutClickListener(
    private val shortcut: Shortcut,
    private val spm: String,
    private val logParams: LogParams,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val targetUrl = BizLogHelper.appendSpm(
            shortcut.targetUrl,
            spm
        )
        Router.open(targetUrl, null)
        IdHelper.report(false, logParams, shortcut.hashCode())
    }
}
