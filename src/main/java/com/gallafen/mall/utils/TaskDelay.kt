/*
 * Debounces an action on the main dispatcher: every start cancels the running job and schedules a
 * new one that waits delayMillis, so only the last call in a quick burst runs; cancel drops both
 * the job and the action.
 */
package com.gallafen.mall.utils

import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/**
 * 延迟任务工具类
 * 1、每次新生成延迟任务前，都将之前的任务cancel
 * 2、提供cancel方法直接取消延迟任务
 *
 * count = 0;
 *
 * taskDelay.start(scope) {
 *      count++
 * }
 *
 * taskDelay.cancel()
 *
 */
class TaskDelay(private val delayMillis: Long) {

    private var job: Job? = null
    private val pendingAction = AtomicReference<(() -> Unit)?>(null)

    fun start(scope: CoroutineScope, action: () -> Unit) {
        pendingAction.set(action)
        job?.cancel()
        job = null
        job = scope.launch(Dispatchers.Main) {
            Logger.log("GoodsOptionViewModel ======== task start")
            delay(delayMillis)
            // Reads the action at fire time, so a cancel during the wait leaves nothing to run.
            val pending = pendingAction.get()
            pending?.invoke()
            Logger.log("GoodsOptionViewModel ======== task end")
        }
    }

    fun cancel() {
        Logger.log("GoodsOptionViewMode ===cancel")
        job?.cancel()
        pendingAction.set(null)
    }

}
