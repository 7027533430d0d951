package app.push

import com.gallafen.push.api.model.AgooMessage

/** Takes each push message that arrives (or that the app posts locally) and hands it on. */
interface PushReceiver {
    fun receive(message: AgooMessage?)
}
