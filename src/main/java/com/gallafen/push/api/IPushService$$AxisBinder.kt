/*
 * Binds IPushService to AgooPushService for the AxisProvider lookup, building a new instance on
 * every buildAxisPoint call and reporting that class's name.
 */
package com.gallafen.push.api

import com.gallafen.push.agoo.AgooPushService
import com.gallafen.arch.core.axis.AxisProvider

class `IPushService$$AxisBinder` : AxisProvider<IPushService> {

    override fun buildAxisPoint(clazz: Class<IPushService>): IPushService {
        return AgooPushService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.push.agoo.AgooPushService"
    }

}
