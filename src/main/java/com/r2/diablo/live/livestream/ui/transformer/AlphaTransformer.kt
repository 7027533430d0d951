/*
 * Makes ViewPager2 pages cross-fade in place instead of sliding, by cancelling each page's
 * horizontal shift and setting its alpha from its offset.
 */
package com.r2.diablo.live.livestream.ui.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.arch.library.base.log.Logger

class AlphaTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        Logger.log("AlphaTransformer page:$page, position:$position")
        page.translationX = -position * (page.width)  //抵消默认的位移
        if (position <= -1f || position >= 1f) {//当前页和相邻页大于一页不显示
            page.alpha = 0f
        } else if (position == 0f) { //当前页显示
            page.alpha = 1f
        } else { //相邻页按偏移距离设置透明度
            // A page a quarter off center, at position -0.25, gets alpha 0.75.
            page.alpha = 1.0f - Math.abs(position)
        }
    }

}
