/*
 * Carries a nullable list of comment id strings.
 */
package com.r2.diablo.live.livestream.entity.comment

class RevokeLiveComment {

    var commentIds: List<String>? = null

}
