/*
 * Initializes the shared image loader once at startup with the Application, a set of load options
 * and, on Android P or later, the custom request headers from ImageRequestHeaders.
 */
package com.gallafen.mall.app.inittask

import android.os.Build
import com.gallafen.startup.api.IInitTask
import lib.arch.library.base.component.imageloader.ImageLoadOptions
import lib.arch.library.base.component.imageloader.ImageLoaderHolder
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class ImageTask: IInitTask {
    override fun taskId(): String {
        return "image"
    }

    override fun taskPriority(): Int {
        return 1000
    }
    override fun executeTask() {
       val app =  AppContextHolder.getInstance().application
        // Custom request headers are only applied on Android P and above
        var headers: ImageRequestHeaders? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            headers = ImageRequestHeaders(app, app)
        }
        ImageLoaderHolder.getInstance().init(
            app, ImageLoadOptions().apply {
                // The stat rate is read from key-value storage under "phenix_stat_rate", with 0
                // passed as the default.
                statRate = AppContextHolder.getInstance().keyValueStorage["phenix_stat_rate", 0]
                // 100 × 1024 × 1024 = 104,857,600.
                cacheSize = 100 * 1024 * 1024
            }, headers)
    }
}
