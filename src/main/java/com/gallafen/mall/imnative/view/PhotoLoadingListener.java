/*
 * Fresco controller listener that holds a pager adapter, a PhotoDraweeView and a ProgressBar, all
 * fixed at construction. It overrides only onFinalImageSet, which Fresco calls when a request's
 * final image is set, passing its ImageInfo and an Animatable that is present only for animated
 * images.
 */
package com.gallafen.mall.imnative.view;

import android.graphics.drawable.Animatable;
import android.widget.ProgressBar;

import com.ali.fixHelper;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gallafen.mall.third.photodraweeview.PhotoDraweeView;

class PhotoLoadingListener extends BaseControllerListener<ImageInfo> {
    final ImBrowsePicDialog.SamplePagerAdapter adapter;
    final PhotoDraweeView photoDraweeView;
    final ProgressBar progressBar;

    static {
        fixHelper.fixfunc(new int[]{406, 407});
    }
    
    PhotoLoadingListener(ImBrowsePicDialog.SamplePagerAdapter adapter,PhotoDraweeView photoDraweeView,ProgressBar progressBar) {
        this.adapter = adapter;
        this.photoDraweeView = photoDraweeView;
        this.progressBar = progressBar;
    }

    @Override
    public native void onFinalImageSet(String   id, ImageInfo imageInfo, Animatable animatable);
}
