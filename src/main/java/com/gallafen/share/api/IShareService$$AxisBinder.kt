/*
 * Supplies IShareService: each buildAxisPoint call returns a new ShareService, and
 * getAxisPointName gives that class's full name.
 */
package com.gallafen.share.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.mall.share.ShareService

class `IShareService$$AxisBinder` : AxisProvider<IShareService> {

    override fun buildAxisPoint(clazz: Class<IShareService>): IShareService {
        return ShareService()
    }

    override fun getAxisPointName(): String = "com.gallafen.mall.share.ShareService"
}
