/*
 * Holds an anchor's nullable id, name and avatar, and getLiveAnchorId turns the numeric id into
 * text, returning null when the id is unset.
 */
package com.r2.diablo.live.livestream.modules.vod.entity

import androidx.annotation.Keep

@Keep
class AnchorInfo {
    var anchorId: Long? = null
    var anchorName: String? = null
    var avatar: String? = null

    fun getLiveAnchorId(): String? {
        return anchorId?.toString()
    }

    /**
     * Compares only anchorId and avatar, so entries that differ just in anchorName are equal,
     * which matches the fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnchorInfo

        if (anchorId != other.anchorId) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = anchorId?.hashCode() ?: 0
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }


}
