/*
 * Registers a push message observer and routes each arriving message one of two ways. Messages
 * that carry extension data are shown as notifications right away, after loading an image first
 * when one is given. Plain text messages are parsed as JSON and, unless they are to be delayed,
 * trigger a fetch of the full message by its id. The fetch result comes back to
 * messageListCallback, which hands the first message of the list to PushUtil.manageOneMsg. One
 * callback instance is shared by every fetch, and nothing is observed until init has been called.
 */
package com.gallafen.mall

import android.graphics.Bitmap
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.gallafen.arch.core.axis.Axis
import com.gallafen.commonlibrary.log.LogClient
import com.gallafen.mall.common.ralvitix.AcLogger
import com.gallafen.mall.common.enums.YesNoEnum
import com.gallafen.mall.common.http.callback.GsonResponseCallback
import com.gallafen.mall.push.bean.MessageDto
import com.gallafen.mall.push.bean.MessageListDto
import com.gallafen.mall.push.util.PushException
import com.gallafen.mall.push.util.PushUtil
import com.gallafen.notification.api.INotificationService
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.IPushService
import com.gallafen.push.api.model.AgooMessage
import com.gallafen.common.imageloader.ImageHelper as ImageLoaderHelper
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.AppLog
import org.apache.http.Header
import org.json.JSONObject

object PushNavigationAdapter {

    private val messageListCallback = object : GsonResponseCallback<MessageListDto>(object : TypeToken<MessageListDto>() {

    }.type) {
        override fun onResponseSuccess(statusCode: Int, headers: Array<out Header>?, responseString: String?, messageListDto: MessageListDto?) {
            AppLog.debug(" onSuccess  return json  String--${responseString}---MessageListDto--$messageListDto")
            if (messageListDto != null) {
                var msgDTO: MessageDto? = null
                // Only the first entry of result is handled; a null body or a null or empty result
                // list leads to nothing beyond the debug log.
                if (null != messageListDto.result && messageListDto.result.size > 0)
                    msgDTO = messageListDto.result[0]

                if (msgDTO != null) {
                    AppLog.debug("onReceive  manageOneMsg")
                    PushUtil.manageOneMsg(EnvironmentSettings.getInstance().context, msgDTO)
                }

            }
        }

        // A failure is logged only when a throwable is present and requestURI is set; otherwise it
        // passes silently.
        override fun onResponseFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, responseString: String?, messageListDto: MessageListDto?) {
            if (throwable != null) {
                requestURI?.let {
                    AppLog.debug(it.toString() + "_fail_" + throwable.message)
                }
            }
        }
    }

    fun init() {
        // If the push service isn't available, the observer is never registered and no message is
        // ever handled.
        Axis.getService(IPushService::class.java)?.registerMsgObserver(object : IPushMessageObserver {
            override fun onMessage(bizType: String?, msgType: Int?, msg: AgooMessage?) {
                // A null message, body or exts also takes this text branch; a null text then means
                // nothing happens at all.
                if (msg?.messageBody?.exts?.prodata == null) {
                    //文本类型
                    msg?.messageBody?.text?.let {
                        handleArrivedMessage(it)
                    }
                } else {
                    showPushMessage(msg)
                }
            }
        })
    }

    private fun showPushMessage(message: AgooMessage?) {
        // Builds a "msgId;pushId" key for the show log; a missing part is appended as the text
        // null.
        val spmbMsgId = StringBuilder().append(message?.internalPushData()?.msgId).append(';').append(message?.internalPushData()?.pushId)
        AcLogger.log(false, "pushV2_msg_show",spmbMsgId.toString(), message?.msgType?.toString())

        val imgUrl = message?.internalPushData()?.imgUrl
        // With an image URL the notification waits for the bitmap and falls back to a plain
        // notification if loading fails; without one it is shown immediately.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderHelper.loadBitmap(message?.internalPushData()?.imgUrl, object: LoadImageCallback.SimpleLoadImageCallback() {
                override fun onLoadingComplete(logId: String?, image: Bitmap?) {
                    Axis.getService(INotificationService::class.java)?.let {
                        it.showNotification(message, image)
                    }
                }

                override fun onLoadingFailed(logId: String?, e: Throwable?) {
                    Axis.getService(INotificationService::class.java)?.let {
                        it.showNotification(message)
                    }
                }
            })

        } else {
            Axis.getService(INotificationService::class.java)?.let {
                it.showNotification(message)
            }
        }

    }

    private fun handleArrivedMessage(msg: String) {
        try {
            val jo = JSONObject(msg)
            // A missing or mistyped timeout, msgId or isPublic field throws and lands in the catch
            // below; when isToDelay is true, the message is dropped before any fetch or statistic.
            val isToDelay = PushUtil.isToDelay(jo.getInt("timeout"))
            if (isToDelay) {
                return
            }
            val msgId = jo.getString("msgId")
            val isPublic = jo.getInt("isPublic")
            val publicYes = YesNoEnum.YES.code
            // A message counts as public only when isPublic equals YesNoEnum.YES.code; a null code
            // makes every message non-public.
            val isPublicBoolean = publicYes != null && isPublic == publicYes
            PushUtil.fetchMessage(EnvironmentSettings.getInstance().context, msgId, messageListCallback, isPublicBoolean)
            LogClient.uploadStatistics(EnvironmentSettings.getInstance().context, LogClient.MODULE_DEFAULT, "push_message_arrive", msgId, null, null)
        } catch (e: Exception) {
            // Any parse or fetch error is reported with the raw message text attached, instead of
            // being rethrown.
            AppLog.uploadException(EnvironmentSettings.getInstance().context, PushException(msg, e))
        }

    }

}
