/*
 * Pages a list of prebuilt Views in a ViewPager, and each page's key object is the View itself. A
 * View is added to the pager when it is instantiated and removed when it is destroyed. The list is
 * held by reference, not copied.
 */
package com.gallafen.mall.mainpage.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class BusinessEntranceViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public BusinessEntranceViewPagerAdapter(ArrayList<View> views){
        this.views =  views;
    }

    @Override
    public int getCount() {
        if (views != null){
            return views.size();
        }
        // A null list gives an empty pager instead of a crash.
        return 0;
    }

    //来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page View itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
}
