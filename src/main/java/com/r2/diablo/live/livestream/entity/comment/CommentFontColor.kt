/*
 * Describes one selectable comment font color, with read-only views of its default, locked and
 * selected flags.
 */
package com.r2.diablo.live.livestream.entity.comment

import androidx.annotation.ColorInt

/**
 * #desc   评论字体颜色
 */
class CommentFontColor {

	var value: String? = "#FFFFFF"//颜色值
	var colorId: String? = null//颜色码
	var fansLevel: Int? = 0
	var default = false
	var lock = false//上锁
	var selected = false//选中

	val isDefault: Boolean
		get() = default

	val isLock: Boolean
		get() {
			// Default colors are never locked; a positive fansLevel defers to lock; null, zero or
			// negative fansLevel always reports locked.
			return if (default) {
				false
			} else if (fansLevel != null && fansLevel!! > 0) {
				lock
			} else {
				true
			}
		}

	val isSelected: Boolean
		get() = selected

	companion object {

		const val DEF_DARK_COLOR = "#FFFFFF"
		const val DEF_DARK_COLOR_ID = "color_white_v2"
		const val DEF_LIGHT_COLOR_ID = "color_black"

		// opaque white (0xFFFFFFFF)
		val defColorInt: Int
			@ColorInt
			get() = -1
	}

}
