/*
 * Keeps the single-group label in step with the pager, rewriting it on each page selection as the
 * group name plus the 1-based position over the total image count.
 */
package com.gallafen.mall.picture

import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.gallafen.picture.api.ImagesItem

internal class SingleImagePageListener(val view: TextView, val list: List<ImagesItem>, val count: Int) : ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        view.text = Convertor.formatPageLabel(list.first().name, position, count)
    }

}
