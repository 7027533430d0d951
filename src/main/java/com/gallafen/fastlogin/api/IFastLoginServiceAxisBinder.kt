/*
 * Binds IFastLoginService to its implementation for axis lookup, building a new FastLoginService
 * on each buildAxisPoint call and naming that class as the point.
 */
package com.gallafen.fastlogin.api

import com.gallafen.fastlogin.FastLoginService
import com.gallafen.arch.core.axis.AxisProvider

class `IFastLoginService$$AxisBinder` : AxisProvider<IFastLoginService> {

    override fun buildAxisPoint(clazz: Class<IFastLoginService>): IFastLoginService {
        return FastLoginService()
    }

    override fun getAxisPointName(): String = "com.gallafen.fastlogin.FastLoginService";
}
