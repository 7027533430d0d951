/*
 * Drives the main process's launch stages from app lifecycle events: each hook runs one or more
 * named stages and reports each finished stage to StatReporter. Stages started through
 * scheduleStage run on one lazily created scheduled service, where ScheduledStageTask builds and
 * executes them and then calls their callback on that same thread. Boot finish leads into the idle
 * chain: once the boot-finish stage has executed, this object is posted to IdleTasks as a
 * Runnable, and run() then starts the idle stages, each scheduled from the callback of the one
 * before it.
 */
package com.norrirel.superlaunch.scheduler

import android.os.SystemClock
import android.util.Pair
import com.norrirel.superlaunch.LaunchState
import com.norrirel.superlaunch.base.BaseScheduler
import com.norrirel.superlaunch.base.StageCallbackAdapter
import com.norrirel.superlaunch.config.LaunchConfiguration
import com.norrirel.superlaunch.core.DAGStage
import com.norrirel.superlaunch.core.SchedulePolicy
import com.norrirel.superlaunch.core.StageExecutor
import com.norrirel.superlaunch.core.StageGraph
import com.norrirel.superlaunch.core.StageGraphFactory
import com.norrirel.superlaunch.core.task.ExecutionSummary
import com.norrirel.superlaunch.core.task.TaskExecution
import com.norrirel.superlaunch.core.util.CpuUtil
import com.norrirel.superlaunch.core.util.TimeUtil
import com.norrirel.superlaunch.executor.StageCallback
import com.norrirel.superlaunch.executor.ThreadPools
import com.norrirel.superlaunch.idle.IdleTasks
import com.norrirel.superlaunch.stat.StatReporter
import com.shared.android.arch.library.base.DebugFlags
import com.r2.diablo.arch.library.base.log.Logger
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class MainProcessScheduler(private var configuration: LaunchConfiguration) :
    BaseScheduler(configuration), Runnable {

    private val logPrefix = "SuperLaunch: "

    /**
     * Pool size passed to the thread pool behind stageGraph.
     */
    private val idlePoolSize = CpuUtil.poolSize(0.0)
    /**
     * Holds the scheduled service that all scheduleStage calls share; it stays null until the
     * first call, which installs it with compareAndSet so concurrent first calls still leave one
     * stored service.
     */
    private val idleExecutor = AtomicReference<ScheduledExecutorService?>(null)
    /**
     * Graph from which ScheduledStageTask builds each delayed stage; scheduleStage reads it once
     * and schedules nothing if it is null.
     */
    private var stageGraph: StageGraph<String, Void>? = StageGraphFactory.create(
        StageExecutor<String, Void>(
            ThreadPools.newThreadPool(
                "launcher-idle",
                1, idlePoolSize,
                1
            )
        )
    )

    override fun createSyncExecutor(): StageExecutor<String, Void> {
        // The same value is passed for both size arguments of the pool.
        val perf = CpuUtil.poolSize(0.5)
        val builder = ThreadPools.createThreadPool(
            "sync_thread", perf,
            perf, 10, null
        )
        return StageExecutor<String, Void>(builder)
    }

    override fun createAsyncExecutor(): StageExecutor<String, Void> {
        val perf = CpuUtil.poolSize(0.0)
        // Kept at 2 or more: a perf of 1 gives 2, a perf of 6 gives 6.
        val builder = ThreadPools.newThreadPool(
            "async_thread",
            2, if (perf > 2) perf else 2, 5
        )
        return StageExecutor(builder)
    }

    fun onFirstActivityCreated() {
        Logger.debug(logPrefix + "onFirstActivityCreated")
        // Only reports the stage when it has executed; nothing else is chained after it.
        schedule("stage_main_first_activity", StageCallbackAdapter(StatReporter::reportDAGStage))
    }

    fun onSchemaWaked() {
        Logger.debug(logPrefix + "onSchemaWaked")
        schedule("stage_main_schema_wake", StageCallbackAdapter(StatReporter::reportDAGStage))
    }

    /**
     * Runs the idle stages one after another, each 5 seconds after the previous one finished.
     */
    override fun run() {
        Logger.debug(logPrefix + "onMainIdle")
        // The first idle stage starts 200 ms after run() is called, since delay defaults to
        // milliseconds; each later stage is scheduled only from inside the previous stage's
        // callback, so the stages never overlap: stage_main_idle_5s starts at least 5.2 s after
        // run() plus the first stage's own execution time.
        scheduleStage(
            "stage_main_idle",
            object : StageCallback<String, Void> {
                override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
                    StatReporter.reportDAGStage(stage, summary)
                    Logger.debug(logPrefix + "onIdle5s")
                    scheduleStage(
                        "stage_main_idle_5s",
                        object : StageCallback<String, Void> {
                            override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
                                StatReporter.reportDAGStage(stage, summary)
                                Logger.debug(logPrefix + "onIdle10s")
                                scheduleStage(
                                    "stage_main_idle_10s",
                                    object : StageCallback<String, Void> {
                                        override fun onStageExecuted(
                                            stage: DAGStage<String, Void>?,
                                            summary: ExecutionSummary?
                                        ) {
                                            StatReporter.reportDAGStage(stage, summary)
                                            Logger.debug(logPrefix + "onIdle15s")
                                            // Last link of the chain: its callback only reports.
                                            scheduleStage(
                                                "stage_main_idle_15s",
                                                StageCallbackAdapter(StatReporter::reportDAGStage),
                                                5, TimeUnit.SECONDS
                                            )
                                        }
                                    },
                                    5, TimeUnit.SECONDS
                                )
                            }
                        },
                        5, TimeUnit.SECONDS
                    )
                }
            },
            200
        )
    }

    fun onBootFinished() {
        Logger.debug(logPrefix + "onBootFinished")
        val startUptime = LaunchState.startUptime()
        // A missing start uptime is passed as 0, so the reported cost is then measured from 0
        // instead of from a recorded start.
        StatReporter.reportBootCost(TimeUtil.elapsed(startUptime ?: 0L, SystemClock.uptimeMillis()))
        // When boot idle is delayed, even the boot-finish stage waits until IdleTasks runs the
        // posted task; otherwise it is scheduled straight away with a 200 ms delay. In both
        // branches run() is posted to IdleTasks only after the boot-finish stage has executed,
        // under a different tag per branch.
        if (LaunchState.isBootIdleDelayed()) {
            IdleTasks.post("bfn", Runnable {
                scheduleStage(
                    "stage_main_boot_finish",
                    object : StageCallback<String, Void> {
                        override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
                            StatReporter.reportDAGStage(stage, summary)
                            Logger.debug(logPrefix + "onBootFinishedIdle")
                            // Posting this object queues run(), which starts the idle stage chain.
                            IdleTasks.post("bootFinish", this@MainProcessScheduler)
                        }
                    },
                    200
                )
            })
        } else {
            scheduleStage(
                "stage_main_boot_finish",
                object : StageCallback<String, Void> {
                    override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
                        StatReporter.reportDAGStage(stage, summary)
                        Logger.debug(logPrefix + "onIdle")
                        IdleTasks.post("idle", this@MainProcessScheduler)
                    }
                },
                200
            )
        }
    }

    fun onAppLaunch() {
        Logger.debug(logPrefix + "schedule")
        schedule("stage_main_app_launch", StageCallbackAdapter(StatReporter::reportDAGStage))
    }

    fun onAppCreated(callback: StageCallback<String, Void>?) {
        Logger.debug(logPrefix + "onAppCreated")
        schedule("stage_main_app_on_create", StageCallbackAdapter(StatReporter::reportDAGStage))
        if (DebugFlags.isDebug) {
            // debug mode only
            schedule("stage_main_app_attach_debug", StageCallbackAdapter(StatReporter::reportDAGStage))
        }
        // Uses submit rather than schedule, and wraps the caller's callback so the stage is
        // reported before the caller is notified.
        submit(
            "stage_main_app_async",
            ReportingStageCallback(callback)
        )
    }

    /**
     * Runs the stage on the shared idle executor after the given delay.
     */
    fun scheduleStage(
        name: String,
        callback: StageCallback<String, Void>?,
        delay: Long = 0L,
        unit: TimeUnit = TimeUnit.MILLISECONDS,
        policy: SchedulePolicy = SchedulePolicy.IMMEDIATE_NON_TERMINATING
    ): Future<Pair<TaskExecution<String, Void>, ExecutionSummary>?>? {
        // Copied to a local so the null check holds for the whole call even though stageGraph is a
        // var.
        val graph = stageGraph
        var future: ScheduledFuture<Pair<TaskExecution<String, Void>, ExecutionSummary>?>? = null
        if (graph != null) {
            // Only the first call stores a service; later calls leave the stored one in place, so
            // every stage shares it.
            idleExecutor.compareAndSet(null, ThreadPools.newScheduledThreadPool("launcher-idle"))
            val service = idleExecutor.get()
            if (service != null) {
                // The delay is applied by the service; the returned future yields the stage's
                // execution pair, or null if execute returned null.
                future = service.schedule(
                    ScheduledStageTask(graph, this, name, policy, callback, delay, unit),
                    delay, unit
                )
            }
        }
        // Null when there is no graph.
        return future
    }

    /**
     * With a null wrapped callback the stage is still reported; only the forward is skipped.
     */
    private class ReportingStageCallback(
        private val callback: StageCallback<String, Void>?
    ) : StageCallback<String, Void> {
        override fun onStageExecuted(stage: DAGStage<String, Void>?, summary: ExecutionSummary?) {
            StatReporter.reportDAGStage(stage, summary)
            callback?.onStageExecuted(stage, summary)
        }
    }

    /**
     * Callable run on the idle scheduled service: it builds and executes one named stage, then
     * notifies the callback held in stage.
     */
    private class ScheduledStageTask(
        private val graph: StageGraph<String, Void>,
        private val scheduler: MainProcessScheduler,
        private val name: String,
        private val policy: SchedulePolicy,
        private val stage: StageCallback<String, Void>?,
        private val delay: Long,
        private val unit: TimeUnit
    ) :
        Callable<Pair<TaskExecution<String, Void>, ExecutionSummary>?> {
        override fun call(): Pair<TaskExecution<String, Void>, ExecutionSummary>? {
            // The configuration is read when the task runs, not when it was scheduled, so the
            // stage uses the thread pool, monitor and resolver current at that moment.
            val execution = graph.createStage(
                name, scheduler.configuration.threadPool,
                scheduler.configuration.monitor, scheduler.configuration.resolver
            )
            val pair = execution.execute(policy)
            if (stage != null) {
                // The callback runs on this same thread right after execute returns and gets a
                // null summary when execute returned null; this is where run()'s chain schedules
                // its next stage.
                stage.onStageExecuted(execution, pair?.second)
            }
            return pair
        }

    }

}
