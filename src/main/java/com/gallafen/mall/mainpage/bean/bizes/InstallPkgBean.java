package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** How often the list of installed packages is uploaded. */
public class InstallPkgBean {
    private ValueBean uploadPkgFreq;

    public ValueBean getUploadPkgFreq() {
        return uploadPkgFreq;
    }
}
