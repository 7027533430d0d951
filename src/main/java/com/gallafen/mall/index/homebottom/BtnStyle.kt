package com.gallafen.mall.index.homebottom

import androidx.annotation.Keep

/**
 * 关闭/跳转 按钮样式
 */
@Keep
data class BtnStyle(
		var display: Boolean = true,
		var imageUrl: String? = "",
		var jumpUrl: String? = ""
)
