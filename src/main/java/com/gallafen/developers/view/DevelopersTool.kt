/*
 * Adds a draggable red label showing debug info to an activity's content FrameLayout, placed 1500
 * px from the top. A tap on the label opens the developer panel through DragTouchListener, and a
 * back-stack listener keeps the label above fragment views.
 */
package com.gallafen.developers.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import common.app.base.navigation.debug.DebugInfoProvider

class DevelopersTool {
    @SuppressLint("ClickableViewAccessibility")
    fun attachToActivity(activity: Activity) {
        val decorView = activity.window.decorView
        val contentView = decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)
        // If the content view is not a FrameLayout, rootView is null and the label is never added.
        val rootView = contentView as? FrameLayout
        // 创建浮动TextView
        val floatingTextView = TextView(activity).apply {
            text = DebugInfoProvider.instance.info().label()
            gravity = Gravity.CENTER
            setBackgroundColor(Color.RED)
            setPadding(20, 30, 20, 30)

            // 初始位置
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 1500
                leftMargin = 0
            }
            layoutParams = params

            // 设置可点击
            isClickable = true

            // 拖动逻辑
            val touchListener = DragTouchListener(params, this)
            // The listener edits this same params object, so each move changes the label's margins
            // directly.
            setOnTouchListener(touchListener)
        }

        // 添加到根视图
        rootView?.let {
            it.addView(floatingTextView)
        }

        // 监听Fragment返回，确保悬浮窗口始终在最上层
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        fragmentManager.addOnBackStackChangedListener(
            BackStackChangeListener(fragmentManager, floatingTextView)
        )
    }
}
