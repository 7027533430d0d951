/*
 * Wraps the weekly top-fans list, which stays null until set.
 */
package com.r2.diablo.live.livestream.entity.interact

class WeeklyTopFansResponse {
    var rankingData: List<WeeklyTopFansInfo>? = null
}
