/* Stand-in for the Pexode image decoder (the maker's, not served): Glide decodes the images here, so the decoder
 * needs no buffers or native preparation. */
package com.taobao.pexode;

import android.content.Context;

import com.taobao.tcommon.core.BytesPool;

public class Pexode {
    public static void setBytesPool(BytesPool pool) {
    }

    public static void prepare(Context context) {
    }
}
