/* Stand-in for the maker's UI kit (not served): a drawable that can hand over its bitmap. */
package com.taobao.uikit.feature.view;

import android.graphics.Bitmap;

public interface IGetBitmap {
    Bitmap getBitmap();
}
