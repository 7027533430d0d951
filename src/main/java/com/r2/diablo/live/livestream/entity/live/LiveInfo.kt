/*
 * Holds live-room state on top of MediaLiveInfo: status strings default to "-1", replay, highlight
 * and video data start null, and liveStatus starts at UNKNOWN.
 */
package com.r2.diablo.live.livestream.entity.live

import com.r2.diablo.live.export.base.data.LiveStatus
import com.taobao.mediaplay.model.MediaLiveInfo
import com.taobao.taolive.sdk.model.common.VideoInfo

/**
 * @description 直播间信息类
 *
 */
class LiveInfo : MediaLiveInfo() {
    // 房间状态值
    var roomStatus = "-1"

    // 流状态值
    var streamStatus = "-1"

    // 回放地址
    var replayUrl: String? = null

    // 集锦url
    var tidbitsUrl: String? = null

    var videoInfo: VideoInfo? = null

    var liveStatus = LiveStatus.UNKNOWN

    /**
     * Prints only these six properties; nothing inherited from MediaLiveInfo appears.
     */
    override fun toString(): String {
        return "LiveInfo(roomStatus='$roomStatus', streamStatus='$streamStatus', tidbitsUrl=$tidbitsUrl, replayUrl=$replayUrl, videoInfo=$videoInfo, liveStatus=$liveStatus)"
    }
}
