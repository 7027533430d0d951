/*
 * Startup task that initializes the message service from Axis when it is available, then registers
 * a fixed badge tree. The tree has one root, msgTab, with the children stationLetter, imPass and
 * operation. stationLetter in turn holds stationLetterNew and stationLetterOld.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.message.api.IMessageService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

import com.algame.badge.count.BadgeCountManager as CacheManager
import kotlinx.coroutines.CoroutineDispatcher

class PushAdapterTask : IInitTask {
    override fun taskPriority(): Int {
        return super.taskPriority()
    }

    override fun taskId(): String {
        return "pushAdapter"
    }

    override fun executeTask() {
        val messageService = Axis.getService(IMessageService::class.java)
        messageService?.init()
        // Each child repeats its parent's id in parentBadgeId, so the childList nesting and the
        // parentBadgeId values must be kept in step when editing this JSON.
        CacheManager.registerBadgeTree("[{\"badgeId\":\"msgTab\",\"childList\":[{\"badgeId\":\"stationLetter\",\"parentBadgeId\":\"msgTab\",\"childList\":[{\"badgeId\":\"stationLetterNew\",\"parentBadgeId\":\"stationLetter\"},{\"badgeId\":\"stationLetterOld\",\"parentBadgeId\":\"stationLetter\"}]},{\"badgeId\":\"imPass\",\"parentBadgeId\":\"msgTab\"},{\"badgeId\":\"operation\",\"parentBadgeId\":\"msgTab\"}]}]")
    }

    override fun taskDepend(): List<String>? {
        return super.taskDepend()
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }
}
