/*
 * Minimal anchor data, all nullable; toString lists every field and prints null values as the text
 * null.
 */
package com.r2.diablo.live.livestream.entity.room

class SimpleAnchorInfo {
    var id: Long? = null
    var bizAnchorId: String? = null
    var avatarUrl: String? = null
    var nickname: String? = null

    override fun toString(): String {
        return "SimpleAnchorInfo(avatarUrl=$avatarUrl, bizAnchorId=$bizAnchorId, id=$id, nickname=$nickname)"
    }

}
