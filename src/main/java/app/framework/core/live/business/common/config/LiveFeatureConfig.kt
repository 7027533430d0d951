package app.framework.core.live.business.common.config

import com.taobao.orange.OrangeConfig

/**
 * The live SDK's app-wide features (remote "liveStream" config), each on unless the config turns
 * it off; a room's own switches come on top of these.
 */
object LiveFeatureConfig {
    @JvmStatic
    fun isRewardSupported(): Boolean = remoteOn("rewardSupported")

    /** isRewardSupported() under the name the landscape bar reads. */
    @JvmStatic
    fun isRewardEnabled(): Boolean = isRewardSupported()

    @JvmStatic
    fun isDanmakuEnabled(): Boolean = remoteOn("danmakuEnabled")

    @JvmStatic
    fun isGiftPanelEnabled(): Boolean = remoteOn("giftPanelEnabled")

    private fun remoteOn(key: String): Boolean =
        OrangeConfig.getInstance().getConfig("liveStream", key, "true") != "false"
}
