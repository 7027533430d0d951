package core.live.platform.feature.context.config.limit

import com.taobao.orange.OrangeConfig

/**
 * How many top messages of each kind the live room queues at once, and how old an enter-room
 * message may get before it is skipped: the remote "liveStream" config, else the defaults.
 */
class MessageLimitConfig private constructor() {

    fun browseLimit(): Int = remoteInt("topMsgBrowseLimit", 3)

    fun buyLimit(): Int = remoteInt("topMsgBuyLimit", 3)

    fun atmosphereLimit(): Int = remoteInt("topMsgAtmosphereLimit", 3)

    /** In ms. */
    fun enterRoomTimeout(): Long = remoteInt("topMsgEnterRoomTimeout", 5_000).toLong()

    private fun remoteInt(key: String, defaultValue: Int): Int =
        OrangeConfig.getInstance().getConfig("liveStream", key, null)?.toIntOrNull() ?: defaultValue

    companion object {
        @JvmStatic
        val instance = MessageLimitConfig()
    }
}
