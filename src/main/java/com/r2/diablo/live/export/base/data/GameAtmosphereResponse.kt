/*
 * Wraps a nullable list of GameAtmosphere tips with a nullable start time, and toString prints
 * both.
 */
package com.r2.diablo.live.export.base.data

class GameAtmosphereResponse {

    var bubbleTips: List<GameAtmosphere>? = null

    var startTime: Long? = null

    override fun toString(): String {
        return "GameAtmosphereResponse(bubbleTips=$bubbleTips, startTime=$startTime)"
    }
}
