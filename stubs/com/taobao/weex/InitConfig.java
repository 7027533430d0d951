/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the adapters given to WXSDKEngine.initialize. */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {
    private final IWXImgLoaderAdapter imgAdapter;

    public InitConfig(IWXImgLoaderAdapter imgAdapter) {
        this.imgAdapter = imgAdapter;
    }
}
