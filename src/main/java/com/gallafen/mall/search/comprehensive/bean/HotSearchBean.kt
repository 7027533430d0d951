/*
 * Holds one hot-search entry with all-nullable fields, plus companion extensions on the nullable
 * type that turn its colour strings into colour ints and flag activity entries. The extensions sit
 * in the companion, so callers must import them from there before calling them on an entry or on
 * null.
 */
package com.gallafen.mall.search.comprehensive.bean

import android.graphics.Color
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import lib.mall.uikit.res.UikitColor
import com.gallafen.base.common.ColorUtil
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

@Keep
data class HotSearchBean(
    var gameId: String? ,
    var gameName: String?,
    var hotkey: String?,
    var pid: String?,
    var slotId: String?,
    var imageUrl: String?,
    var landingUrl: String?,
    var backGroundColor: String?,
    var fontColor: String?,
    var type: String?){
    companion object{
        /**
         * A "#" is prepended here, so backGroundColor is expected to be bare hex digits. A null
         * receiver or null field interpolates to the text "#null".
         */
        fun HotSearchBean?.getBgColor(): Int{
            return ColorUtil.parseColor(
                "#${this?.backGroundColor}",
                Color.parseColor("#F5F7FA")
            )
        }

        /**
         * The grey fallback is resolved through the EnvironmentSettings context on every call,
         * even when fontColor is set, because Kotlin evaluates arguments eagerly.
         */
        fun HotSearchBean?.getFontColor():Int{
            return ColorUtil.parseColor(
                "#${this?.fontColor}",
                ContextCompat.getColor(
                    EnvironmentSettings.getInstance().getContext(),
                    UikitColor.uikit_color_grey_2
                )
            )
        }

        // Type "3" marks an activity entry
        fun HotSearchBean?.isAct():Boolean{
           // A null receiver or null type compares unequal to "3", so it gives false.
           return this?.type == "3"
        }
    }
}
