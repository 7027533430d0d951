/* Stand-in for the maker's Phenix image library (not served): the drawable Phenix hands out for a bitmap that
 * shape features must pass through unchanged. This stand-in loads through Glide and hands out plain
 * drawables, so none of this kind is made here. */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class PassableBitmapDrawable extends BitmapDrawable {
    public PassableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
