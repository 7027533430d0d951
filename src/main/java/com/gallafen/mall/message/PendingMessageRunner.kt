/*
 * Drains the shared pending-message slot on the main thread. Under the same AgooMessage class lock
 * that cacheMessage uses, it takes the message and clears the slot, then shows it through
 * showPendingMessage after the lock is released.
 */
package com.gallafen.mall.message

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.push.api.model.AgooMessage

/**
 * Description 等待展示的消息
 */
object PendingMessageRunner: Runnable {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    override fun run() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "2110153374")) {
            change!!.`ipc$dispatch`("2110153374", this)
        } else {
            var lastMessage: AgooMessage? = null
            synchronized(AgooMessage::class.java) {
                lastMessage = getPendingMessage()
                // Clearing the slot lets the next cacheMessage call find it empty and post this
                // runner again.
                setPendingMessage(null)
            }

            // 有消息我们就显示通知
            if (lastMessage != null) {
                showPendingMessage(lastMessage!!)
            }
        }
    }
}
