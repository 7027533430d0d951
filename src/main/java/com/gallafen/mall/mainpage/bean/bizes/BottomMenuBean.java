/*
 * Carries the bottom menu's look as ValueBean entries: a font color and its sel variant, a
 * background color and image, and six numbered menu image slots, each paired with a sel-prefixed
 * counterpart. Every field starts null, because the class declares no constructor and Java
 * supplies an empty one, and only the matching setter fills it. ThemeBean holds one of these as
 * its bottommenu part, and toString lists all sixteen fields in declaration order.
 */
package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/**
 * 功能描述: 底部菜单
 **/

public class BottomMenuBean {

    /**
     * Font color pairs with selBottomFontColor below. They are separate fields, so setting one
     * does not touch the other.
     */
    private ValueBean bottomFontColor;
    private ValueBean selBottomFontColor;
    /**
     * Background is given both as a color and as an image. Both may be set, and this bean does not
     * decide which one is used.
     */
    private ValueBean bottomBgColor;
    private ValueBean bottomBgImage;
    /**
     * Slots 1 to 6 are fixed fields, not a list, so a menu with fewer than six entries leaves the
     * higher-numbered pairs null. Adding a seventh slot needs a new field pair, getter, setter and
     * toString entry.
     */
    private ValueBean menuImageUrl1;
    private ValueBean selMenuImageUrl1;
    private ValueBean menuImageUrl2;
    private ValueBean selMenuImageUrl2;
    private ValueBean menuImageUrl3;
    private ValueBean selMenuImageUrl3;
    private ValueBean menuImageUrl4;
    private ValueBean selMenuImageUrl4;
    private ValueBean menuImageUrl5;
    private ValueBean selMenuImageUrl5;
    private ValueBean menuImageUrl6;
    private ValueBean selMenuImageUrl6;

    /**
     * Getters return the stored ValueBean reference itself, or null when the setter was never
     * called, so callers must check each slot before use.
     */
    public ValueBean getBottomBgColor() {
        return bottomBgColor;
    }

    public ValueBean getBottomBgImage() {
        return bottomBgImage;
    }

    public ValueBean getBottomFontColor() {
        return bottomFontColor;
    }

    public ValueBean getMenuImageUrl1() {
        return menuImageUrl1;
    }

    public ValueBean getMenuImageUrl2() {
        return menuImageUrl2;
    }

    public ValueBean getMenuImageUrl3() {
        return menuImageUrl3;
    }

    public ValueBean getMenuImageUrl4() {
        return menuImageUrl4;
    }

    public ValueBean getMenuImageUrl5() {
        return menuImageUrl5;
    }

    public ValueBean getMenuImageUrl6() {
        return menuImageUrl6;
    }

    public ValueBean getSelBottomFontColor() {
        return selBottomFontColor;
    }

    public ValueBean getSelMenuImageUrl1() {
        return selMenuImageUrl1;
    }

    public ValueBean getSelMenuImageUrl2() {
        return selMenuImageUrl2;
    }

    public ValueBean getSelMenuImageUrl3() {
        return selMenuImageUrl3;
    }

    public ValueBean getSelMenuImageUrl4() {
        return selMenuImageUrl4;
    }

    public ValueBean getSelMenuImageUrl5() {
        return selMenuImageUrl5;
    }

    public ValueBean getSelMenuImageUrl6() {
        return selMenuImageUrl6;
    }

    /**
     * Setters store the given reference as is, null included, with no check that a slot's sel pair
     * is also set. For example, calling setMenuImageUrl3 alone leaves getSelMenuImageUrl3
     * returning null.
     */
    public void setBottomBgColor(ValueBean bottomBgColor) {
        this.bottomBgColor = bottomBgColor;
    }

    public void setBottomBgImage(ValueBean bottomBgImage) {
        this.bottomBgImage = bottomBgImage;
    }

    public void setBottomFontColor(ValueBean bottomFontColor) {
        this.bottomFontColor = bottomFontColor;
    }

    public void setMenuImageUrl1(ValueBean menuImageUrl1) {
        this.menuImageUrl1 = menuImageUrl1;
    }

    public void setMenuImageUrl2(ValueBean menuImageUrl2) {
        this.menuImageUrl2 = menuImageUrl2;
    }

    public void setMenuImageUrl3(ValueBean menuImageUrl3) {
        this.menuImageUrl3 = menuImageUrl3;
    }

    public void setMenuImageUrl4(ValueBean menuImageUrl4) {
        this.menuImageUrl4 = menuImageUrl4;
    }

    public void setMenuImageUrl5(ValueBean menuImageUrl5) {
        this.menuImageUrl5 = menuImageUrl5;
    }

    public void setMenuImageUrl6(ValueBean menuImageUrl6) {
        this.menuImageUrl6 = menuImageUrl6;
    }

    public void setSelBottomFontColor(ValueBean selBottomFontColor) {
        this.selBottomFontColor = selBottomFontColor;
    }

    public void setSelMenuImageUrl1(ValueBean selMenuImageUrl1) {
        this.selMenuImageUrl1 = selMenuImageUrl1;
    }

    public void setSelMenuImageUrl2(ValueBean selMenuImageUrl2) {
        this.selMenuImageUrl2 = selMenuImageUrl2;
    }

    public void setSelMenuImageUrl3(ValueBean selMenuImageUrl3) {
        this.selMenuImageUrl3 = selMenuImageUrl3;
    }

    public void setSelMenuImageUrl4(ValueBean selMenuImageUrl4) {
        this.selMenuImageUrl4 = selMenuImageUrl4;
    }

    public void setSelMenuImageUrl5(ValueBean selMenuImageUrl5) {
        this.selMenuImageUrl5 = selMenuImageUrl5;
    }

    public void setSelMenuImageUrl6(ValueBean selMenuImageUrl6) {
        this.selMenuImageUrl6 = selMenuImageUrl6;
    }

    /**
     * Each field goes through string concatenation, so an unset slot shows as null, e.g. ",
     * selMenuImageUrl6=null", and a set one shows whatever ValueBean's toString returns.
     */
    @Override
    public String toString() {
        return "BottomMenuBean{" +
                "bottomFontColor=" + bottomFontColor +
                ", selBottomFontColor=" + selBottomFontColor +
                ", bottomBgColor=" + bottomBgColor +
                ", bottomBgImage=" + bottomBgImage +
                ", menuImageUrl1=" + menuImageUrl1 +
                ", selMenuImageUrl1=" + selMenuImageUrl1 +
                ", menuImageUrl2=" + menuImageUrl2 +
                ", selMenuImageUrl2=" + selMenuImageUrl2 +
                ", menuImageUrl3=" + menuImageUrl3 +
                ", selMenuImageUrl3=" + selMenuImageUrl3 +
                ", menuImageUrl4=" + menuImageUrl4 +
                ", selMenuImageUrl4=" + selMenuImageUrl4 +
                ", menuImageUrl5=" + menuImageUrl5 +
                ", selMenuImageUrl5=" + selMenuImageUrl5 +
                ", menuImageUrl6=" + menuImageUrl6 +
                ", selMenuImageUrl6=" + selMenuImageUrl6 +
                '}';
    }
}
