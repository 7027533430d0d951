package lib.core.common.live.config.function.ability

import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil

/** The live room's function switches the viewer can turn off; each is on until switched off. */
object FunctionAbilityConfigUtil {

    const val KEY_DANMAKU_ENABLED = "live_function_danmaku_enabled"

    @JvmStatic
    fun isDanmakuEnabled(): Boolean = FunctionSwitchUtil.getBoolean(KEY_DANMAKU_ENABLED, true)
}
