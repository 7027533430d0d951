/*
 * Tracks a tip's last close time and today's show count, and two checks decide whether to show it;
 * nothing here updates those fields.
 */
package com.gallafen.mall.favorite.model

import androidx.annotation.Keep
import com.gallafen.commonlibrary.utils.DateUtils

@Keep
class WxTipsFatigueDTO {

    /**
     * 上次关闭
     */
    var closeDay: Long? = null

    /**
     * 当前日期
     */
    var today: String? = null

    /**
     * 今日展示次数
     */
    var toadyTime: Int? = 0

    /**
     * 用户三天内是否没有关闭过提示
     */
    fun checkUnUserCloseTips(): Boolean {
        closeDay?.let {
            // The window is 259,200,000 ms (three days); a null closeDay skips this and passes.
            if (System.currentTimeMillis() - it <= 3 * 24 * 60 * 60 * 1000) {
                return false;
            }
        }
        return true
    }

    /**
     * 用户今日展示的次数是否未达到三次
     */
    fun checkUserTodayShow(): Boolean {
        val day = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_PATTERN)
        // When the stored day is not today, the count is stale, so this passes.
        return !(day == today && (toadyTime ?: 0) >= 3)
    }
}
