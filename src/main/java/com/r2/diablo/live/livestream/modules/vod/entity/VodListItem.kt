/*
 * Models one recommended card whose type string picks which content field is filled: liveContent
 * for live and videoContent for video. isVideo and isLive compare type with the companion
 * constants. Equality and hashCode cover every field except taskId.
 */
package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

@Keep
class VodListItem {
    /**
     * 场景 ID
     */
    var scenarioId: Int? = null
    /**
     * 推荐 ID
     */
    var recId: String? = null
    /**
     * 推荐卡片 type，取值见 TYPE_LIVE / TYPE_VIDEO
     */
    var type: String? = null

    var taskId: String? = null
    /**
     * type=live时填充
     */
    var liveContent: VodLiveContent? = null

    /**
     * type=video时填充
     */
    var videoContent: VodVideoContent? = null

    /**
     * Any type other than the two constants, including null, makes both isVideo and isLive false.
     */
    val isVideo: Boolean
        get() = type == TYPE_VIDEO

    val isLive: Boolean
        get() = type == TYPE_LIVE

    /** [isVideo] in the call form some callers use. */
    @JvmName("isVideoItem")
    fun isVideo(): Boolean = isVideo

    /** [isLive] in the call form some callers use. */
    @JvmName("isLiveItem")
    fun isLive(): Boolean = isLive

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VodListItem

        if (scenarioId != other.scenarioId) return false
        if (recId != other.recId) return false
        if (type != other.type) return false
        if (liveContent != other.liveContent) return false
        if (videoContent != other.videoContent) return false

        return true
    }

    override fun hashCode(): Int {
        // scenarioId is already an Int, so it seeds the hash directly and null adds 0. Each later
        // field folds in by multiplying the running result by 31.
        var result = scenarioId ?: 0
        result = 31 * result + (recId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (liveContent?.hashCode() ?: 0)
        result = 31 * result + (videoContent?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TYPE_LIVE: String = "live"
        const val TYPE_VIDEO: String = "video"
    }
}
