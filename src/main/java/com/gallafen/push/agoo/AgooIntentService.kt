package com.gallafen.push.agoo

import android.content.Context
import android.content.Intent
import app.push.dispatch.PushDispatcher
import com.gallafen.push.agoo.parser.AgooMessageParser
import com.r2.diablo.arch.library.base.log.Logger
import com.taobao.agoo.TaobaoBaseIntentService

/**
 * The service the agoo channel hands each arrived push message to (its intent: "id", "source", "body"): the
 * message is parsed and handed to the push dispatcher, which shows it and tells the observers.
 */
open class AgooIntentService : TaobaoBaseIntentService() {

    override fun onMessage(context: Context, intent: Intent) {
        PushDispatcher.receive(AgooMessageParser.parseFromIntent(intent))
    }

    override fun onError(context: Context, error: String?) {
        Logger.warn("AgooIntentService onError $error")
    }

    override fun onRegistered(context: Context, registrationId: String?) {
        Logger.info("AgooIntentService onRegistered $registrationId")
    }

    override fun onUnregistered(context: Context, registrationId: String?) {
        Logger.info("AgooIntentService onUnregistered $registrationId")
    }
}
