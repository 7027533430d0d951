package com.gallafen.mall.message.ui

/**
 * 交易动态 系统通知 优惠推荐
 * @param type 消息类型
 * @param badgeId 未读数key
 * @param title 标题
 * @param prompt 提示语
 * @param isShowDesc 是否显示描述
 */
enum class MessageCategory(
    val type: Int,
    val badgeId: String,
    val title: String,
    val prompt: String = "",
    val isShowDesc: Boolean = true
) {
    TRADE(type = 4, badgeId = "tradeDynamicUnreadCount", title = "交易动态", prompt = "显示数字"),
    SYSTEM(type = 5, badgeId = "systemNotifyUnreadCount", title = "系统通知", prompt = "显示数字"),
    OPERATION(type = 6, badgeId = "discountRecommendUnreadCount", title = "优惠推荐", prompt = "显示数字");

    companion object {
        /**
         * Built once, on first use. If two entries shared a type, the first declared would win.
         */
        val typeMap: Map<Int, MessageCategory?> by lazy {
            values().groupBy(keySelector = {
                it.type
            }).mapValues {
                it.value.firstOrNull()
            }
        }

        /**
         * Returns null for any type outside 4, 5 and 6.
         */
        fun fromType(type: Int): MessageCategory? {
            return typeMap[type]
        }
    }
}
