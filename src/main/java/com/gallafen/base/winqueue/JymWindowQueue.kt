/*
 * Keeps one window queue per activity and sends each enqueued window to the queue of its activity,
 * by default the current one. A queue is made on first use, together with a lifecycle observer
 * that drops it when the activity is destroyed. Calls are expected on the main thread.
 */
package com.gallafen.base.winqueue

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

import java.util.WeakHashMap

import kotlin.LazyThreadSafetyMode

/**
 * 弹窗队列
 */
class JymWindowQueue {

    /**
     * Each entry is removed when its activity is destroyed, so a finished activity and its queue can be collected.
     */
    private val queues = WeakHashMap<FragmentActivity, WindowQueue>()

    /**
     * 入队
     *  @param window 弹窗
     *  @param activity 所在页面，默认为当前 Activity
     */
    @MainThread
    fun enqueue(
        window: IWindowProxy?,
        activity: FragmentActivity? = FrameworkFacade.getInstance().environment.currentActivity as FragmentActivity?,
        enqueueInMain: Boolean = true
    ) {
        // With no activity given and no current one, the window is ignored.
        if (activity == null) return
        // The observer is added only when a new queue is created, so each activity registers just
        // one. An existing queue is simply stored back.
        queues[activity] = (queues[activity] ?: WindowQueue(activity.supportFragmentManager).also {
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) queues.remove(activity)
            })
        }).apply {
            showWindow(window, enqueueInMain)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes sure only one instance is created, even on a concurrent first access.
         */
        private val queue by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            JymWindowQueue()
        }

        /**
         * Both accessors return the same lazily created instance. The explicit JVM name lets Java
         * call it as instance().
         */
        val instance: JymWindowQueue
            @JvmName("instance") get() = queue

        @JvmStatic
        fun getInstance(): JymWindowQueue = queue
    }
}
