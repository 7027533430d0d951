/*
 * Builds and sends show and click tracking events for the game home page, and supplies the spm
 * strings its views use. Callers fill a GameRecStatBean and pass it to statShow or statClick. Both
 * go through baseStat, which copies the non-empty bean fields and the game fields of mOptionParams
 * into a StatEventBuilder, appends the bean's track and commits. Show events are deduplicated by
 * an Int key kept in mHasExposureSet, which the object holds for the whole process and which can
 * be cleared or replaced. mOptionParams has to be set before events are sent, or game_id,
 * game_name and game_os are left out.
 */
package com.gallafen.mall.goodslist3.game.bean

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import androidx.collection.ArraySet
import com.gallafen.common.bean.Track
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.TrackHelper as TrackUtil

/**
 * File-level hook read only by the putArgIfNotEmpty extension; while it is null, the extension
 * runs its own body.
 */
@JvmField
@Transient
var `$ipChange`: IpChange? = null

/**
 * Skips null and empty values only; a blank string such as " " is still put.
 */
fun StatEventBuilder.putArgIfNotEmpty(key : kotlin.String, value : kotlin.String?) {
    val instantChange = `$ipChange`
    if (instantChange != null && AndroidInstantRuntime.support(instantChange, "2054553330")) {
        instantChange.`ipc$dispatch`("2054553330", arrayOf(this, key, value))
        return
    }
    if(value != null && value.isNotEmpty()) {
        put(key, value)
    }
}

/**
 * 游戏首页埋点
 */
object GameRecStatClient {
    /**
     * Holds the keys of show events already sent. A null set turns deduplication off, because
     * hasExposure then returns false and putHasExposure does nothing.
     */
    private var mHasExposureSet: ArraySet<Int>? = ArraySet()
    /**
     * Read by every event for game_id, game_name and game_os; while it is null, those keys are
     * left out.
     */
    var mOptionParams: GoodsListParams3? = null

    /**
     * 列表页刷新按钮spm
     */
    fun getGoodListRefreshBtnSpm(): String {
        return SpmBuilder.build("gamehome2023", "goodlistrefreshbtn", "0")
    }

    /**
     * 列表页 tab spm
     */
    fun getGoodListTabSpm(): String {
        return SpmBuilder.build("gamehome2023", "goodlisttab", "0")
    }

    /**
     * 游戏首页金刚区spm
     */
    fun getKingSpm(position: String?): String {
        return SpmBuilder.build("gamehome2023", "kingkongarea", position)
    }

    /**
     * 游戏首页bannerspm
     */
    fun getBannerSpm(position: String?): String {
        return SpmBuilder.build("gamehome2023", "banner", position)
    }

    /**
     * 游戏首页推荐位spm
     */
    fun getRecCardSpm(position: String?): String {
        return SpmBuilder.build("gamehome2023", "recommendcard", position)
    }

    /**
     * 游戏首页商品卡spm
     */
    fun getGoodCardSpm(position: String?): String {
        return SpmBuilder.build("gamehome2023", "goodcard", position)
    }

    /**
     * 清除已经曝光的记录
     */
    fun clearHasExposure() {
        // Keeps the same set instance, so a set handed in through instanceExposureSet is emptied
        // as well.
        mHasExposureSet?.clear()
    }

    /**
     * 注入曝光记录集合
     */
    fun instanceExposureSet(set: ArraySet<Int>?) {
        // From here on, the caller's set object is the one read and written; passing null makes
        // every show event send.
        mHasExposureSet = set
    }

    /**
     * 曝光埋点
     *
     * @param statBean     曝光埋点bean
     * @param bindHashCode 用于曝光去重的 hash
     */
    fun statShow(statBean: GameRecStatBean, bindHashCode: Int = statBean.toString().hashCode()) {
        baseStat(true, statBean, bindHashCode)
    }

    /**
     * 点击埋点
     */
    fun statClick(statBean: GameRecStatBean) {
        // Clicks are never deduplicated and never add to the exposure set.
        baseStat(false, statBean)
    }

    private fun baseStat(isShow: Boolean, statBean: GameRecStatBean, hashCode: Int = 0) {
        // A repeated show key returns before any builder is made, so nothing is sent.
        if (isShow && hasExposure(hashCode)) {
            return
        }
        val builder: StatEventBuilder = if (isShow) {
            StatEventBuilder.makeShow("show")
        } else {
            StatEventBuilder.makeClick("click")
        }
        builder.setSpm("gamehome2023", statBean.spm, "", "")
        putArgIfNotEmpty(builder, "card_name", statBean.cardName)
        // Game fields come from mOptionParams, not from the bean's gameId, gameName or gameOs.
        putArgIfNotEmpty(builder, "game_id", mOptionParams?.gameId?.toString())
        putArgIfNotEmpty(builder, "game_name", mOptionParams?.gameName)
        putArgIfNotEmpty(builder, "goods_id", statBean.goodsId)
        putArgIfNotEmpty(builder, "goods_name", statBean.goodsName)
        putArgIfNotEmpty(builder, "item_id", statBean.itemId)
        putArgIfNotEmpty(builder, "item_name", statBean.itemName)
        putArgIfNotEmpty(builder, "crowd_label_id", statBean.crowdLabelId)
        putArgIfNotEmpty(builder, "crowd_label_name", statBean.crowdLabelName)
        putArgIfNotEmpty(builder, "btn_name", statBean.btnName)
        putArgIfNotEmpty(builder, "game_os", mOptionParams?.platformName)
        putArgIfNotEmpty(builder, "pid", statBean.pid)
        putArgIfNotEmpty(builder, "price", statBean.price)
        putArgIfNotEmpty(builder, "url", statBean.targetUrl)
        putArgIfNotEmpty(builder, "text", statBean.text)
        putArgIfNotEmpty(builder, "title", statBean.title)
        putArgIfNotEmpty(builder, "select_id", statBean.selectId)
        putArgIfNotEmpty(builder, "is_fixed", statBean.isFixed)
        putArgIfNotEmpty(builder, "platform", statBean.platform)
        putArgIfNotEmpty(builder, "card_type", statBean.card_type)
        putArgIfNotEmpty(builder, "item_type", statBean.itemType)
        putArgIfNotEmpty(builder, "live_id", statBean.liveId?.toString()) // 直播间ID
        putArgIfNotEmpty(builder, "live_room_id", statBean.roomId?.toString()) // 直播间房间号
        putArgIfNotEmpty(builder, "anchor_id", statBean.anchorId?.toString()) // 主播 id
        putArgIfNotEmpty(builder, "recid", statBean.recid)
        putArgIfNotEmpty(builder, "task_id", statBean.taskId)
        // position is always sent, including its default 0, unlike the conditional keys around it.
        builder.putArg("position", statBean.position)
        putArgIfNotEmpty(builder, "card_position", statBean.cardPosition)
        // Null maps to an empty string so that putArgIfNotEmpty drops it: true gives "1", false
        // gives "0", and null sends no is_cache key.
        val isCacheStr: String? = when (statBean.isCache) {
            true -> "1"
            false -> "0"
            else -> ""
        }
        putArgIfNotEmpty(builder, "is_cache", isCacheStr)

        // 最后添加透传的 args
        statBean.args?.let {
            builder.putArgs(it)
        }
        TrackUtil.appendTrack(builder, statBean.track)
        builder.commit()
        // The key is stored only after commit returns, so a show that throws before this point is
        // not marked as sent.
        if (isShow) {
            putHasExposure(hashCode)
        }
    }

    private fun hasExposure(hashCode: Int): Boolean {
        return mHasExposureSet?.contains(hashCode) ?: false
    }

    /**
     * Public so that a caller can mark a key as shown without sending an event.
     */
    fun putHasExposure(bindHashCode: Int) {
        mHasExposureSet?.add(bindHashCode)
    }

    /**
     * Mutable holder for one event's values; every field is optional except position.
     */
    class GameRecStatBean {
        var spm: String? = null
        var cardName: String? = null
        var gameId: String? = null
        var gameName: String? = null
        var goodsId: String? = null
        var goodsName: String? = null
        var itemId: String? = null
        var itemName: String? = null
        var targetUrl: String? = null
        var text: String? = null
        var btnName: String? = null
        var gameOs: String? = null

        // ios安卓
        var platform: String? = null

        var pid: String? = null
        var price: String? = null
        var position: Int = 0

        // 卡片位置
        var cardPosition: String? = null

        // 透传埋点参数
        var track: Track? = null

        // 透传 taskId
        var taskId: String? = null

        // 卡片类型
        var card_type: String? = null

        /**
         * 子卡类型
         */
        var itemType: String? = null

        /**
         * 是否是缓存数据
         */
        var isCache: Boolean? = null

        /**
         * 该位置的样式是否是固定的
         */
        var isFixed: String? = null

        var title: String? = null
        var crowdLabelId: String? = null
        var crowdLabelName: String? = null
        var selectId: String? = null
        var recid: String? = null

        /**
         * 直播间 ID
         */
        var liveId: Long? = null

        /**
         * 直播间房间号
         */
        var roomId: Long? = null

        /**
         * 主播 id
         */
        var anchorId: Long? = null

        /**
         * 额外透传的埋点参数
         */
        var args: Map<String, Any>? = null

        /**
         * Also the source of statShow's default dedup key, so adding or removing a field here
         * changes which shows count as repeats.
         */
        override fun toString(): String {
            return "GameRecStatBean(spm=$spm, cardName=$cardName, gameId=$gameId, gameName=$gameName, goodsId=$goodsId, goodsName=$goodsName, itemId=$itemId, itemName=$itemName, targetUrl=$targetUrl, text=$text, btnName=$btnName, gameOs=$gameOs, platform=$platform, pid=$pid, price=$price, position=$position, cardPosition=$cardPosition, track=$track, taskId=$taskId, card_type=$card_type, itemType=$itemType, isFixed=$isFixed, recid=$recid, isCache=$isCache, args=$args)"
        }
    }

    /** The call form the events above use for the extension putArgIfNotEmpty (GameRecStatClient.kt). */
    private fun putArgIfNotEmpty(builder: StatEventBuilder, key: String, value: String?) {
        builder.putArgIfNotEmpty(key, value)
    }
}
