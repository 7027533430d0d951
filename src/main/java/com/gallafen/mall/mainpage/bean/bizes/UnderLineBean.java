/*
 * Holds a single ValueBean for the underline color, used as ThemeBean's underLine part. It starts
 * null, and toString prints whatever the setter last stored.
 */
package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/**
 * 功能描述: underline
 **/

public class UnderLineBean {
    private ValueBean underLineColor;

    public ValueBean getUnderLineColor() {
        return underLineColor;
    }

    public void setUnderLineColor(ValueBean underLineColor) {
        this.underLineColor = underLineColor;
    }

    @Override
    public String toString() {
        return "UnderLineBean{" +
                "underLineColor=" + underLineColor +
                '}';
    }
}
