/* Stand-in for the Phenix image library (the maker's, not served): image downloads over the mtop network stack; Glide, which loads the images here, fetches over HTTP itself. */
package com.taobao.phenix.compat.mtop;

import android.content.Context;

public class MtopHttpLoader {
    public MtopHttpLoader(Context context) {
    }
}
