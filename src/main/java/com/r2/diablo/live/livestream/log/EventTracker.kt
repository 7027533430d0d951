/*
 * Every public call ends in the private commit: track, report and trackEvent log action "event";
 * trackClick and click log "click"; trackExpose, trackExposure, trackShow and exposure log "show".
 * The other names only forward their arguments, so a change to what a log holds belongs in commit.
 */
package com.r2.diablo.live.livestream.log

import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder

/**
 * Live-room statistics: each call commits one live log (action "click", "show" or "event") with
 * the card, spm d, button and item type it is given, plus the extra params.
 */
object EventTracker {

    /**
     * JvmStatic and JvmOverloads let Java call each name on the class with one to five arguments,
     * the trailing ones left out as null.
     */
    @JvmStatic
    @JvmOverloads
    fun track(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) {
        commit("event", cardName, spmd, btnName, itemType, params)
    }

    @JvmStatic
    @JvmOverloads
    fun report(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        track(cardName, spmd, btnName, itemType, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        track(cardName, spmd, btnName, itemType, params)

    @JvmStatic
    @JvmOverloads
    fun trackClick(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) {
        commit("click", cardName, spmd, btnName, itemType, params)
    }

    @JvmStatic
    @JvmOverloads
    fun click(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        trackClick(cardName, spmd, btnName, itemType, params)

    @JvmStatic
    @JvmOverloads
    fun trackExpose(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) {
        commit("show", cardName, spmd, btnName, itemType, params)
    }

    @JvmStatic
    @JvmOverloads
    fun trackExposure(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        trackExpose(cardName, spmd, btnName, itemType, params)

    @JvmStatic
    @JvmOverloads
    fun trackShow(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        trackExpose(cardName, spmd, btnName, itemType, params)

    @JvmStatic
    @JvmOverloads
    fun exposure(cardName: String?, spmd: String? = null, btnName: String? = null, itemType: String? = null, params: Map<String, *>? = null) =
        trackExpose(cardName, spmd, btnName, itemType, params)

    /** An event of the given page and event id. */
    @JvmStatic
    fun trackPage(page: String?, eventId: Int, cardName: String?, spmd: String?, btnName: String?, itemType: String?, params: Map<String, *>?) {
        // trackPage hands commit a builder already made for "event" that holds page and event_id,
        // so its log carries those two keys ahead of the usual four.
        commit("event", cardName, spmd, btnName, itemType, params, LiveLogBuilder.create("event").put("page", page).put("event_id", eventId))
    }

    /**
     * The default builder is made from action only when no builder is passed. When one is passed,
     * action is ignored, so trackPage's builder decides the action.
     */
    private fun commit(
        action: String, cardName: String?, spmd: String?, btnName: String?, itemType: String?, params: Map<String, *>?,
        builder: LiveLogBuilder = LiveLogBuilder.create(action)
    ) {
        // The four fixed keys go in before params, so a params entry with one of the same keys is
        // put after them. Null arguments are passed to put as they are.
        builder.put("card_name", cardName).put("spmd", spmd).put("btn_name", btnName).put("item_type", itemType)
        // A null params map adds nothing. Entries go in the map's iteration order, and their
        // values may be of any type.
        params?.forEach { (key, value) -> builder.put(key, value) }
        builder.commitInBackground()
    }
}
