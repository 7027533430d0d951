/* Stand-in for the Phenix image library (the maker's, not served): an animated image. Images are loaded as still bitmaps here, so none is ever delivered. */
package com.taobao.phenix.animate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public abstract class AnimatedImageDrawable extends BitmapDrawable {
    protected AnimatedImageDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public abstract void stop();
}
