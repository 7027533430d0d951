/*
 * Watches the activity's decor view for layout passes and tracks how far the visible window frame
 * falls short of the root view's height, a gap that grows when the soft keyboard opens. The first
 * pass only records this gap as a baseline. Later passes report each change to
 * onSoftKeyboardChange. destroy() unregisters the listener and drops the activity.
 */
package com.gallafen.browser.webview

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 *  页面键盘变化监听，防止软键盘遮住输入内容
 */
class HeightVisibleChangeListener(activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {
    private var mActivity: Activity? = null
    private var mRootView: View? = null
    private var visibleHeight = Int.MIN_VALUE //记录屏幕高度与可见区域底部的差值
    override fun onGlobalLayout() {
        mActivity?.let { activity ->
            val r = Rect()
            //获取当前界面可视部分
            activity.window.decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            val screenHeight = activity.window.decorView.rootView.height
            //此处就是用来获取键盘的高度的, 在键盘没有弹出的时候 高度为0 键盘弹出的时候为 正数
            val heightDifference = screenHeight - r.bottom
            if (visibleHeight == Int.MIN_VALUE) {
                visibleHeight = heightDifference
            } else {
                if (visibleHeight != heightDifference) {
                    // Example: a root height of 2000 and a visible bottom of 1200 give 800, so the
                    // first argument is true; the previous gap is passed third.
                    onSoftKeyboardChange(
                        heightDifference > 200,
                        heightDifference,
                        visibleHeight,
                        mRootView?.height ?: 0
                    )
                    visibleHeight = heightDifference
                }
            }
        }
    }

    protected fun onSoftKeyboardChange(
        softkeyboardInit: Boolean,
        softkeyboardHeight: Int,
        softkeyboardHeight1: Int,
        screenHeight: Int
    ) {
    }

    fun destroy() {
        mActivity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // With mActivity null, any late layout callback does nothing.
        mActivity = null
    }

    /**
     * This init block runs after the property initializers above it, so mActivity is not reset to
     * null after being assigned.
     */
    init {
        mActivity = activity
        mRootView = mActivity?.window?.decorView
        //注册布局状态改变监听
        mActivity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }
}
