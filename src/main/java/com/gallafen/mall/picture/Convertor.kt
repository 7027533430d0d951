/*
 * Flattens grouped images into index-aligned lists and sets up the picture header above an image
 * pager. bindData shows the second header and picks a one-group or two-group layout. bindDataOne
 * and bindDataTwo then attach the tab click listeners and return the page listener that the caller
 * registers on its ViewPager. The counts computed here (the first group's size and the total
 * across groups) let those listeners map pager positions back to per-group labels through
 * formatPageLabel.
 */
package com.gallafen.mall.picture

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.gallafen.picture.api.ImagesItem

object Convertor {

    /**
     * Null urls become empty strings so each entry keeps its image's index across all groups; a
     * null list yields an empty result.
     */
    fun collectUrls(list: List<ImagesItem>?) : ArrayList<String>{
        val arrayList = ArrayList<String>()
        list?.forEach { item->
            item?.images?.let { arrayList.addAll(it.map { it.url ?: "" }) }
        }
        return arrayList
    }

    fun collectThumbnails(list: List<ImagesItem>?) : ArrayList<String>{
        val arrayList = ArrayList<String>()
        list?.forEach { item->
            item.images?.let { arrayList.addAll(it.map { it.thumbnail ?: "" }) }
        }
        return arrayList
    }


    // Turns a position inside tab `index` into a position across all tabs;
    // the second tab starts after the images of the first one.
    fun computeOffset(list: List<ImagesItem>?,index : Int,offset : Int):Int{
        // Only tabs 0 and 1 are mapped; with several groups, any other index yields 0.
        var result = 0
        if(list?.size == 1){
            result = offset
        }else if(index == 0){
            result = offset
        }else if(index == 1){
            // Example: a first group of 3 images turns offset 2 in tab 1 into page 5.
            result = offset+(list?.get(0)?.images?.size?:0)
        }
        return result
    }


    // Shows the picture header for one or two image groups and returns the
    // pager listener that keeps the header in sync with the current page.
    fun bindData(fragment: Fragment, mRootView: View, list: List<ImagesItem>?, currentItemFunc: (Int) -> Unit): ViewPager.OnPageChangeListener? {
        // A null or empty list changes no views and returns null, leaving no listener to register.
        if(!list.isNullOrEmpty()){
            mRootView.findViewById<View>(R.id.layout_matisse_header1).visibility = View.GONE
            val header2 = mRootView.findViewById<View>(R.id.layout_matisse_header2) as FrameLayout
            header2.visibility = View.VISIBLE
            header2.findViewById<View>(R.id.click_mask).setOnClickListener(EmptyClickListener)
            mRootView.findViewById<View>(R.id.layout_matisse_back).tag = "picHeaderBack"
            // The two-group path reads names and descriptions from only the first two groups.
            if(list.size == 1){
                return bindDataOne(fragment,header2,list,currentItemFunc)
            }else{
                return bindDataTwo(fragment,header2,list,currentItemFunc)
            }
        }
        return null
    }

    private fun bindDataOne(fragment: Fragment, layout: View, list: List<ImagesItem>, function: (Int) -> Unit): ViewPager.OnPageChangeListener {
        val view = layout.findViewById<View>(R.id.layout_mode1) as TextView
        view.visibility = View.VISIBLE
        (layout.findViewById<View>(R.id.layout_matisse_des) as? TextView)?.apply {
            this.visibility = if(TextUtils.isEmpty(list.first().desc)) View.GONE else View.VISIBLE
            this.text = list.first().desc
        }
        layout.findViewById<View>(R.id.layout_mode2).visibility = View.GONE
        // Count of every image entry, used as the denominator of the page label.
        val size = collectUrls(list).size
        view.setOnClickListener ( FirstTabClickListener(function, fragment, list, size) )
        return SingleImagePageListener(view, list, size)
    }


    private fun bindDataTwo(fragment: Fragment, layout: FrameLayout, list: List<ImagesItem>?, function: (Int) -> Unit): ViewPager.OnPageChangeListener? {
        if(!list.isNullOrEmpty()){
            val mode2 = layout.findViewById<View>(R.id.layout_mode2) as MotionLayout
            mode2.visibility = View.VISIBLE
            layout.findViewById<View>(R.id.layout_mode1).visibility = View.GONE
            val tvReport = mode2.findViewById<View>(R.id.tv_report) as TextView
            val tvSeller = mode2.findViewById<View>(R.id.tv_seller) as TextView
            // First group's image count: pages below it belong to tab one, and the second tab's
            // click jumps to this position.
            val size = (list[0]?.images?.size ?: 0)
            val count = collectUrls(list).size
            tvReport.setOnClickListener ( TransitionStartClickListener(mode2, function, fragment, list) )
            tvSeller.setOnClickListener ( TransitionEndClickListener(mode2, function, size, fragment, list) )
            return TwoImagePageListener(size, tvReport, list, tvSeller, count, layout,mode2)
        }
        return null
    }

    /**
     * Joins the name and the 1-based position with no separator, e.g. name "A", index 0, total 4
     * gives "A1/4".
     */
    fun formatPageLabel(name: String?, index: Int, total: Int ): String {
        return String.format("%s%s/%s",name,index+1,total)
    }

}
