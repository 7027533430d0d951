/*
 * Holds one notification's ids, texts, links and source as a Parcelable data class, and
 * getNavigationUri turns the link string into a Uri when it is asked for.
 */
package com.gallafen.notification.api

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.r2.diablo.arch.library.base.log.Logger

@Parcelize
data class NotifyMessage(
    val messageId: String = "",//消息ID
    val type: String = "",//消息类型
    val title: String = "",//消息体标题
    val content: String = "",//消息体内容
    val iconUrl: String = "",//消息体图标
    val navigationUrl: String? = "",//消息体跳转链接
    val messageSource: String = "",//消息来源
    val bizType: String = "",//业务类型
    val extension: String? = "",//扩展字段
    var notifyId: String? = "",//通知ID
): Parcelable {

    /**
     * Any exception from Uri.parse is logged and returned as null, so callers must handle a null
     * Uri.
     */
    fun getNavigationUri() : Uri? {
        return try {
            Uri.parse(navigationUrl)
        } catch (e: Exception) {
            Logger.e("NotifyMessage: navigationUri error: $e")
            null
        }
    }

}
