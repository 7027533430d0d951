/* Stand-in for the Phenix image library (the maker's, not served): a step that turns a decoded bitmap into another (shape, blur...), named by its id. */
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getId();

    Bitmap process(String key, BitmapSupplier supplier, Bitmap source);

    /** Hands out a bitmap to draw the result into. */
    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
