package com.gallafen.push.agoo

import com.gallafen.push.api.model.AgooMessage

/** Hears each push message that arrives through the agoo channel. */
interface IAgooMessageObserver {
    fun onMessage(agooMessage: AgooMessage?)
}
