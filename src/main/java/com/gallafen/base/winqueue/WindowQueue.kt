/*
 * Orders dialog windows by priority on the main thread. A window shows at once when its priority
 * is at least that of the last shown one, and an empty shown list counts as priority 0. Otherwise
 * it is dropped or, if asked, kept in a waiting list whose tail holds the highest priority. Each
 * shown or waiting window gets a dismiss listener that removes it from the shown list and tries to
 * promote the waiting tail. Both lists are plain ArrayLists, so calls must stay on one thread.
 */
package com.gallafen.base.winqueue

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager

/**
 * 弹框队列，用于管控对话框显示
 */
class WindowQueue(
    /**
     * 管理器
     */
    private var fragmentManager: FragmentManager? = null
) {

    /**
     * 打开的窗口列表
     */
    private val showQueue: MutableList<IWindowProxy> = ArrayList()

    /**
     * 未显示的窗口列表
     */
    private val waitingQueue: MutableList<IWindowProxy> = ArrayList()

    /**
     * 显示自定义顺序dialog,可能排队
     *
     * @param iWindowProxy 弹框接口
     * @param isWaitShow  无法立即显示时是否加入等待队列
     */
    @MainThread
    fun showWindow(iWindowProxy: IWindowProxy?, isWaitShow:Boolean) {
        iWindowProxy?.let {
            val last = showQueue.takeLast(1).firstOrNull()
            if ((last?.getPriority() ?: 0) <= it.getPriority()) {
                dismissListener(iWindowProxy)
                showQueue.add(iWindowProxy)
                iWindowProxy.showWindow(fragmentManager, iWindowProxy.getFragmentTag())
            } else {
                if (isWaitShow) {
                    dismissListener(iWindowProxy)
                    // 按优先级插入，队尾优先级最高
                    var insertIndex = 0
                    var index = 0
                    // Walks from the tail to the first priority not above the new one and inserts
                    // just after it, or at the front if none qualifies; with waiting priorities
                    // [1,3,5], a new 3 lands at index 2, so it is shown before the older 3.
                    for (i in waitingQueue.reversed()) {
                        if (i.getPriority() <= it.getPriority()) {
                            insertIndex = waitingQueue.size - index
                            break
                        }
                        index++
                    }
                    waitingQueue.add(insertIndex, it)
                }
            }
        }
    }


    /**
     * 添加消失监听
     */
    private fun dismissListener(windowProxy: IWindowProxy?) {
        windowProxy?.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                showQueue.remove(windowProxy)
                showNext()
            }
        })
    }


    /**
     * 显示下一个
     */
    private fun showNext() {
        waitingQueue.takeLast(1).firstOrNull()?.let {
            val currentWindow = showQueue.takeLast(1).firstOrNull()
            // Only one waiting window is promoted per dismissal, and only if the window now on top
            // does not outrank it.
            if ((currentWindow?.getPriority() ?: 0) <= it.getPriority()) {
                showQueue.add(it)
                waitingQueue.remove(it)
                it.showWindow(fragmentManager, it.getFragmentTag())
            }
        }
    }
}
