package com.gallafen.mall.index.homebottom

import androidx.annotation.Keep
import com.gallafen.mall.main.bean.TextStyle

/**
 * 底坑配置项
 */
@Keep
data class HomeBottomConfig(
	var id: String? = "", // 标识
	var backgroundUrl: String? = "", // 背景图
	var iconUrl: String? = "", // 图标地址
	var content: TextStyle? = null,
	var subtitle: TextStyle? = null,
	var countdown: Long? = null,
	var displayFrequency: Long? = -1, // 显示频率
	var jumpButton: BtnStyle? = null, // 跳转按钮
	var closeButton: BtnStyle? = null, // 关闭按钮
	var configId: String? = null, // 配置标识
	var davinciId: String?=null,
	var davinciName: String?=null
)
