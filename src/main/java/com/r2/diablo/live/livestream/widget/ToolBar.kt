/*
 * Builds a toolbar by inflating live_stream_toolbar into itself, then finds one left and three
 * right text views. Each constructor repeats the same inflate and lookups. Every setter passes a
 * background drawable, text or click listener straight to one of those views. The title view is
 * not kept in a field; it is looked up on each setTitle call.
 */
package com.r2.diablo.live.livestream.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

class ToolBar : ConstraintLayout {

    /**
     * Holds what inflate returns with attachToRoot true, which is this ToolBar itself, so lookups
     * search the inflated children.
     */
    private val container: View
    private val leftText: TextView
    private val rightText1: TextView
    private val rightText2: TextView
    private val rightText3: TextView

    constructor(context: Context) : super(context) {
        container = LayoutInflater.from(context).inflate(LayoutIds.live_stream_toolbar, this, true)
        leftText = container.findViewById(ResId.leftTextView)
        rightText1 = container.findViewById(ResId.rightTextView1)
        rightText2 = container.findViewById(ResId.rightTextView2)
        rightText3 = container.findViewById(ResId.rightTextView3)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        container = LayoutInflater.from(context).inflate(LayoutIds.live_stream_toolbar, this, true)
        leftText = container.findViewById(ResId.leftTextView)
        rightText1 = container.findViewById(ResId.rightTextView1)
        rightText2 = container.findViewById(ResId.rightTextView2)
        rightText3 = container.findViewById(ResId.rightTextView3)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        container = LayoutInflater.from(context).inflate(LayoutIds.live_stream_toolbar, this, true)
        leftText = container.findViewById(ResId.leftTextView)
        rightText1 = container.findViewById(ResId.rightTextView1)
        rightText2 = container.findViewById(ResId.rightTextView2)
        rightText3 = container.findViewById(ResId.rightTextView3)
    }

    /**
     * The icon is set as the background, so it stretches to the text view's bounds rather than
     * sitting beside its text.
     */
    fun setLeftIconDrawable(drawable: Drawable) {
        leftText.background = drawable
    }

    fun setLeftIconText(text: String) {
        leftText.text = text
    }

    fun setLeftIconListener(listener: OnClickListener) {
        leftText.setOnClickListener(listener)
    }

    fun setRightIcon1Drawable(drawable: Drawable) {
        rightText1.background = drawable
    }

    fun setRightIcon1Text(text: String) {
        rightText1.text = text
    }

    fun setRightIcon1Listener(listener: OnClickListener) {
        rightText1.setOnClickListener(listener)
    }

    fun setRightIcon2Drawable(drawable: Drawable) {
        rightText2.background = drawable
    }

    fun setRightIcon2Text(text: String) {
        rightText2.text = text
    }

    fun setRightIcon2Listener(listener: OnClickListener) {
        rightText2.setOnClickListener(listener)
    }

    fun setRightIcon3Drawable(drawable: Drawable) {
        rightText3.background = drawable
    }

    fun setRightIcon3Text(text: String) {
        rightText3.text = text
    }

    fun setRightIcon3Listener(listener: OnClickListener) {
        rightText3.setOnClickListener(listener)
    }

    fun setTitle(title: String) {
        // If the inflated layout has no view with this id, findViewById returns null and setting
        // the text throws.
        val titleView = container.findViewById<TextView>(ResId.titleTextView)
        titleView.text = title
    }
}
