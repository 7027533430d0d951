package com.gallafen.mall.stat

import app.tracking.SpmUtils
import com.gallafen.common.stat.BizLogBuilder

/**
 * Exposure and click stats of the home page cards. A card fills a [StatEventBuilder] and reports
 * it as a biz log of the page its spm names: an exposure is sent once per key, a click each time.
 */
object StatTracker {
    const val PAGE = "home2022"

    @JvmField
    val instance: StatTracker = this

    private val exposedKeys = HashSet<Int>()

    /** ("banner", "1") gives "gcmall.home2022.banner.1". */
    @JvmStatic
    fun buildSpm(block: String, position: String? = "0"): String = SpmUtils.buildSpm(PAGE, block, position)

    /** The spm of the v2 home's top icon at [position]: "gcmall.home2022.topicon.<position>". */
    @JvmStatic
    fun spmFor(position: String?): String = buildSpm("topicon", position)

    /** The page's data has loaded again: the cards then shown count as new exposures. */
    @JvmStatic
    fun finish() = synchronized(exposedKeys) { exposedKeys.clear() }

    @JvmStatic
    fun report(isExposure: Boolean, builder: StatEventBuilder, key: Int) {
        if (isExposure) reportShow(builder, key) else reportClick(builder)
    }

    /** Sends the exposure only the first time its key is reported. */
    @JvmStatic
    fun reportShow(builder: StatEventBuilder, key: Int) {
        if (synchronized(exposedKeys) { exposedKeys.add(key) }) builder.commit(BizLogBuilder.makeShow("show"))
    }

    @JvmStatic
    fun reportClick(builder: StatEventBuilder) = builder.commit(BizLogBuilder.makeClick("click"))

    /** The same for the stat params of the v3 home cards. */
    @JvmStatic
    fun report(isExposure: Boolean, params: lib.shop.mall.home.stat.TrackParams, key: Int) =
        report(isExposure, params.toEvent(), key)

    /** The spm and the args of one card event; each setter fills the arg of that name. */
    class StatEventBuilder {
        private var spmCnt: String? = null
        private val args = LinkedHashMap<String, Any?>()

        private fun arg(key: String, value: Any?) { args[key] = value }

        fun setSpm(spm: String?) { spmCnt = spm }
        /** The page id callers pass is the card's spm. */
        fun setPageId(pageId: String?) = setSpm(pageId)
        fun setSpot(spot: String?) = setSpm(spot)
        fun setSection(v: Any?) = arg("section", v)
        fun setPositionCode(code: String?) = setSpm(code)
        fun setLocation(location: String?) = setSpm(location)
        fun setItemPosition(v: Any?) = arg("item_position", v)
        fun setProductId(v: Any?) = arg("product_id", v)
        fun setStatTag(v: Any?) = arg("stat_tag", v)
        fun setSubtitle(v: Any?) = arg("subtitle", v)
        fun setParams(params: Map<String, Any?>?) { params?.let { args.putAll(it) } }
        fun setPosition(v: Any?) = arg("position", v)
        fun setIndex(v: Any?) = arg("index", v)
        fun setTitle(v: Any?) = arg("title", v)
        fun setUrl(v: Any?) = arg("url", v)
        fun setTargetUrl(v: Any?) = arg("target_url", v)
        fun setId(v: Any?) = arg("id", v)
        fun setContent(v: Any?) = arg("content", v)
        fun setTags(v: Any?) = arg("tags", v)
        fun setItemId(v: Any?) = arg("item_id", v)
        fun setItemTitle(v: Any?) = arg("item_title", v)
        fun setItemName(v: Any?) = arg("item_name", v)
        fun setRefTitle(v: Any?) = arg("ref_title", v)
        fun setBlock(v: Any?) = arg("block", v)
        fun setLabel(v: Any?) = arg("label", v)
        fun setExtra(v: Any?) = arg("extra", v)
        fun setRecommend(v: Any?) = arg("recommend", v)
        fun setGameId(v: Any?) = arg("game_id", v)
        fun setGameName(v: Any?) = arg("game_name", v)
        fun setGoodsId(v: Any?) = arg("goods_id", v)
        fun setGoodsTitle(v: Any?) = arg("goods_title", v)
        fun setPrice(v: Any?) = arg("price", v)
        fun setPlatformId(v: Any?) = arg("platform_id", v)
        fun setSlotId(v: Any?) = arg("slot_id", v)
        fun setPid(v: Any?) = arg("pid", v)
        fun setCid(v: Any?) = arg("cid", v)
        fun setTrack(v: Any?) = arg("track", v)
        fun setTaskId(v: Any?) = arg("task_id", v)
        fun setIsCache(v: Any?) = arg("is_cache", v)
        fun setModule(v: Any?) = arg("module", v)
        fun setType(v: Any?) = arg("type", v)
        fun setSource(v: Any?) = arg("source", v)
        fun setCardName(v: Any?) = arg("card_name", v)
        fun setCardTitle(v: Any?) = arg("card_title", v)
        fun setCardType(v: Any?) = arg("card_type", v)
        fun setCardStyle(v: Any?) = arg("card_style", v)
        fun setCardPosition(v: Any?) = arg("card_position", v)
        fun setContentType(v: Any?) = arg("content_type", v)
        fun setElementName(v: Any?) = arg("element_name", v)
        fun setElementType(v: Any?) = arg("element_type", v)
        fun setTileId(v: Any?) = arg("tile_id", v)
        fun setTileIndex(v: Any?) = arg("tile_index", v)
        fun setTileTitle(v: Any?) = arg("tile_title", v)
        fun setTileSubTitle(v: Any?) = arg("tile_sub_title", v)
        fun setModuleId(v: Any?) = arg("module_id", v)
        fun setEventId(v: Any?) = arg("event_id", v)
        fun setEventValue(v: Any?) = arg("event_value", v)
        fun setBizId(v: Any?) = arg("biz_id", v)
        fun setBizName(v: Any?) = arg("biz_name", v)
        fun setBizType(v: Any?) = arg("biz_type", v)
        fun setServiceId(v: Any?) = arg("service_id", v)

        /** The page is the second part of the spm ("gcmall.home2022.banner.1"). */
        internal fun commit(log: BizLogBuilder) =
            log.withSpm(spmCnt?.split('.')?.getOrNull(1) ?: PAGE, spmCnt, null, null).putArgs(args).commit()

        override fun toString(): String = "$spmCnt$args"
    }
}
