package common.app.perf.config

import com.r2.diablo.base.config.DiablobaseRemoteConfig
import com.taobao.monitor.impl.common.ApmConfig

/**
 * The app's APM settings, read from the remote config at start: whether the APM switches load
 * ("apm_switch") and the speed flag ("apm_speed_flag", normal unless set).
 */
object PerformanceConfig {
    private val config = HashMap<String, Any>()

    @JvmStatic
    fun init() {
        val remote = DiablobaseRemoteConfig.getInstance()
        config[ApmConfig.apmSwitchKey] = remote.getValue(ApmConfig.apmSwitchKey, "true")
        config["speedFlag"] = remote.getValue("apm_speed_flag", "normal")
    }

    @JvmStatic
    fun getConfig(): HashMap<String, Any> = config
}
