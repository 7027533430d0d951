package common.monitor.apm.setup

import apm.config.ApmConfigLoader
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** Loads the APM switches and samples from the app's APM settings (PerformanceConfig). */
object PerformanceSetup {
    @JvmStatic
    fun setup(config: HashMap<String, Any>) {
        @Suppress("UNCHECKED_CAST")
        ApmConfigLoader.getInstance().init(EnvironmentSettings.getInstance().application, config as HashMap<String, Any?>)
    }
}
