/*
 * Axis provider for IPictureService: buildAxisPoint makes a new PictureService on each call, and
 * getAxisPointName gives its full class name.
 */
package com.gallafen.picture.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.picture.PictureService

class `IPictureService$$AxisBinder` : AxisProvider<IPictureService> {

    override fun buildAxisPoint(clazz: Class<IPictureService>): IPictureService {
        return PictureService()
    }

    override fun getAxisPointName(): String = "com.gallafen.mall.picture.PictureService"
}
