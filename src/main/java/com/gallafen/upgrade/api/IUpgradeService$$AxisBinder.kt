/*
 * Supplies IUpgradeService: each buildAxisPoint call returns a new UpgradeService, and
 * getAxisPointName gives that class's full name.
 */
package com.gallafen.upgrade.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.upgrade.UpgradeService

class `IUpgradeService$$AxisBinder` : AxisProvider<IUpgradeService> {

    override fun buildAxisPoint(clazz: Class<IUpgradeService>): IUpgradeService {
        return UpgradeService()
    }

    override fun getAxisPointName(): String = "com.gallafen.upgrade.UpgradeService"
}
