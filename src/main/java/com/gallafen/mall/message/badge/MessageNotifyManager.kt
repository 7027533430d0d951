/*
 * Listens for notification events and acts on three actions, ignoring all others and any null
 * event. A background browser notification opens the "url" value from its bundle. A foreground
 * browser notification registers that URL for interception. Account logout removes the stored
 * top-message-notification preference, so showMessage reads its default of true again. A missing
 * bundle or url ends handling quietly.
 */
package com.gallafen.mall.message.badge

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.message.MessageInterceptorsManager

import com.r2.diablo.arch.componnent.gundamx.core.Notification as NotifyEvent
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotifyListener
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 处理浏览器通知与帐号登出的通知事件
 */
class MessageNotifyManager: NotifyListener {
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null // ip change
    }

    override fun onNotify(notification: NotifyEvent?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-500218149")) {
            change!!.`ipc$dispatch`("-500218149", this, notification)
        } else {
            notification ?: return

            Logger.log("MessageLoginManager onNotify() called with: notification = " + notification)
            when (notification.action) {
                "browser_notification_background" -> {
                    // 后台
                    val url = notification.bundleData?.getString("url")?: return
                    MessageInterceptorsManager.getInstance().openUrl(url)
                }
                "browser_notification_foreground" -> {
                    // 前台
                    val url = notification.bundleData?.getString("url")?: return
                    // The lambda ignores both of its arguments and returns true only when the URL
                    // contains one of the two conversation paths.
                    MessageInterceptorsManager.getInstance().interceptUrl(url) { _, _ ->
                        url.contains(".market.example/conversation/")
                                || url.contains(".market.example/tbconversation/fulfillment/")
                    }
                }
                "action_account_logout" -> {
                    // 帐号登出时清除置顶消息通知的设置
                    EnvironmentSettings.getInstance().preferences.remove("key_message_setting_topMsgNotification")
                }
            }
        }
    }
}
