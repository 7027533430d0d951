package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** Where the script of the native chat page is loaded from. */
public class NaChatJsBean {
    private ValueBean naJsUrl;

    public ValueBean getNaJsUrl() {
        return naJsUrl;
    }
}
