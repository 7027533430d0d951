/*
 * Lets one outside listener observe each touch event that reaches this layout, before the normal
 * dispatch to its children runs.
 */
package com.r2.diablo.live.livestream.modules.video.playercontroller

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.noober.background.view.BLConstraintLayout

class DispatchTouchListenConstraintLayout : BLConstraintLayout {

    private var touchListener: TouchEventListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener is told first and cannot consume the event, because the result still comes
        // from the superclass, so touch handling stays unchanged.
        touchListener?.dispatchTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun setDispatchTouchEventListener(listener: TouchEventListener?) {
        this.touchListener = listener
    }

    /** 触摸事件监听器 */
    interface TouchEventListener {
        fun dispatchTouch(event: MotionEvent)
    }
}
