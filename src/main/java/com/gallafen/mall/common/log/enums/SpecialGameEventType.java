/*
 * Labels special-game menu clicks and sort choices with a numeric code and a Chinese description.
 */
package com.gallafen.mall.common.log.enums;

public enum SpecialGameEventType {
    CLICK_GOOD_MENU(1, "点击商品类型筛选"),
    CLICK_SERVER_MENU(2, "点击服务器筛选"),
    CLICK_FILTER_MENU(3, "点击筛选"),
    CLICK_SORT_MENU(4, "点击排序"),
    CLICK_PLATFORM_MENU(5,"点击系统平台"),


    /**
     * Sort options restart numbering at 1, so their codes collide with the menu constants above,
     * and a code alone cannot tell the two groups apart.
     */
    CLICK_SORT_RESENT(1, "最新发布"),
    CLICK_SORT_PRICE_DOWN(2, "价格从高到低"),
    CLICK_SORT_PRICE_UP(3, "价格从低到高"),
    CLICK_SORT_UNIT_PRICE(4, "单价从高到低");

    private Integer code;
    private String description;


    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    SpecialGameEventType(Integer code, String description){
        this.code = code;
        this.description = description;
    }
}
