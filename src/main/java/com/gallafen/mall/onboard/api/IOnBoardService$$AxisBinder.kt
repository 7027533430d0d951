/*
 * Binds IOnBoardService for Axis: each request builds a new OnBoardServiceImpl, and this binder
 * names that class as the point.
 */
package com.gallafen.mall.onboard.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.onboard.OnBoardServiceImpl

class `IOnBoardService$$AxisBinder` : AxisProvider<IOnBoardService> {

    override fun buildAxisPoint(clazz: Class<IOnBoardService>): IOnBoardService {
        return OnBoardServiceImpl()
    }

    override fun getAxisPointName(): String = "com.gallafen.mall.onboard.OnBoardServiceImpl"
}
