package app.platform.modules.live.stream.setting

/** Whether the viewer allowed the live stream on mobile data (asked once per app run). */
object MobileNetworkSetting {
    @JvmStatic
    var allowMobilePlay: Boolean = false
}
