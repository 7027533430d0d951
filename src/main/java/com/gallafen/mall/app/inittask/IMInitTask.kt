/*
 * Initializes the IM SDK and then registers the goods card for the top of IM chats, in that order;
 * each step is skipped on its own if Axis returns no service for it.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.im.api.IMService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

class IMInitTask : IInitTask {
    override fun taskId(): String {
        return "IMInitTask"
    }

    override fun taskPriority(): Int {
        return 10
    }

    override fun taskDepend(): List<String> {
        return listOf("mtop", "security")
    }

    override fun executeTask() {
        val im = Axis.getService(IMService::class.java)
        im?.initIMSdk()
        // The chat's goods card banner, as InitOrder registers the order banner.
        Axis.getService(IGoodsService::class.java)?.registerIMChatTopCard()
    }
}
