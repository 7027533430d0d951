package com.gallafen.startup

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import com.gallafen.mall.app.inittask.AegisTask
import com.gallafen.mall.app.inittask.AliMemberTask
import com.gallafen.mall.app.inittask.AsyncHttpTask
import com.gallafen.mall.app.inittask.LiveInitTask
import com.gallafen.mall.app.inittask.BizLogInitTask
import com.gallafen.mall.app.inittask.BizLogTask
import com.gallafen.mall.app.inittask.BridgeTask
import com.gallafen.mall.app.inittask.BrowserTask
import com.gallafen.mall.app.inittask.JSBridgeTask
import com.gallafen.mall.app.inittask.MtopInterceptTask
import com.gallafen.mall.app.inittask.DelayRegisterTask
import com.gallafen.mall.app.inittask.DinamicTask
import com.gallafen.mall.app.inittask.DomainTask
import com.gallafen.mall.app.inittask.HomeCacheDataTask
import com.gallafen.mall.app.inittask.HomeNetDataTask
import com.gallafen.mall.app.inittask.HttpDnsTask
import com.gallafen.mall.app.inittask.IMInitTask
import com.gallafen.mall.app.inittask.ImageTask
import com.gallafen.mall.app.inittask.JymTask
import com.gallafen.mall.app.inittask.LoginInitTask
import com.gallafen.mall.app.inittask.MtopTask
import com.gallafen.mall.app.inittask.OConfigTask
import com.gallafen.mall.app.inittask.OperationTask
import com.gallafen.mall.app.inittask.PermissionManageTask
import com.gallafen.mall.app.inittask.PushAdapterTask
import com.gallafen.mall.app.inittask.ShareTask
import com.gallafen.mall.home.manager.StartUpManager
import com.gallafen.mall.login.api.UserLoginHelper
import lib.mall.common.manager.login.LoginBackgroundManager
import com.gallafen.startup.api.IDelayTask
import com.gallafen.startup.api.IInitTask
import com.gallafen.startup.api.IStartUpAdapter
import com.gallafen.startup.api.IStartUpService
import com.gallafen.startup.api.IStartupCallback
import com.gallafen.startup.task.APMTask
import com.gallafen.startup.task.AgooTask
import com.gallafen.startup.task.ChannelTask
import com.gallafen.startup.task.MoTuTask
import com.gallafen.startup.task.OaidTask
import com.gallafen.startup.task.RPSdkTask
import com.gallafen.startup.task.SecurityGuardTask
import com.gallafen.startup.task.UTTask
import com.gallafen.startup.task.UtdidTask
import com.r2.diablo.arch.library.base.log.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import com.gallafen.mall.order.InitOrder
import com.gallafen.mall.InitUserCenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.gallafen.startup.task.BrowserTask as SdkBrowserTask

/**
 * The start's service. The start has ended once StartUpManager reports ready; then the task graph
 * of the app's start tasks runs once. The tasks handed on with registerIndexDelayTask wait until
 * the home page runs them (executeIndexDelayTask).
 */
class StartUpService : IStartUpService {

    private val delayTasks = mutableListOf<IDelayTask>()

    /** The app's start tasks: the SDK set and the app set (the registry of the task graph). */
    private fun initTasks(): List<IInitTask> = listOf(
        UtdidTask(), ChannelTask(), SecurityGuardTask(), UTTask(), MoTuTask(), OaidTask(), APMTask(),
        SdkBrowserTask(), AgooTask(), RPSdkTask(),
        JymTask(LoginBackgroundManager()), MtopTask(), MtopInterceptTask(), OConfigTask(), DomainTask(), BrowserTask(),
        ImageTask(), HttpDnsTask(), AsyncHttpTask(),
        AegisTask(), AliMemberTask(), BizLogInitTask(), BizLogTask(), DinamicTask(), LoginInitTask(), LiveInitTask(),
        IMInitTask(), HomeCacheDataTask(), HomeNetDataTask(), OperationTask(),
        InitOrder(), InitUserCenter(),
        PermissionManageTask(), PushAdapterTask(), ShareTask(), DelayRegisterTask(), JSBridgeTask(), BridgeTask()
    )

    init {
        registerStartupCallback(object : IStartupCallback {
            override fun startupEnd() {
                runInitTasks(initTasks())
            }
        })
    }

    override fun getStartUpAdapter(): IStartUpAdapter = object : IStartUpAdapter {
        override fun getUserId(): String? = if (UserLoginHelper.isLogin()) UserLoginHelper.getUserId() else null
    }

    /** The home page that ran the waiting tasks: a task handed on later (the start's tasks run on) runs at once for it while it is open. */
    private var indexPage: WeakReference<Activity>? = null

    override fun registerIndexDelayTask(task: IDelayTask) {
        val page = synchronized(delayTasks) {
            indexPage?.get()?.takeUnless { it.isFinishing || it.isDestroyed }.also { if (it == null) delayTasks.add(task) }
        }
        page?.let { runDelayTask(task, it) }
    }

    /** Runs each waiting task once, after its delayTime, on its own dispatcher; a failure is logged. */
    override fun executeIndexDelayTask(activity: Activity?) {
        val tasks = synchronized(delayTasks) {
            indexPage = activity?.let { WeakReference(it) }
            delayTasks.toList().also { delayTasks.clear() }
        }
        for (task in tasks) {
            runDelayTask(task, activity)
        }
    }

    private fun runDelayTask(task: IDelayTask, activity: Activity?) {
        GlobalScope.launch(task.taskDispatcher()) {
            delay(task.delayTime())
            try {
                task.executeTask(activity)
            } catch (e: Throwable) {
                Logger.error("StartUpService", e, "delay task ${task.taskId()} failed")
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

    companion object {
        /**
         * Runs each task once, on its own dispatcher, after every task whose id it names in taskDepend
         * (ids no task has are passed over); of the tasks ready at once, a higher priority starts first.
         * A task that throws is logged, and the tasks after it still run.
         */
        fun runInitTasks(tasks: List<IInitTask>): Job = GlobalScope.launch {
            val done = tasks.associateWith { CompletableDeferred<Unit>() }
            val byId = tasks.groupBy { it.taskId() }
            for (task in tasks.sortedByDescending { it.taskPriority() }) {
                launch(task.taskDispatcher()) {
                    task.taskDepend()?.forEach { id -> byId[id]?.forEach { done.getValue(it).await() } }
                    try {
                        task.executeTask()
                    } catch (e: Throwable) {
                        Logger.error("StartUpService", e, "start task ${task.taskId()} failed")
                    }
                    done.getValue(task).complete(Unit)
                }
            }
        }
    }
}
