package com.gallafen.mall.common.utils.common;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

/** Keeps a copy of the picture the pipeline decodes, so a long press can save what is shown. */
public class SavePicPostprocessor extends BasePostprocessor {

    private Bitmap bitmap;

    @Override
    public void process(Bitmap bitmap) {
        this.bitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    /** The last decoded picture, or null before the first. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
