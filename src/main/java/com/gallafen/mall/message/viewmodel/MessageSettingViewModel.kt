/*
 * Reads and writes the global message switches in the app's preferences; the system notification
 * state comes from the notification service instead.
 */
package com.gallafen.mall.message.viewmodel

import androidx.lifecycle.ViewModel
import com.gallafen.arch.core.axis.Axis
import com.gallafen.notification.api.INotificationService
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The global message settings: system notifications, and the in-app top notification, sound and
 * vibration that MessageHelper reads when a message comes in.
 */
class MessageSettingViewModel : ViewModel() {

    /**
     * Renaming a key loses the stored choice, because the getter then falls back to its default of
     * true.
     */
    companion object {
        const val KEY_TOP_MSG_NOTIFICATION = "key_message_setting_topMsgNotification"
        const val KEY_SOUND_NOTIFY = "key_message_setting_setting_sound_notify"
        const val KEY_SHOCK_NOTIFY = "key_message_setting_setting_shock_notify"
    }

    /**
     * A getter, not a stored field, so each call fetches the preferences from the current
     * EnvironmentSettings instance.
     */
    private val preferences get() = EnvironmentSettings.getInstance().preferences

    /**
     * Returns false when no INotificationService is registered, as well as when notifications are
     * off.
     */
    fun isNotificationEnabled2(): Boolean =
        Axis.getService(INotificationService::class.java)?.isNotificationEnabled() ?: false

    /**
     * Each switch reads as on until a value has been stored.
     */
    fun isTopMsgNotification(): Boolean = preferences.get(KEY_TOP_MSG_NOTIFICATION, true)

    fun setTopMsgNotification(checked: Boolean) = preferences.put(KEY_TOP_MSG_NOTIFICATION, checked)

    fun isSoundNotify(): Boolean = preferences.get(KEY_SOUND_NOTIFY, true)

    fun setSoundNotify(checked: Boolean) = preferences.put(KEY_SOUND_NOTIFY, checked)

    fun isShockNotify(): Boolean = preferences.get(KEY_SHOCK_NOTIFY, true)

    fun setShockNotify(checked: Boolean) = preferences.put(KEY_SHOCK_NOTIFY, checked)
}
