/*
 * Holds a nullable batch of comments together with a nullable context string.
 */
package com.r2.diablo.live.livestream.entity.comment

class LiveCommentResponse {

    var comments: ArrayList<LiveComment>? = null

    var context: String? = null

}
