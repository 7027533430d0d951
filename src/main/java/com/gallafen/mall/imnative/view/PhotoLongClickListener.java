/*
 * Long-click listener holding the pager adapter and a SavePicPostprocessor, both fixed at
 * construction. Under Android's contract, returning true from onLongClick marks the long click as
 * consumed.
 */
package com.gallafen.mall.imnative.view;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.common.utils.common.SavePicPostprocessor;

class PhotoLongClickListener implements View.OnLongClickListener {
    final ImBrowsePicDialog.SamplePagerAdapter adapter;
    final SavePicPostprocessor processor;

    static {
        fixHelper.fixfunc(new int[]{442, 1});
    }
    
    PhotoLongClickListener(ImBrowsePicDialog.SamplePagerAdapter adapter,SavePicPostprocessor processor){
        this.adapter =  adapter;
        this.processor = processor;
    }
    @Override
    public native boolean onLongClick(View v);

}
