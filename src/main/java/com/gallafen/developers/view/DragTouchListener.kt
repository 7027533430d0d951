/*
 * Moves the floating label by finger drag and treats a touch that never moves past 10 px as a tap,
 * which opens the developer panel.
 */
package com.gallafen.developers.view

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.base.mall.module.MiscManager as SharedRouter
class DragTouchListener(private val params: FrameLayout.LayoutParams, private val targetView: TextView) : View.OnTouchListener {

        private var startLeftMargin: Int = 0
        private var startTopMargin: Int = 0
        private var downX: Int = 0
        private var downY: Int = 0
        /**
         * Set once a move passes the threshold; at ACTION_UP it decides between a tap and a drag.
         */
        private var dragging: Boolean = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = false
                    // Raw coordinates are screen-based, so they stay stable while the view itself
                    // moves.
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                    startLeftMargin = params.leftMargin
                    startTopMargin = params.topMargin
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX.toInt() - downX
                    val deltaY = event.rawY.toInt() - downY

                    // Example: down at (100, 200), then a move to (104, 230) gives deltaY 30,
                    // which passes 10, so a top margin of 1500 becomes 1530.
                    if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                        dragging = true
                        params.leftMargin = startLeftMargin + deltaX
                        params.topMargin = startTopMargin + deltaY
                        targetView.layoutParams = params
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        // 点击事件
                        SharedRouter.instance.developerPanel().start()

                    } else {
                        dragging = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                }
            }
            // Returning false lets the view's own touch handling run; because the label is
            // clickable, it still takes the gesture, so later events keep arriving.
            return false
        }
}
