package app.core.common

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** The web dev tools switch of the developers' settings (off unless set there). */
object DevToolsSwitch {
    const val KEY_WEB_DEV_TOOLS = "key_web_dev_tools"

    @JvmStatic
    fun isEnabled(): Boolean = EnvironmentSettings.getInstance().store.get(KEY_WEB_DEV_TOOLS, false)
}
