/*
 * Binds IParseService to ParseService. Each buildAxisPoint call constructs a new ParseService and
 * ignores the class argument, and getAxisPointName reports that implementation's fully qualified
 * name.
 */
package com.gallafen.mall.parse.api

import com.gallafen.mall.parse.ParseService
import com.gallafen.arch.core.axis.AxisProvider

class `IParseService$$AxisBinder` : AxisProvider<IParseService> {
    override fun buildAxisPoint(clazz: Class<IParseService>): IParseService {
        return ParseService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.parse.ParseService"
    }
}
