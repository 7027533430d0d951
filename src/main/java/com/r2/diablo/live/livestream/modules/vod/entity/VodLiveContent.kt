/*
 * Holds one room's playback data as nullable mutable fields, turns its stream URLs into a cached
 * single-quality MediaLiveInfo for the player, and defines value equality over twelve of those
 * fields, leaving out the two cover URLs and the cache.
 */
package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep
import com.taobao.mediaplay.model.MediaLiveInfo
import com.taobao.mediaplay.model.QualityLiveItem

@Keep
class VodLiveContent {
    var anchorInfo: AnchorInfo? = null

    var hlsUrl: String? = null

    var isSubscribed: Boolean? = null

    var landScape: Boolean? = null

    var liveId: Long? = null

    var roomId: Long? = null

    var roomStatus: String? = null

    var title: String? = null

    var url: String? = null

    var rtcUrl: String? = null
    var artpUrl: String? = null

    var pushFeature: String? = null

    var cover169: String? = null

    var cover916: String? = null

    /**
     * Filled on the first getMediaLiveInfo call and returned afterwards, so changes to the URLs or
     * liveId made later never reach the returned object.
     */
    private var mMediaLiveInfo: MediaLiveInfo? = null

    // Builds and caches a single-quality live source from the stream URLs
    fun getMediaLiveInfo(): MediaLiveInfo {
        if (mMediaLiveInfo != null) {
            return mMediaLiveInfo!!
        }
        mMediaLiveInfo = MediaLiveInfo()
        // A null liveId becomes the text "null" here, since Kotlin's toString on a null receiver
        // returns that.
        mMediaLiveInfo!!.liveId = liveId.toString()
        mMediaLiveInfo!!.liveUrlList = arrayListOf()

        val liveItem = QualityLiveItem()
        liveItem.artpUrl = artpUrl
        liveItem.flvUrl = url
        liveItem.hlsUrl = hlsUrl
        liveItem.rtcLiveUrl = rtcUrl
        // One entry with a fixed definition carries all four URL kinds, so the player gets no
        // quality choice.
        liveItem.definition = "md"
        liveItem.name = "高清"
        mMediaLiveInfo!!.liveUrlList.add(liveItem)
        mMediaLiveInfo!!.mediaSourceType = pushFeature

        return mMediaLiveInfo!!
    }

    val anchorId: Long?
        get() = anchorInfo?.anchorId

    /**
     * Exact class match means a subclass instance never equals a VodLiveContent; cover169,
     * cover916 and the cached info do not count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass !== VodLiveContent::class.java) return false
        other as VodLiveContent

        if (anchorInfo != other.anchorInfo) return false
        if (rtcUrl != other.rtcUrl) return false
        if (artpUrl != other.artpUrl) return false
        if (hlsUrl != other.hlsUrl) return false
        if (isSubscribed != other.isSubscribed) return false
        if (landScape != other.landScape) return false
        if (liveId != other.liveId) return false
        if (roomId != other.roomId) return false
        if (roomStatus != other.roomStatus) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (pushFeature != other.pushFeature) return false

        return true
    }

    /**
     * Mixes the same twelve fields as equals, so equal objects hash alike; since all are mutable,
     * changing one after using the object as a hash set entry or map key breaks lookup.
     */
    override fun hashCode(): Int {
        var result = anchorInfo?.hashCode() ?: 0
        result = 31 * result + (rtcUrl?.hashCode() ?: 0)
        result = 31 * result + (artpUrl?.hashCode() ?: 0)
        result = 31 * result + (hlsUrl?.hashCode() ?: 0)
        result = 31 * result + (isSubscribed?.hashCode() ?: 0)
        result = 31 * result + (landScape?.hashCode() ?: 0)
        result = 31 * result + (liveId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (roomStatus?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (pushFeature?.hashCode() ?: 0)
        return result
    }
}
