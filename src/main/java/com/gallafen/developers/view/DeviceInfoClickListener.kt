/*
 * Starts the device info screen through the shared router on each click.
 */
package com.gallafen.developers.view

import android.view.View
import app.base.mall.module.MiscManager as SharedRouter
open class DeviceInfoClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SharedRouter.instance.deviceInfo().start()
    }
}
