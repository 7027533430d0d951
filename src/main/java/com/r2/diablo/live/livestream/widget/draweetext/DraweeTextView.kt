/*
 * Lets a TextView show animated images carried as DraweeSpan objects in its text. setText records
 * whether the new text holds any such spans. The window attach and detach callbacks, including
 * temporary detach, then call startImages or stopImages, which attach every span to this view or
 * unschedule and detach them. The view also accepts and redraws those span drawables through
 * verifyDrawable and invalidateDrawable, and guards accessibility node creation against
 * exceptions.
 */
package com.r2.diablo.live.livestream.widget.draweetext

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import com.noober.background.view.BLTextView

import app.image.animated.drawable.AnimatedImage
import app.live.module.base.support.text.drawee.DraweeSpan
import app.live.module.base.support.text.drawee.drawable.WrappingDrawable

/**
 * 支持动画图片的 TextView
 */
class DraweeTextView : BLTextView{
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * True between startImages and stopImages; setText reads it to decide whether spans on the new
     * text should be attached right away.
     */
    private var animating = false
    /**
     * Set only by setText; when false, getImages returns an empty array and the drawable callbacks
     * fall back to TextView's default handling.
     */
    private var hasDraweeSpans = false

    private fun getImages(): Array<DraweeSpan?> {
        // The cast is reached only when setText found DraweeSpan objects, which it looks for only
        // in Spanned text.
        return if (hasDraweeSpans && length() > 0) {
            (text as Spanned).getSpans(0, length(), DraweeSpan::class.java)
        } else arrayOfNulls(0)
    }

    fun isAnimatedDrawable(dr: Drawable?): Boolean {
        val warpingDrawable = when (dr) {
            is WrappingDrawable -> true
            else -> false
        }
        // A WrappingDrawable counts as animated when the drawable it currently wraps is an
        // AnimatedImage or any Animatable; any other drawable counts only when it is itself an
        // AnimatedImage.
        if (warpingDrawable && (dr as WrappingDrawable).getCurrent() is AnimatedImage) {
            return true
        }
        if (warpingDrawable && (dr as WrappingDrawable).getCurrent() is Animatable) {
            return true
        }
        return dr is AnimatedImage
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startImages()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopImages()
    }

    public override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        startImages()
    }

    public override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        stopImages()
    }

    public override fun invalidateDrawable(dr: Drawable?) {

        // With spans present the whole view is redrawn, because a span's drawable is not one of
        // TextView's own drawables; a null drawable is ignored.
        if (hasDraweeSpans) {
            invalidate()
        } else if (dr != null) {
            super.invalidateDrawable(dr)
        }
    }

    public override fun verifyDrawable(who: Drawable): Boolean {
        // View schedules frame callbacks only for drawables that verifyDrawable accepts, so
        // accepting animated span drawables here lets them run.
        return super.verifyDrawable(who) || hasDraweeSpans && isAnimatedDrawable(who)
    }

    fun startImages() {

        var images: Array<DraweeSpan?> = getImages()
        val count = images.size

        var index = 0
        while (index < count) {
            val imageSpan = images[index]
            // Each span receives this view as the host for its drawable.
            imageSpan?.onAttach(this)
            ++index
        }

        animating = true
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val wasAnimating = animating

        // Spans of the outgoing text are detached before it is replaced, because getImages reads
        // the current text and could not reach them afterwards.
        if (hasDraweeSpans && wasAnimating) {
            stopImages()
            hasDraweeSpans = false
        }

        // Blank or unspanned text is treated as having no DraweeSpan objects, even if blank text
        // carries spans.
        if (text != null && !text.isBlank() && text is Spanned) {
            var spans: Array<DraweeSpan> = (text as Spanned).getSpans(0, text.length, DraweeSpan::class.java)
            hasDraweeSpans = spans.size != 0
        } else {
            hasDraweeSpans = false
        }

        super.setText(text, type)
        // Spans are attached here only if the view was already animating; otherwise
        // onAttachedToWindow or onFinishTemporaryDetach attaches them later.
        if (hasDraweeSpans && wasAnimating) {
            startImages()
        }

    }

    fun stopImages() {
        var images: Array<DraweeSpan?> = getImages()
        val count = images.size

        for (index in 0 until count) {
            val imageSpan = images[index]
            val drawable = imageSpan?.let { imageSpan.getDrawable() }
            if (drawable != null) {
                // Unscheduling first drops any pending frame callbacks the drawable posted to this
                // view before the span is detached.
                unscheduleDrawable(drawable)
            }

            imageSpan?.onDetach()
        }

        animating = false
    }

    public override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        try {
            super.onInitializeAccessibilityNodeInfo(info)
        } catch (e: Exception) {
            // 忽略系统初始化无障碍信息时抛出的异常
            e.printStackTrace();
        }
    }

    public override fun createAccessibilityNodeInfo(): AccessibilityNodeInfo {
        try {
            return super.createAccessibilityNodeInfo()
        } catch (e: Exception) {
            // If the framework throws, a bare node obtained for this view is returned instead of
            // the populated one.
            return AccessibilityNodeInfo.obtain(this)
        }

    }
}
