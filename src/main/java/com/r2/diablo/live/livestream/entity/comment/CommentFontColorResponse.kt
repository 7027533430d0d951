/*
 * Wraps a nullable font color list and a nullable explanation URL.
 */
package com.r2.diablo.live.livestream.entity.comment

/**
 * #desc   评论颜色
 */
class CommentFontColorResponse {

	var fansLevelExplanationUrl: String? = null
	var commentFontColorList: List<CommentFontColor>? = null
}
