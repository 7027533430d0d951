/*
 * ViewPager page-change listener that keeps the ImBrowsePicDialog it was created for in a final
 * field. Its three callbacks receive scroll progress, the newly selected page and changes in
 * scroll state.
 */
package com.gallafen.mall.imnative.view;

import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImBrowsePicDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{14660, 14661, 14662});
    }
    
    PageChangeListener(ImBrowsePicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    @Override
    public native void onPageScrollStateChanged(int state);
    
}
