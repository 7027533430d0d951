package com.gallafen.mall.goodslist3.browser

import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {
    /** Moves the pager to the page; a position outside its pages is ignored. */
    @JvmStatic
    fun setCurrentItem(pager: ViewPager2, position: Int, smoothScroll: Boolean) {
        val count = pager.adapter?.itemCount ?: 0
        if (position in 0 until count) {
            pager.setCurrentItem(position, smoothScroll)
        }
    }
}
