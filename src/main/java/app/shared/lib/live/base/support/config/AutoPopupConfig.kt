package app.shared.lib.live.base.support.config

import com.taobao.orange.OrangeConfig

/** When the live room's goods card pops up by itself: the remote "liveStream" config, else its default. */
class AutoPopupConfig private constructor() {

    /** Delay, in ms, of the second automatic popup of the goods on sale. */
    fun getDelay(): Long =
        OrangeConfig.getInstance().getConfig("liveStream", "goodsAutoPopupDelay", null)?.toLongOrNull()
            ?: DEFAULT_DELAY

    companion object {
        private const val DEFAULT_DELAY = 10_000L

        @JvmStatic
        val instance = AutoPopupConfig()
    }
}
