/*
 * Bundles the theme's navigation, underline and bottom menu beans. All three start null, and
 * toString prints each one through its own toString.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.BottomMenuBean;
import com.gallafen.mall.mainpage.bean.bizes.NaviBean;
import com.gallafen.mall.mainpage.bean.bizes.UnderLineBean;

/**
 * 功能描述: theme
 **/

public class ThemeBean {

    private NaviBean navi;
    private UnderLineBean underLine;
    /**
     * The lower-case m is kept in getBottommenu and setBottommenu, so JavaBeans-style tools see
     * the property as bottommenu, not bottomMenu. Renaming only the field or only the accessors
     * splits them apart.
     */
    private BottomMenuBean bottommenu;

    public BottomMenuBean getBottommenu() {
        return bottommenu;
    }

    public NaviBean getNavi() {
        return navi;
    }

    public UnderLineBean getUnderLine() {
        return underLine;
    }

    public void setBottommenu(BottomMenuBean bottommenu) {
        this.bottommenu = bottommenu;
    }

    public void setNavi(NaviBean navi) {
        this.navi = navi;
    }

    public void setUnderLine(UnderLineBean underLineBean) {
        this.underLine = underLineBean;
    }

    @Override
    public String toString() {
        return "ThemeBean{" +
                "navi=" + navi +
                ", underLine=" + underLine +
                ", bottommenu=" + bottommenu +
                '}';
    }
}
