/*
 * Gathers the downloaded resources for one gift and reports when every required one has arrived.
 * addResForType files each DownloadEntity into the nested GiftDownloadResInfo by a type code.
 * allComplete checks what has arrived against the needSelect, needBubble, needEffect and
 * effectCount settings, and copyFrom carries over parts already received by another result. The
 * with methods and addResForType return the same instance, so calls can be chained.
 */
package com.r2.diablo.live.livestream.modules.gift.download

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.room.download.DownloadEntity

@Keep
class GiftResResultParam @JSONCreator constructor() {

    /**
     * 结果对应的礼物信息
     */
    var giftInfo: GiftInfo? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * 结果对应的资源类型
     */
    var resType: Int? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * 结果对应的资源
     */
    val resInfo: GiftDownloadResInfo = GiftDownloadResInfo()
    
    /**
     * A null entity leaves the result unchanged, and a type code other than 1000, 1001 or 1002 is
     * ignored as well.
     */
    fun addResForType(type: Int, downloadEntity: DownloadEntity?): GiftResResultParam {
        if (downloadEntity == null) {
            return this
        }
        when (type) {
            // Types 1000 and 1002 each keep a single entity, so a later one replaces the earlier;
            // type 1001 appends to a list that is created on first use.
            1000 -> {
                resInfo.apply {
                    selectInfo = downloadEntity
                }
            }
            1001 -> {
                resInfo.apply {
                    if (effectList == null) {
                        effectList = mutableListOf()
                    }
                    effectList!!.add(downloadEntity)
                }
            }
            1002 -> {
                resInfo.apply {
                    bubbleInfo = downloadEntity
                }
            }
        }
        return this
    }
    
    /**
     * A part is checked only if its need flag is set. With needEffect true and effectCount 3, two
     * entries in effectList give false and three give true; with effectCount 0 the result is true
     * even while effectList is null.
     */
    fun allComplete(): Boolean {
        if (resInfo.needSelect && resInfo.selectInfo == null) {
            return false
        }
        if (resInfo.needBubble && resInfo.bubbleInfo == null) {
            return false
        }
        if (resInfo.needEffect) {
            val r = (resInfo.effectList?.size ?: 0) >= resInfo.effectCount
            if (!r) {
                return false
            }
        }
        return true
    }

    /**
     * Copies only the parts that are non-null in the source, so parts this result holds that the
     * source lacks are kept; effectList takes the source's list object itself and replaces this
     * result's entries rather than merging them.
     */
    fun copyFrom(giftResResultParam: GiftResResultParam?): GiftResResultParam {
        giftResResultParam ?: return this
        if (giftResResultParam.resInfo.selectInfo != null) {
            resInfo.selectInfo = giftResResultParam.resInfo.selectInfo
        }
        if (giftResResultParam.resInfo.bubbleInfo != null) {
            resInfo.bubbleInfo = giftResResultParam.resInfo.bubbleInfo
        }
        if (giftResResultParam.resInfo.effectList != null) {
            resInfo.effectList = giftResResultParam.resInfo.effectList
        }
        return this
    }

    override fun toString(): String {
        return "GiftResResultParam(giftInfo=$giftInfo, resType=$resType, resInfo=$resInfo)"
    }
    
    fun withGiftInfo(giftInfo: GiftInfo?) = apply {
        this.giftInfo = giftInfo
    }

    fun withResType(resType: Int?) = apply {
        this.resType = resType
    }

    /**
     * The need flags and effectCount are never set by addResForType; they only decide what
     * allComplete requires.
     */
    @Keep
    class GiftDownloadResInfo @JSONCreator constructor() {

        var needSelect: Boolean = false
            get() = field
            set(value) {
                field = value
            }
        var needBubble: Boolean = false
            get() = field
            set(value) {
                field = value
            }
        var needEffect: Boolean = false
            get() = field
            set(value) {
                field = value
            }
        var effectCount: Int = 0
            get() = field
            set(value) {
                field = value
            }
        var selectInfo: DownloadEntity? = null
            get() = field
            set(value) {
                field = value
            }
        var bubbleInfo: DownloadEntity? = null
            get() = field
            set(value) {
                field = value
            }
        var effectList: MutableList<DownloadEntity?>? = null
            get() = field
            set(value) {
                field = value
            }

        override fun toString(): String {
            return "GiftDownloadResInfo(effectCount=$effectCount, selectInfo=$selectInfo, bubbleInfo=$bubbleInfo, effectList=$effectList)"
        }
    }
}
