/*
 * Decides whether the upgrade dialog's bottom shadow should show once the tip text has a measured
 * height. Only text taller than 148dp reveals the shadow and gets a scroll listener; the listener
 * hides the shadow once the scroll view reaches the end and shows it again when scrolled back. It
 * must run after layout, so UpgradeDialogFragment posts it to the text view.
 */
package com.gallafen.upgrade

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.MaxHeightScrollView
import lib.app.upgrade.R
import com.r2.diablo.arch.library.base.util.DeviceInfo

class ScrollShadowUpdater(
    private val tvContent: TextView,
    private val shadowView: View,
    private val dialogView: View
) : Runnable {
    override fun run() {
        // Height is in pixels, so the 148dp limit is converted with the view's density; shorter
        // text leaves the shadow as the layout set it and attaches no listener.
        if (tvContent.height > DeviceInfo.dp2px(tvContent.context, 148f)) {
            shadowView.visibility = View.VISIBLE
            dialogView.findViewById<MaxHeightScrollView>(R.id.scrollView)
                .setScrollViewListener(object : MaxHeightScrollView.ScrollViewListener {
                    override fun onScrollChanged(
                        view: MaxHeightScrollView?,
                        l: Int,
                        t: Int,
                        oldl: Int,
                        oldt: Int
                    ) {
                        // canScrollVertically(1) turns false when the content can no longer move
                        // down, which means the end of the text is visible.
                        if (!view!!.canScrollVertically(1)) {
                            shadowView.visibility = View.GONE
                        } else {
                            shadowView.visibility = View.VISIBLE
                        }
                    }

                })
        }
    }
}
