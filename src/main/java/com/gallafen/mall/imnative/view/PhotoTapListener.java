/*
 * Photo-tap listener that keeps the pager adapter it was built with. onPhotoTap receives the
 * tapped view and two float coordinates for the tap.
 */
package com.gallafen.mall.imnative.view;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.third.photodraweeview.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener  {
    
    final ImBrowsePicDialog.SamplePagerAdapter adapter;

    static {
        fixHelper.fixfunc(new int[]{430, 1});
    }

    PhotoTapListener(ImBrowsePicDialog.SamplePagerAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public native void onPhotoTap(View view, float x, float y);

    
}
