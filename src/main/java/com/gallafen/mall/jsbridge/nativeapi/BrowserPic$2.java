/*
 * TypeToken that captures ArrayList<BrowserPic.ImageDetail>, so Gson can turn a JSON array into a
 * typed list of image details.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BrowserPic$2 extends TypeToken<ArrayList<BrowserPic.ImageDetail>> {
    final BrowserPic this$0;

    BrowserPic$2(BrowserPic browserpic)
    {
        this.this$0 = browserpic;
    }
}
