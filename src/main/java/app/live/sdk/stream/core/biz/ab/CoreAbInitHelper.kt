package app.live.sdk.stream.core.biz.ab

import com.taobao.orange.OrangeConfig

/** The live room's switched features (remote "liveStream" config); both on unless turned off. */
object CoreAbInitHelper {
    /** The chat input offers comment font colours. */
    @JvmStatic
    fun hasFontColor(): Boolean = remoteOn("commentFontColorEnabled")

    /** The room shows the chat input at all. */
    @JvmStatic
    fun hasComment(): Boolean = remoteOn("commentEnabled")

    private fun remoteOn(key: String): Boolean =
        OrangeConfig.getInstance().getConfig("liveStream", key, "true") != "false"
}
