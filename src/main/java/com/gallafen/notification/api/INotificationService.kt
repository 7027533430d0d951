package com.gallafen.notification.api

import android.app.Activity
import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

@Keep
interface INotificationService {

    /**
     * Allowed values for the type argument of showNotification: 1 for the system notification bar,
     * 2 for the in-app bar.
     */
    companion object {
        /**
         * 显示系统通知栏消息
         */
        const val SHOW_SYSTEM_NOTIFICATION = 1

        /**
         * 显示应用内通知栏消息
         */
        const val SHOW_INNER_NOTIFICATION = 2
    }

    /**
     * 是否开启系统的通知权限
     */
    fun isNotificationEnabled(): Boolean

    /**
     * 检测通知开关
     */
    fun checkNotifyIsEnable(activity: FragmentActivity?)

    /**
     * 应用内通知栏弹窗引导用户到设置通知栏开关
     */
    fun openNotificationSettingPage(activity: Activity? = null)

    /**
     * 获取系统通知栏开关状态
     * return true:开启 false:关闭
     */
    fun systemNotifySwitchEnabled(): Boolean

    /**
     * 展示通知栏
     */
    fun showNotification(type: Int, message: NotifyMessage)

    /**
     * Shows an arrived push message in the system notification bar; the loaded picture, when there
     * is one, is not part of a system notification.
     */
    fun showNotification(message: INotificationMessage?, picture: Bitmap? = null) {
        message ?: return
        showNotification(
            SHOW_SYSTEM_NOTIFICATION,
            NotifyMessage(title = message.title, content = message.message, navigationUrl = message.navigationUri?.toString())
        )
    }

    /**
     * 系统推送通道权限
     */
    fun isNotifyPushChannelEnable(): Boolean

    /**
     * 注册延时任务
     */
    fun registerDelayTask()

}
