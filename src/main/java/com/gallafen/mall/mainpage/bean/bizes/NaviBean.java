package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** The look of the title bar the server configures: a background colour, or else an image. */
public class NaviBean {
    private ValueBean naviBgColor;
    private ValueBean naviBgImage;

    public ValueBean getNaviBgColor() {
        return naviBgColor;
    }

    public ValueBean getNaviBgImage() {
        return naviBgImage;
    }
}
