/*
 * A link span that opens its URL through UrlOpener with refresh and hasTitle both false, and draws
 * the link text without an underline.
 */
package com.gallafen.payaccount.util

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.r2.diablo.arch.component.navigation.Navigation as UrlOpener
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams

class UrlClickSpan(url: String?) : URLSpan(url){
    override fun onClick(widget: View) {
        val params = EventParams()
        params.put("refresh", false)
        params.put("hasTitle", false)
        UrlOpener.open(this.getURL(), params.build())
    }
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
