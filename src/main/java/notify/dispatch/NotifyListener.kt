/*
 * Callback through which a dispatcher hands each message to a notifier.
 */
package notify.dispatch

import com.gallafen.notification.api.NotifyMessage

interface NotifyListener {
    /**
     * 收到消息
     */
    fun onMessage(message: NotifyMessage)
}
