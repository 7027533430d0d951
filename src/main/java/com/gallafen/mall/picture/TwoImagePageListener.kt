/*
 * Keeps the two-tab header in sync with the pager. On each selected page it decides which group
 * the page falls in and puts a position label on that group's tab, with only the plain name on the
 * other tab. It also shows that group's description, hiding it when empty, and animates the header
 * to the matching side.
 */
package com.gallafen.mall.picture

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager

import com.gallafen.picture.api.ImagesItem

internal class TwoImagePageListener(val size: Int, val firstView: TextView, val list: List<ImagesItem>, val secondView: TextView,val total : Int,val layout: FrameLayout,val motionLayout : MotionLayout) : ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // Pages before `size` belong to the first group, the rest to the second.
    override fun onPageSelected(position: Int) {
        if(position >= size){
            firstView.text = list.first()?.name
            // Positions are rebased to the second group, e.g. with size 3 and total 7, page 4
            // reads as the second name plus "2/4".
            secondView.text = Convertor.formatPageLabel(list[1]?.name, position - size, total - size)
            (layout.findViewById<View>(R.id.layout_matisse_des) as? TextView)?.apply {
                this.visibility = if(TextUtils.isEmpty(list[1]?.desc)) View.GONE else View.VISIBLE
                this.text = list[1]?.desc
            }
            motionLayout.transitionToEnd()
        }else{
            secondView.text = list[1]?.name
            firstView.text = Convertor.formatPageLabel(list.first()?.name, position, size)
            (layout.findViewById<View>(R.id.layout_matisse_des) as? TextView)?.apply {
                this.visibility = if(TextUtils.isEmpty(list[0]?.desc)) View.GONE else View.VISIBLE
                this.text = list[0]?.desc
            }
            motionLayout.transitionToStart()
        }
    }

}
