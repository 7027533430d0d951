/*
 * Gathers JavaScript bridge handlers for the web container and registers them with the browser
 * service. Six handlers come from feature services looked up through Axis, and any of them is null
 * when its service is absent. The other three (legacy, stat and app info) are created here. All
 * lookups happen before the browser service is checked, so if that service is missing the handlers
 * are built but nothing is registered.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.authenticate.api.IAuthenticateService
import com.gallafen.browser.api.IBrowserService
import com.gallafen.common.stat.StatBridgeHandler
import com.gallafen.fastlogin.api.IFastLoginService
import com.gallafen.mall.browser.windvane.LegacyBridgeHandler
import com.gallafen.mall.utils.AppInfoBridgeHandler
import com.gallafen.pay.api.IPayService
import com.gallafen.permission.api.IPermissionService
import com.gallafen.picture.api.IPictureService
import com.gallafen.share.api.IShareService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

/*
 * @Description:h5容器中注入原生Api
 */
class JSBridgeTask : IInitTask {

    override fun taskId(): String {
        return "JSBridgeTask"
    }

    override fun executeTask() {
        val payBridgeHandler = Axis.getService(IPayService::class.java)?.payBridgeHandler
        val shareBridgeHandler = Axis.getService(IShareService::class.java)?.shareBridgeHandler
        val permissionBridgeHandler = Axis.getService(IPermissionService::class.java)?.getPermissionBridgeHandler()
        val fastloginHandler = Axis.getService(IFastLoginService::class.java)?.getVMOSHandler()
        val pictureBridgeHandler = Axis.getService(IPictureService::class.java)?.pictureBridgeHandler
        val authenticateBridgeHandler = Axis.getService(IAuthenticateService::class.java)?.authenticateBridgeHandler
        val legacyHandler = LegacyBridgeHandler()
        val statHandler = StatBridgeHandler()
        Axis.getService(IBrowserService::class.java)?.run {
            // Registration order differs from the lookup order above; a handler whose service was
            // missing is still passed here as null.
            registerBridgeHandler(payBridgeHandler)
            registerBridgeHandler(shareBridgeHandler)
            registerBridgeHandler(permissionBridgeHandler)
            registerBridgeHandler(pictureBridgeHandler)
            registerBridgeHandler(statHandler)
            registerBridgeHandler(legacyHandler)
            registerBridgeHandler(fastloginHandler)
            registerBridgeHandler(authenticateBridgeHandler)
            registerBridgeHandler(AppInfoBridgeHandler())
        }
    }
}
