/*
 * Pager adapter for a fixed list of ImageViews shown on the welcome screens. Each page gets its
 * image when it is instantiated and loses it when it is destroyed. Page i uses welcomeImages[i],
 * so the list must hold ImageViews and no more views than there are images.
 */
package com.gallafen.mall.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.mall.res.DrawableRes;

import java.util.ArrayList;

/**
 * 扩展PagerAdapter类
 *
 */
public class ViewPagerAdapter extends PagerAdapter {
    public static final int[] welcomeImages = {DrawableRes.welcom1,
            DrawableRes.welcom2, DrawableRes.welcom3};

    //界面列表
    private ArrayList<View> pageViews;

    public ViewPagerAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
    }

    /**
     * Setting resource 0 clears the drawable before the view is detached, while the view itself
     * stays in pageViews for later reuse.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ImageView) pageViews.get(arg1)).setImageResource(0);
        ((ViewPager) arg0).removeView(pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        if (pageViews != null) {
            return pageViews.size();
        } else {
            return 0;
        }
    }

    /**
     * Adds the view at index 0 of the ViewPager and returns the view itself as the key that
     * isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ImageView) pageViews.get(arg1)).setImageResource(welcomeImages[arg1]);
        ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

}
