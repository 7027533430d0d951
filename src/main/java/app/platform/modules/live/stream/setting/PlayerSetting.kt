package app.platform.modules.live.stream.setting

import com.taobao.orange.OrangeConfig

/** The live player's remote settings ("liveStream" namespace). */
object PlayerSetting {
    /** Whether the video's own controller bar stays hidden under the portrait room layout (default yes). */
    @JvmStatic
    fun isControllerHidden(): Boolean =
            OrangeConfig.getInstance().getConfig("liveStream", "playerControllerHidden", "true") != "false"
}
