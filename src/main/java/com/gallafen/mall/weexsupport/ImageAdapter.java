/*
 * Serves as the Weex image loader: Weex calls setImage with the image URL, the target ImageView, a
 * quality level and a loading strategy, and the loading itself is native.
 */
package com.gallafen.mall.weexsupport;

import android.widget.ImageView;

import com.ali.fixHelper;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {
    static {
        // Runs once when the class loads, before Weex can call setImage.
        fixHelper.fixfunc(new int[]{7847, 1});
    }

    @Override
    public native void setImage(String url, ImageView view,
                                WXImageQuality quality, WXImageStrategy strategy);
}
