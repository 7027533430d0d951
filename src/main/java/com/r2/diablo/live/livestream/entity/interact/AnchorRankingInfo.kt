/*
 * Holds one anchor's rank for a ranking type; every field defaults to zero.
 */
package com.r2.diablo.live.livestream.entity.interact

class AnchorRankingInfo {
    var rankingType: Int = 0

    var anchorId: Long = 0L

    var rankNum: Int = 0
}
