/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the builder of InitConfig, under the name the code imports it by (a(adapter) sets the image adapter, a()
 * builds). */
package com.taobao.weex.b;

import com.taobao.weex.InitConfig;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class b_2 {
    private IWXImgLoaderAdapter imgAdapter;

    public b_2 a(IWXImgLoaderAdapter adapter) {
        this.imgAdapter = adapter;
        return this;
    }

    public InitConfig a() {
        return new InitConfig(imgAdapter);
    }
}
