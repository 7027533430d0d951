/*
 * Holds one hot-search keyword entry with its links and display colors. The companion helpers
 * accept a possibly null entry, flag the activity type, and turn the stored hex strings into color
 * ints with fixed fallbacks.
 */
package com.gallafen.mall.goodslist3.bean

import android.graphics.Color
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import lib.common.base.res.R
import com.gallafen.base.common.ColorUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

@Keep
data class HotSearchBean(
    var gameId: String?,
    var gameName: String?,
    var hotkey: String?,
    var pid: String?,
    var slotId: String?,
    var imageUrl: String?,
    var landingUrl: String?,
    /**
     * 背景色，不带#
     */
    var backGroundColor: String?,
    /**
     * 字体色,不带#
     */
    var fontColor: String?,
    /**
     * 3:活动
     */
    var type: String?
) {
    companion object {

        /**
         * 类型是活动
         */
        fun isAct(bean: HotSearchBean?): Boolean {
            // Uses the null-safe String?.equals, so a null bean or a null type returns false
            // instead of throwing.
            return bean?.type.equals("3")
        }

        fun getBgColor(bean: HotSearchBean?): Int {
            // The stored color lacks a leading #, so one is prepended. A null bean or a null color
            // produces the text "#null". The light gray is the default passed to ColorUtil.
            return ColorUtil.parseColor("#" + bean?.backGroundColor, Color.parseColor("#F5F7FA"))
        }

        fun getFontColor(bean: HotSearchBean?): Int {
            return ColorUtil.parseColor(
                "#" + bean?.fontColor, ContextCompat.getColor(
                    EnvironmentSettings.getInstance().getContext(),
                    R.color.color_text_2
                )
            )
        }
    }
}
