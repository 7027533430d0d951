package com.gallafen.mall.ui.homepage.stat

import app.tracking.SpmUtils
import com.gallafen.mall.stat.StatTracker

/**
 * Stats of the old home page's cards, logged under page "home" through [StatTracker]: an
 * exposure once per key, a click each time.
 */
object HomeTrackLogger {
    /** The spm of a hot-game entrance, e.g. "gcmall.home.hot_game.2". */
    @JvmStatic
    fun buildSpm(position: String): String = SpmUtils.buildHomeSpm("hot_game", position)

    @JvmStatic
    fun spotForBanner(position: String): String = SpmUtils.buildHomeSpm("banner", position)

    @JvmStatic
    fun spotForTips(position: String): String = SpmUtils.buildHomeSpm("tips", position)

    /** Position codes the cards add to the pages they open: the spm of the card's block. */
    @JvmStatic
    fun tipsPositionCode(position: String): String = spotForTips(position)

    @JvmStatic
    fun bannerPositionCode(position: String): String = spotForBanner(position)

    @JvmStatic
    fun smallEntrancePositionCode(position: String): String = SpmUtils.buildHomeSpm("top_five", position)

    @JvmStatic
    fun bigEntrancePositionCode(position: String): String = SpmUtils.buildHomeSpm("top_four", position)

    @JvmStatic
    fun buildActivitySpm(position: String): String = SpmUtils.buildHomeSpm("activity", position)

    @JvmStatic
    fun buildBannerSpm(position: String): String = SpmUtils.buildHomeSpm("banner", position)

    @JvmStatic
    fun buildRecoSpm(position: String): String = SpmUtils.buildHomeSpm("reco", position)

    @JvmStatic
    fun buildLocation(position: String): String = SpmUtils.buildHomeSpm("reco_ball", position)

    /** Keys of the exposures already logged by the current home page; a new page starts a new set. */
    private var recordedIds: MutableSet<Int> = HashSet()

    @JvmStatic
    fun setRecordedIds(ids: MutableSet<Int>) {
        recordedIds = ids
    }

    @JvmStatic
    fun log(isExposure: Boolean, event: StatTracker.StatEventBuilder, key: Int) {
        if (!isExposure || recordedIds.add(key)) StatTracker.report(isExposure, event, key)
    }

    @JvmStatic
    fun logEvent(isExposure: Boolean, event: StatTracker.StatEventBuilder, key: Int) = log(isExposure, event, key)

    @JvmStatic
    fun track(isExposure: Boolean, event: StatTracker.StatEventBuilder, key: Int) = log(isExposure, event, key)

    /** Logs the exposure of the card item with this key (a banner page or a tip coming into view). */
    @JvmStatic
    fun logEvent(event: StatTracker.StatEventBuilder, key: Int) = log(true, event, key)

    /** Logs a click. */
    @JvmStatic
    fun record(event: StatTracker.StatEventBuilder) = StatTracker.reportClick(event)
}
