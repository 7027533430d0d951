/*
 * Queues deferred startup work rather than doing it: nine task objects go to the startup service's
 * index-delay queue, and then seven feature services are asked to register their own delayed
 * tasks. Each service is looked up through Axis and used only through ?.run, so a service that is
 * not available is skipped and the rest still register. Nothing here runs the queued tasks; it
 * only registers them, in the order written.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.message.api.IMessageService
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.parse.api.IParseService
import com.gallafen.mall.task.FirstLaunchTask
import com.gallafen.mall.task.NetServiceTask
import com.gallafen.mall.task.OldConfigManageTask
import com.gallafen.mall.task.OrangeRegisterTask
import com.gallafen.mall.task.PhoenixHelperTask
import com.gallafen.mall.task.ReportDeviceTask
import com.gallafen.mall.task.SsidRequestTask
import com.gallafen.mall.task.StatRelatedTask
import com.gallafen.mall.task.SyncFilterDomainsTask
import com.gallafen.notification.api.INotificationService
import com.gallafen.operation.api.IOperationService
import com.gallafen.startup.api.IInitTask
import com.gallafen.startup.api.IStartUpService
import com.gallafen.upgrade.api.IUpgradeService
import com.gallafen.arch.core.axis.Axis

class DelayRegisterTask: IInitTask {
    override fun taskId(): String {
        return "DelayRegisterT"
    }

    override fun taskPriority(): Int {
        return 1000
    }

    override fun executeTask() {
        val startService = Axis.getService(IStartUpService::class.java)
        // The nine tasks are passed in this fixed order; if IStartUpService is not found, none of
        // them is registered, while the module registrations below still run.
        startService?.run {
            registerIndexDelayTask(OrangeRegisterTask())
            registerIndexDelayTask(SyncFilterDomainsTask())
            registerIndexDelayTask(StatRelatedTask())
            registerIndexDelayTask(ReportDeviceTask())
            registerIndexDelayTask(SsidRequestTask())
            registerIndexDelayTask(FirstLaunchTask())
            registerIndexDelayTask(OldConfigManageTask())
            registerIndexDelayTask(NetServiceTask())
            registerIndexDelayTask(PhoenixHelperTask())
        }

        var upgradeService = Axis.getService(IUpgradeService::class.java)
        upgradeService?.run {
            registerDelayTask()
        }

        // The operation service is asked through registerOperationTask, not registerDelayTask,
        // which every other module service here uses.
        var operationService = Axis.getService(IOperationService::class.java)
        operationService?.run {
            registerOperationTask()
        }

        var notificationService = Axis.getService(INotificationService::class.java)
        notificationService?.run {
            registerDelayTask()
        }

        var parseService = Axis.getService(IParseService::class.java)
        parseService?.run {
            registerDelayTask()
        }

        var onBoardService = Axis.getService(IOnBoardService::class.java)
        onBoardService?.run {
            registerDelayTask()
        }

        var imService = Axis.getService(IMService::class.java)
        imService?.run {
            registerDelayTask()
        }

        var messageService = Axis.getService(IMessageService::class.java)
        messageService?.run {
            registerDelayTask()
        }
    }
}
