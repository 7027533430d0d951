package com.gallafen.push.api

import com.gallafen.push.api.model.AgooMessage

/** Told of each push message that arrives, with its business type and message type. */
interface IPushMessageObserver {
    fun onMessage(bizType: String?, msgType: Int?, msg: AgooMessage?)
}
