/*
 * A RecyclerView for the chat list that limits its height to its parent's measured height and
 * hides the soft keyboard when a touch begins on it. Both behaviors run around the default
 * RecyclerView handling and need no setup.
 */
package com.gallafen.mall.im.chat.list

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.arch.library.base.util.DeviceInfo

class ChatListRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        (parent as? View)?.run {
            // For example, content measuring 2000px inside a 1200px parent is measured again with
            // EXACTLY 1200, so the list scrolls instead of growing past its parent.
            if (this@ChatListRecyclerView.measuredHeight > this.measuredHeight) {
                super.onMeasure(
                    widthSpec, MeasureSpec.makeMeasureSpec(
                        this.measuredHeight,
                        MeasureSpec.EXACTLY
                    )
                )
            }
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Only the down event triggers this, so a drag hides the keyboard once. Hiding is skipped
        // when the context is not itself an Activity.
        if (e?.action == MotionEvent.ACTION_DOWN) {
            context?.let {
                if (it is Activity) {
                    DeviceInfo.hideKeyboard(it)
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
