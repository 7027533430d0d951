/*
 * Inflates one status layout into this constraint layout and exposes its text view, so callers can
 * set a single line of status text.
 */
package com.r2.diablo.live.livestream.widget.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

class TextStatusLayout : ConstraintLayout {


    constructor(context: Context, attrs: AttributeSet, def: Int) : super(context, attrs, def)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context) : super(context) {

    }

    /**
     * Property initializers run in every constructor after the super call, so inflation happens
     * whichever constructor is used.
     */
    private val rootView:View = LayoutInflater.from(context).inflate(
        LayoutIds.live_stream_text_status_layout, this, true
    )
    /**
     * Found once after inflation; the text setter relies on it.
     */
    val textView = rootView.findViewById<TextView>(ResId.textStatus)

    fun setStatusText(text: String) {
        textView.text = text
    }
}
