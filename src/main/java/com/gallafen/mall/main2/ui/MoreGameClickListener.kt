/*
 * Opens the more-games page when tapped, passing a fixed home spm in the bundle, then sends a
 * click event tagged with that same spm. It is a stateless singleton, so one instance serves every
 * view it is attached to.
 */
package com.gallafen.mall.main2.ui

import android.os.Bundle
import android.view.View
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import app.base.mall.module.MiscManager as PageRoutes

object MoreGameClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val spmMore = SpmBuilder.build("home2022", "moregame", -1)
        val router = PageRoutes.instance.moreGamePage()
        val bundle = Bundle()
        bundle.putString("spm", spmMore)
        router.open(bundle)
        StatTracker.makeClick("click")
            .setSpm("home2022", spmMore, null, null)
            .send()
    }
}
