/*
 * Holds the comment id, sender label and sender type, each nullable.
 */
package com.r2.diablo.live.livestream.entity.comment

class PostCommentResponse {

    var commentId: String? = null

    var senderLabel: String? = null

    var senderType: Int? = null
}
