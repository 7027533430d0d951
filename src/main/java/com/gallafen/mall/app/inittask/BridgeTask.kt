/*
 * Startup task that collects the web bridge handlers offered by feature services and registers
 * each one with the browser service through registerDiabloWVApiHandler. Handlers are registered in
 * this order: Zhima, the old bridge handler, picture, pay, share, fast login and permission. A
 * missing service or a null handler is skipped without error. This task declares no dependency on
 * the "browser" task.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.fastlogin.api.IFastLoginService
import com.gallafen.mall.browser.jsinterface.OldBridgeHandler
import com.gallafen.mall.zhima.api.IZhimaService
import com.gallafen.pay.api.IPayService
import com.gallafen.permission.api.IPermissionService
import com.gallafen.picture.api.IPictureService
import com.gallafen.share.api.IShareService
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.base.webview.DiablobaseWebView

class BridgeTask : IInitTask {
    override fun executeTask() {
        Axis.getService(IZhimaService::class.java)?.let {
            it.getBridgeHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }

        // This is the only handler registered in every case; it is built here rather than taken
        // from a service.
        DiablobaseWebView.getInstance().registerDiabloWVApiHandler(OldBridgeHandler())
        Axis.getService(IPictureService::class.java)?.let {
            it.getPictureBridgeHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }
        Axis.getService(IPayService::class.java)?.let {
            it.getPayBridgeHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }

        Axis.getService(IShareService::class.java)?.let {
            it.getShareBridgeHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }
        Axis.getService(IFastLoginService::class.java)?.let {
            it.getVMOSHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }
        Axis.getService(IPermissionService::class.java)?.let {
            it.getPermissionBridgeHandler()?.let { handler ->
                DiablobaseWebView.getInstance().registerDiabloWVApiHandler(handler)
            }
        }

    }

    /**
     * Other tasks would list the id "bridge" in taskDepend to run after these registrations.
     */
    override fun taskId(): String {
        return "bridge"
    }

    /**
     * Same priority as BrowserTask.
     */
    override fun taskPriority(): Int {
        return 1000
    }

}

/**
 * The feature services hand out the browser's BridgeHandler (not a web view IWVBridgeHandler):
 * those are registered with the browser service, which answers the pages' bridge calls with them.
 */
private fun DiablobaseWebView.registerDiabloWVApiHandler(handler: com.gallafen.browser.api.BridgeHandler) {
    // When no IBrowserService is registered, the handler is dropped without any log or error.
    Axis.getService(com.gallafen.browser.api.IBrowserService::class.java)?.registerBridgeHandler(handler)
}
