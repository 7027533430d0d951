/*
 * Collects incoming push messages and shows each one either as a floating notification with sound
 * and vibration or as a plain notification. cacheMessage puts the newest message in the shared
 * pendingMessage slot while holding a lock on AgooMessage::class.java. Only when the slot was
 * empty does it post PendingMessageRunner through MainThreadExecutor with a delay of 200. The
 * runner empties the slot and passes the message to showPendingMessage and then showMessage.
 * showMessage logs a show event and picks a path: showStyle 1 with the feature switch on gives the
 * floating path, anything else goes to showNotification.
 */
package com.gallafen.mall.message

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.notification.api.INotificationService
import com.gallafen.push.api.model.AgooMessage

import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.mall.config.remote.feature.FeatureSwitch
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * cacheMessage, showMessage and showNotification each check this field first; when
 * AndroidInstantRuntime.support accepts it for the method's id, the arguments go to its
 * ipc$dispatch and the local body is skipped.
 */
@JvmField
@Transient
var `$ipChange`: IpChange? = null // ip change
/**
 * One slot that keeps only the newest message not yet shown; cacheMessage and PendingMessageRunner
 * read and write it only while holding the lock on AgooMessage::class.java.
 */
private var pendingMessage: AgooMessage? = null
val postRunnable: Runnable = PendingMessageRunner
/**
 * This holds a SystemClock.uptimeMillis value, so wall-clock changes don't affect it; because it
 * starts at 0, a floating message in the first 5000 ms of uptime gets no sound or vibration.
 */
var lastSoundTimeMillis: Long = 0 // 上次播放铃声的时间

/**
 * 获取等待显示的消息
 *
 * @return 消息体
 */
fun getPendingMessage(): AgooMessage? {
    return pendingMessage
}

/**
 * 设置等待显示的消息
 *
 * @param message 消息体对象
 */
fun setPendingMessage(message: AgooMessage?) {
    // This setter takes no lock, so callers must hold the AgooMessage class lock themselves.
    pendingMessage = message
}

/**
 * 缓存消息
 *
 * @param message     消息体
 */
fun cacheMessage(message: AgooMessage?) {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "1079681531")) {
        change!!.`ipc$dispatch`("1079681531", message)
    } else if (message != null) {
        val lastMessage: AgooMessage?
        synchronized(AgooMessage::class.java) {
            lastMessage = getPendingMessage()
            setPendingMessage(message)
        }

        /**
         * 如果有上一条消息，那么就不需要去处理，如果没有就要处理
         */
        if (lastMessage == null) {
            // For example, A arrives and finds the slot empty, so the runner is posted; B arrives
            // within the delay and finds A, so it only replaces A; the runner then shows B alone.
            MainThreadExecutor.postDelayed(200, postRunnable)
        }
    }
}

/**
 * 显示消息
 *
 * @param message 显示的消息
 */
fun showPendingMessage(message: AgooMessage) {
    showMessage(message)
}

/**
 * 显示消息
 *
 * @param message 显示的消息
 */
fun showMessage(message: AgooMessage) {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "791982992")) {
        change!!.`ipc$dispatch`("791982992", message)
    } else {

        // The event is committed before any checks, so intercepted or muted messages are still
        // counted; the ids are null when internalPushData() is null.
        val baseMonitor = StatEventBuilder.create("pushV2_msg_show")
                .putArgs(mapOf(
                    "msgId" to message.internalPushData()?.msgId,
                    "pushId" to message.internalPushData()?.pushId,
                    "msgType" to message.msgType?.toString(),
                    "bizType" to message.bizType
                ))
        baseMonitor.commit()

        // showStyle 为 1 时以悬浮通知展示
        if (FeatureSwitch.isEnabled() && message.messageBody?.exts?.prodata?.data?.showStyle == 1) {
            // Interception only suppresses the floating notification; sound and vibration below
            // still run for intercepted messages.
            if (!MessageInterceptorsManager.getInstance().isIntercepted(message)) {
                // 未被拦截，就展示notification
                if (EnvironmentSettings.getInstance().getPreferences().get("key_message_setting_topMsgNotification", true)) {
                    // Type 2 is used here and type 1 in showNotification; if the service lookup
                    // returns null, nothing is shown.
                    ServiceManager.getService(INotificationService::class.java)?.
                            showNotification(2, message.toNotifyMessage())
                }
            }

            val now = SystemClock.uptimeMillis()
            // For example, last sound at 10000 and now at 14000 gives 4000 ≤ 5000, so it returns
            // with no sound or vibration; at 15001 it goes on.
            if (now - lastSoundTimeMillis <= 5 * 1000) {
                return
            }
            // The timestamp is updated even when both sound and vibration preferences are off.
            lastSoundTimeMillis = now

            if (EnvironmentSettings.getInstance().preferences.get("key_message_setting_setting_sound_notify", true)) {
                GlobalScope.launch(context = Dispatchers.IO) {
                    var mMediaPlayer: MediaPlayer? = null
                    try {
                        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        mMediaPlayer = MediaPlayer()
                        // prepare() is a blocking call, which is why this runs on Dispatchers.IO.
                        mMediaPlayer.reset()
                        mMediaPlayer.setDataSource(EnvironmentSettings.getInstance().context, uri)
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION)
                        mMediaPlayer.isLooping = false
                        mMediaPlayer.prepare()
                        // The player is released on completion, and in the catch block if any step
                        // throws.
                        mMediaPlayer.setOnCompletionListener { it.release() }
                        mMediaPlayer.start()
                    } catch (e: Exception) {
                        mMediaPlayer?.release()
                    }
                }
            }

            if (EnvironmentSettings.getInstance().preferences.get("key_message_setting_setting_shock_notify", true)) {
                GlobalScope.launch (Dispatchers.IO) {
                    val systService = EnvironmentSettings.getInstance().context.getSystemService(Context.VIBRATOR_SERVICE)
                    val vibrator = (systService as? Vibrator)

                    // 增加震动
                    if (vibrator != null) {
                        // Any running vibration is cancelled first, so vibrations don't pile up.
                        vibrator.cancel()
                        // VibrationEffect exists only from API 26, so older devices use the plain
                        // duration overload.
                        if (android.os.Build.VERSION.SDK_INT < 26)
                            vibrator.vibrate(200)
                        else
                            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                }
            }
        } else {
            showNotification(message)
        }
    }
}

/**
 * 显示消息
 *
 * @param message 显示的消息
 */
fun showNotification(message: AgooMessage) {
    val change = `$ipChange`
    if (AndroidInstantRuntime.support(change, "373162918")) {
        change!!.`ipc$dispatch`("373162918", message)
    } else {
        // 弹窗提示
        ServiceManager.getService(INotificationService::class.java)?.showNotification(1, message.toNotifyMessage())
    }
}
