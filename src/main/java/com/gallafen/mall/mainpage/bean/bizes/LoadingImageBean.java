package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** The splash picture the server configures. */
public class LoadingImageBean {
    private ValueBean loadingImageUrl;

    public ValueBean getLoadingImageUrl() {
        return loadingImageUrl;
    }
}
