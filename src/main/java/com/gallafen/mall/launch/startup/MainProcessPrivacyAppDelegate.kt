/*
 * Holds back the main-process launch sequence until the privacy service asks for it, then steps a
 * MainProcessScheduler through its launch stages. onApplicationCreate only installs a
 * LaunchAdapter and builds the scheduler and boot monitor. The adapter's executeLaunchInit calls
 * start, which runs once. After that, account login and logout, the index-load notification and
 * creation of either main fragment class become named trigger events. Boot completion calls
 * onBootFinished.
 */
package com.gallafen.mall.launch.startup

import android.app.Application
import com.norrirel.superlaunch.scheduler.MainProcessScheduler
import com.gallafen.privacy.api.IPrivacyService
import com.gallafen.privacy.api.LaunchAdapter
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import lib.app.mall.launch.stat.LaunchStatistics
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import lib.framework.arch.core.component.frame.notify.FragmentLifecycleRegistry
import com.r2.diablo.arch.componnent.gundamx.core.INotify
import com.r2.diablo.arch.componnent.gundamx.core.Notification
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.log.Logger
import lib.launch.core.app.AppLaunchDelegate
import lib.launch.core.app.BootCompleteMonitor
import lib.launch.core.app.LaunchOptions
import lib.launch.core.config.MainProcessPrivacyConfig
import lib.launch.core.task.TaskGraph
import lib.launch.core.trigger.triggerEvent
import java.util.concurrent.atomic.AtomicBoolean

public class MainProcessPrivacyAppDelegate : AppLaunchDelegate, INotify, FragmentLifecycleRegistry.Callback {

    /**
     * Set in onApplicationCreate; every later use goes through ?., so calls made while it is null
     * are dropped.
     */
    private var scheduler: MainProcessScheduler? = null
    private var dispatcher: BootCompleteMonitor? = null

    /**
     * Turns true on the first start call, so any later executeLaunchInit from the privacy service
     * does nothing.
     */
    private val started = AtomicBoolean(false)

    override fun onApplicationCreate(application: Application, options: LaunchOptions?) {
        // If no IPrivacyService is registered, no adapter is set and nothing in this class calls
        // start.
        ServiceManager2.getService(IPrivacyService::class.java)?.apply {
            setLaunchAdapter(object : LaunchAdapter {
                override fun executeLaunchInit() {
                    this@MainProcessPrivacyAppDelegate.start()
                }
            })
        }

        dispatcher = BootCompleteMonitor()

        // The scheduler gets an empty TaskGraph, the monitor from options (null when options is
        // null) and a new LaunchStatistics.
        scheduler = MainProcessScheduler(
            MainProcessPrivacyConfig.Builder(
                TaskGraph<String, Void>(),
                options?.monitor,
                LaunchStatistics()
            ).build()
        )
    }

    private fun start() {
        // compareAndSet checks and sets in one atomic step, so two concurrent callers cannot both
        // run the sequence.
        if (started.compareAndSet(false, true)) {
            scheduler?.onAppLaunch()

            // Each of the three names registered here has a matching branch in onNotify; a name
            // added here without a branch there is ignored.
            ComponentRegistry.getInstance()?.getEnvironment()
                ?.registerNotification("action_account_login", this)
            ComponentRegistry.getInstance()?.getEnvironment()
                ?.registerNotification("action_account_logout", this)
            ComponentRegistry.getInstance()?.getEnvironment()
                ?.registerNotification("notification_index_load_finish", this)

            FragmentLifecycleRegistry.getInstance().addCallback(this)

            // Stages are reported in launch order: app launch above, then app created, first
            // activity, and boot finished from the monitor callback.
            scheduler?.onAppCreated(null)
            scheduler?.onFirstActivityCreated()

            // The callback is set before startMonitoring, so it is in place when monitoring
            // begins.
            dispatcher?.apply {
                setCallback(object : BootCompleteMonitor.Callback {
                    override fun onComplete() {
                        scheduler?.onBootFinished()
                    }
                })
                startMonitoring()
            }
        }
    }

    override fun onFragmentCreated(fragment: BaseFragment?) {
        // Matches on the exact runtime class name, so subclasses of either main fragment do not
        // match, and a null fragment matches nothing.
        when (fragment?.javaClass?.name) {
            "com.gallafen.mall.main2.ui.MainFragment2",
            "com.gallafen.mall.main3.ui.MainFragment3" -> {
                scheduler?.apply {
                    triggerEvent("MainFragmentCreate", null)
                }
            }
        }
    }

    /**
     * Only fragment creation is used; the other lifecycle callbacks are left empty.
     */
    override fun onFragmentResumed(fragment: BaseFragment) {
    }

    override fun onFragmentPaused(fragment: BaseFragment) {
    }

    override fun onFragmentDestroyed(fragment: BaseFragment) {
    }

    override fun onNotify(notification: Notification?) {
        if (notification == null) return
        Logger.debug("JymAppPrivacyDelegate onNotify() called with: notification = $notification")

        // Maps each registered name to an event name, e.g. action_account_login becomes login; any
        // other name is ignored.
        when (notification.messageName) {
            "action_account_login" -> {
                scheduler?.apply {
                    triggerEvent("login", null)
                }
            }
            "action_account_logout" -> {
                scheduler?.apply {
                    triggerEvent("logout", null)
                }
            }
            "notification_index_load_finish" -> {
                scheduler?.apply {
                    triggerEvent("indexFinish", null)
                }
            }
        }
    }
}
