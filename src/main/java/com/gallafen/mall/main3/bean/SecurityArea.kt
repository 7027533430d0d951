package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

/**
 * 安全专区
 */
@Keep
data class SecurityArea(
    var actionButtonText: String? = null, //安全专区-按钮文案
    var actionGuideText: String? = null, //安全专区-按钮引导语
    var actionTargetUrl: String? = null, //按钮-跳转链接
    var desc: String? = null, //安全专区-描述
    var title: String? = null, //安全专区-标题
    var videoCoverUrl: String? = null, //安全专区-视频封面图
    var videoTargetUrl: String? = null , //安全专区-视频跳转链接
    var targetUrl: String? = null //模块点击跳转url
)
