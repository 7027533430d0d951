/*
 * Provides the AxisProvider binding for INotificationService: buildAxisPoint makes a new
 * NotificationService on each call, and getAxisPointName reports that class's name.
 */
package com.gallafen.notification.api

import com.gallafen.notificaiton.NotificationService
import com.gallafen.arch.core.axis.AxisProvider

class `INotificationService$$AxisBinder` : AxisProvider<INotificationService> {

    override fun buildAxisPoint(clazz: Class<INotificationService>): INotificationService {
        return NotificationService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.notificaiton.NotificationService"
    }

}
