package com.gallafen.startup

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.gallafen.mall.home.manager.StartUpManager
import com.gallafen.startup.api.IDelayTask
import com.gallafen.startup.api.IStartUpService
import com.gallafen.startup.api.IStartupCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The start's service. The start has ended once StartUpManager reports ready; the tasks handed on
 * with registerIndexDelayTask wait until the home page runs them (executeIndexDelayTask).
 */
class StartUpService : IStartUpService {

    private val delayTasks = mutableListOf<IDelayTask>()

    override fun registerIndexDelayTask(task: IDelayTask) {
        synchronized(delayTasks) { delayTasks.add(task) }
    }

    /** Runs each waiting task once, after its delayTime, on its own dispatcher. */
    override fun executeIndexDelayTask(activity: Activity?) {
        val tasks = synchronized(delayTasks) { delayTasks.toList().also { delayTasks.clear() } }
        for (task in tasks) {
            GlobalScope.launch(task.taskDispatcher()) {
                delay(task.delayTime())
                task.executeTask(activity)
            }
        }
    }

    override fun isStartupEnd(): Boolean = StartUpManager.readyLiveData.value == true

    /** The callback runs on the main thread, at once when the start has already ended. */
    override fun registerStartupCallback(callback: IStartupCallback) {
        val observe = Runnable {
            StartUpManager.readyLiveData.observeForever(object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (value) {
                        StartUpManager.readyLiveData.removeObserver(this)
                        callback.startupEnd()
                    }
                }
            })
        }
        if (Looper.myLooper() == Looper.getMainLooper()) observe.run() else Handler(Looper.getMainLooper()).post(observe)
    }
}
