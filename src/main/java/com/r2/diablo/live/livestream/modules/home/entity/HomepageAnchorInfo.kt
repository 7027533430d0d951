/*
 * Mutable holder of an anchor's profile and counts, with every field nullable so any of them may
 * be missing.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep

@Keep
data class HomepageAnchorInfo(
    var shares: Long?,
    var likes: Long?,
    var isFollowed: Boolean?,
    var anchorName: String?,
    var avatarUrl: String?,
    var anchorId: Long?,
    var followers: Long?,
    var ipAddress: String?
)
