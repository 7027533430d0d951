package com.gallafen.mall.common.sdk

import android.app.Application
import com.gallafen.commonlibrary.cominterface.IinitCallBackInterface

/**
 * Start of the app's optional SDKs: the application calls init(app) in every process, and the
 * start-up calls init(app, callback) once the security guard is up and the feature switch is on.
 * No optional SDK is bundled, so starting them only records the application and reports success.
 */
object SdkInitializer {
    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun init(app: Application, callback: IinitCallBackInterface?) {
        init(app)
        callback?.onSuccess()
    }
}
