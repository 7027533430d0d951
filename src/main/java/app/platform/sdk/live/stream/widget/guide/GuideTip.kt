/*
 * Builder collects the tip's texts, icon, anchor and dismissal settings, and build() wraps them in
 * a GuideTip. show() creates a PopupWindow holding a GuideMessageView and drops it below the
 * anchor. The popup field makes show() do nothing while a tip is up; the window's dismiss listener
 * clears it and passes the anchor to the builder's listener.
 */
package app.platform.sdk.live.stream.widget.guide

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.platform.sdk.live.stream.widget.guide.listener.OnDismissListener
import com.r2.diablo.live.livestream.widget.guideview.GuideMessageView
import com.r2.diablo.live.livestream.widget.guideview.config.DismissType
import com.r2.diablo.live.livestream.widget.guideview.config.PointerType

/**
 * A new-feature tip (title, text, icon) shown just below the view it points at. With
 * [DismissType.anywhere] a touch anywhere closes it; the listener is told once.
 */
class GuideTip private constructor(private val builder: Builder) {

    private var popup: PopupWindow? = null

    fun show() {
        val anchor = builder.anchor ?: return
        // An anchor without a window token is not attached, and a popup cannot be shown against
        // it, so show() returns early.
        if (builder.activity == null || anchor.windowToken == null || popup != null) return
        val message = GuideMessageView(builder.activity)
        message.setTitle(builder.title)
        message.setContentText(builder.content)
        if (builder.icon != 0) message.setGuideImgRes(builder.icon)
        val window = PopupWindow(message, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(0))
        // Outside touches close the window for the anywhere and outside types, and focus follows
        // so the window receives those touches; a null type leaves both off.
        window.isOutsideTouchable = builder.dismissType == DismissType.anywhere || builder.dismissType == DismissType.outside
        window.isFocusable = window.isOutsideTouchable
        // Only the anywhere type also closes on a tap inside the tip.
        if (builder.dismissType == DismissType.anywhere) message.setOnClickListener { dismiss() }
        window.setOnDismissListener {
            popup = null
            builder.dismissListener?.onDismiss(anchor)
        }
        // Set before showing, so a second show() on the same tip returns early.
        popup = window
        window.showAsDropDown(anchor, 0, 0, Gravity.START)
    }

    fun dismiss() {
        popup?.dismiss()
    }

    class Builder(internal val activity: Activity?) {
        internal var title: String? = null
        internal var content: String? = null
        internal var icon = 0
        internal var dismissType: DismissType? = null
        internal var pointerType: PointerType? = null
        internal var anchor: View? = null
        internal var dismissListener: OnDismissListener? = null

        fun title(title: String?) = apply { this.title = title }
        fun content(content: String?) = apply { this.content = content }
        fun icon(icon: Int) = apply { this.icon = icon }
        fun dismissType(type: DismissType) = apply { this.dismissType = type }
        fun pointerType(type: PointerType) = apply { this.pointerType = type }
        fun anchor(anchor: View) = apply { this.anchor = anchor }
        fun onDismissListener(listener: OnDismissListener) = apply { this.dismissListener = listener }
        fun build() = GuideTip(this)
    }
}
