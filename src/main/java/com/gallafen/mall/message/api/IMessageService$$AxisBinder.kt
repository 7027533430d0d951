/*
 * Binds IMessageService to MessageModule for Axis: buildAxisPoint returns a new MessageModule on
 * every call and ignores clazz.
 */
package com.gallafen.mall.message.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.message.MessageModule

class `IMessageService$$AxisBinder` : AxisProvider<IMessageService> {

    override fun buildAxisPoint(clazz: Class<IMessageService>): IMessageService {
        return MessageModule()
    }

    /**
     * Names the class that buildAxisPoint builds.
     */
    override fun getAxisPointName(): String = "com.gallafen.mall.message.MessageModule"
}
