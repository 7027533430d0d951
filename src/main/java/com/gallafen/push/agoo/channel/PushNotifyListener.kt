package com.gallafen.push.agoo.channel

import android.content.Intent
import com.taobao.agoo.BaseNotifyClickActivity

/** Reads the agoo message that a notification click of the agoo channel itself carries in its "body" extra. */
class PushNotifyListener : BaseNotifyClickActivity.INotifyListener {
    override fun parseMessage(intent: Intent?): String? = intent?.getStringExtra("body")

    override fun getMessageSource(): String = "agoo"
}
