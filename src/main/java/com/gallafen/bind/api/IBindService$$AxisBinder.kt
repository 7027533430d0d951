/*
 * Binds IBindService to BindServiceImpl for axis lookup: each buildAxisPoint call creates a new
 * instance, named by its qualified class name.
 */
package com.gallafen.bind.api

import com.gallafen.mall.member.BindServiceImpl
import com.gallafen.arch.core.axis.AxisProvider

class `IBindService$$AxisBinder` : AxisProvider<IBindService> {
    override fun buildAxisPoint(aClass: Class<IBindService>): IBindService {
        return BindServiceImpl()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.member.BindServiceImpl"
    }
}
