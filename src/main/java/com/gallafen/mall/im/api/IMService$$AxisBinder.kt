/*
 * Lets Axis build the IMService implementation by naming IMModule and returning a new IMModule on
 * each build call.
 */
package com.gallafen.mall.im.api

import com.gallafen.mall.im.IMModule
import com.gallafen.arch.core.axis.AxisProvider

class `IMService$$AxisBinder`: AxisProvider<IMService> {
    override fun getAxisPointName(): String {
        return "com.gallafen.mall.im.IMModule"
    }

    override fun buildAxisPoint(c: Class<IMService>): IMService {
        return IMModule()
    }
}
