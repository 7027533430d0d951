/*
 * Extends ViewPager so that horizontal scrolling can be turned off, and so that a
 * LazyViewPagerAdapter is asked to load the page being dragged into view once at least a tenth of
 * it shows. setAdapter keeps a typed reference only for lazy adapters, and onPageScrolled uses
 * that reference before it passes the scroll on to ViewPager.
 */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.android.dinamicx.widget.viewpager.LazyViewPagerAdapter;

public class DXNativeViewPagerView extends ViewPager {

    public LazyViewPagerAdapter adapter;

    public boolean scrollable = true;

    public DXNativeViewPagerView(Context context) {
        super(context);
    }

    public DXNativeViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // When scrolling is off this returns false for both directions.
        return scrollable ? super.canScrollHorizontally(direction) : scrollable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(adapter != null){
            // Example of a forward drag: with the current item at 2, position is 2 and an offset
            // of 0.3 is at least 0.1, so the adapter is asked to load page 3.
            if( getCurrentItem() == position  && this.adapter.isCached(position+1) && positionOffset >= 0.1f){
                // The load is wrapped in startUpdate and finishUpdate, because PagerAdapter
                // expects page changes to sit between these two calls.
                adapter.startUpdate(this);
                adapter.loadView(this,position+1);
                adapter.finishUpdate(this);
            }else if(getCurrentItem() > position && this.adapter.isCached(position) && (1f - positionOffset) >= 0.1f){
                adapter.startUpdate(this);
                adapter.loadView(this,position);
                adapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type clears the reference, so lazy loading in onPageScrolled is
        // skipped.
        this.adapter = adapter instanceof LazyViewPagerAdapter ? (LazyViewPagerAdapter)adapter :null;
    }

    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }
}
