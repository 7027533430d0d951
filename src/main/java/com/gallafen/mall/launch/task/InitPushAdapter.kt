/*
 * Launch task that initialises the message service, then declares the msgTab badge with four child
 * counters and binds it to the launcher shortcut badge. setShortcutBadge refers to the badge by
 * the same msgTab name registered just before it.
 */
package com.gallafen.mall.launch.task

import com.algame.badge.count.BadgeCountManager
import com.gallafen.mall.message.api.IMessageService
import lib.app.mall.badge.ShortcutBadgeHandler
import lib.badge.core.dsl.badge
import lib.badge.core.dsl.child
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import lib.launch.core.task.Task as LaunchTask

public class InitPushAdapter : LaunchTask("InitPushAdapter") {

    override fun run() {
        val messageService = ServiceManager2.getService(IMessageService::class.java)
        // Skipped when no IMessageService is registered; badge setup still runs.
        messageService?.init()

        BadgeCountManager.registerBadge {
            badge {
                name("msgTab")

                child { name("tradeDynamicUnreadCount") }
                child { name("systemNotifyUnreadCount") }
                child { name("discountRecommendUnreadCount") }
                child { name("imPass") }
            }
        }

        // Uses the application from EnvironmentSettings as context and ShortcutBadgeHandler to
        // show the msgTab count on the shortcut.
        BadgeCountManager.setShortcutBadge(
            EnvironmentSettings.getInstance().application,
            "msgTab",
            ShortcutBadgeHandler()
        )
    }

    companion object
}
