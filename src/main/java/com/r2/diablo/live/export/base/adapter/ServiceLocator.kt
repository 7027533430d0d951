package com.r2.diablo.live.export.base.adapter

import android.app.Application
import com.r2.diablo.live.youthmodel.YouthModelConfig

/**
 * The services the host app hands to the live module at start, and the app-wide states the live
 * pages ask for (the theme config, youth mode).
 */
object ServiceLocator {

    object Services {
        private var application: Application? = null
        private val services = HashMap<Class<*>, Any>()

        /** Keeps the host's services, each under the class it is asked for by. */
        @JvmStatic
        fun register(application: Application, services: Map<Class<*>, Any>?) {
            this.application = application
            services?.let { this.services.putAll(it) }
        }

        @JvmStatic
        fun <T> get(clazz: Class<T>): T? = clazz.cast(services[clazz])

        @JvmStatic
        fun themeConfig(): ThemeConfig? = LiveAdapterManager.getInstance().getThemeConfig()

        @JvmStatic
        fun isYouthMode(): Boolean = YouthModelConfig.isEnabled()
    }
}
