/*
 * One shared holder starts the image loader and keeps the headers given with it. init copies
 * statRate into a StatSetting's stat coverage and cacheSize into its image warning size, then
 * starts the factory's loader with it; headers reads null until init runs.
 */
package lib.arch.library.base.component.imageloader

import android.app.Application
import com.r2.diablo.arch.component.imageloader.ImageLoaderFactory
import com.r2.diablo.arch.component.imageloader.StatSetting
import lib.arch.library.base.component.imageloader.header.BaseImageHeaders

/** Starts the app's image loader (ImageLoaderFactory's) with the given options. */
class ImageLoaderHolder private constructor() {
    var headers: BaseImageHeaders? = null
        private set

    fun init(application: Application, options: ImageLoadOptions, headers: BaseImageHeaders?) {
        this.headers = headers
        ImageLoaderFactory.getImageLoader().init(application, StatSetting().apply {
            statCoverage = options.statRate
            imageWarningSize = options.cacheSize
        })
    }

    companion object {
        private val instance = ImageLoaderHolder()

        @JvmStatic
        fun getInstance(): ImageLoaderHolder = instance
    }
}
