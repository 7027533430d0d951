/*
 * Lets the Axis lookup build IZhimaService: each buildAxisPoint call returns a new
 * ZhimaServiceImpl, and the binder reports that class name.
 */
package com.gallafen.mall.zhima.api

import com.gallafen.mall.zhima.ZhimaServiceImpl
import com.gallafen.arch.core.axis.AxisProvider

class `IZhimaService$$AxisBinder` : AxisProvider<IZhimaService> {
    override fun buildAxisPoint(c: Class<IZhimaService>): IZhimaService {
        return ZhimaServiceImpl()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.mall.zhima.ZhimaServiceImpl"
    }
}
