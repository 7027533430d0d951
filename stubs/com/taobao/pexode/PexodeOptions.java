/* Stand-in for the Pexode image decoder (the maker's, not served): its default bitmap configuration. */
package com.taobao.pexode;

import android.graphics.Bitmap;

public class PexodeOptions {
    public static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
}
