/*
 * Error screen that fills its title, subtitle and message from fragment arguments and pops itself
 * on back. A hidden tap counter on the error icon reveals the URL argument.
 */
package com.gallafen.common.codescan.fragment

import android.view.View
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import kotlinx.android.synthetic.main.pull_up_error_fragment.*
import shared.app.common.R

class PullUpErrorFragment : BaseBizRootViewFragment() {
    private var mClickCount = 0
    override fun getContentLayout(): Int = R.layout.pull_up_error_fragment

    override fun onInitView(view: View) {
        btn_back.setOnClickListener { popFragment() }
        text_title.text = bundleWrapper.getString("title")
        text_sub_title.text = bundleWrapper.getString("sub_title")
        text_messgae.text = bundleWrapper.getString("message")

        // Five taps on the error icon reveal the checked URL
        btn_error.setOnClickListener {
            // The count stops at 5, so the URL is set once on the fifth tap and later taps do
            // nothing.
            if (mClickCount < 5) {
                mClickCount++
                if (mClickCount == 5) {
                    text_url.visibility = View.VISIBLE
                    text_url.text = bundleWrapper.getString("url")
                }
            }
        }
    }
}
