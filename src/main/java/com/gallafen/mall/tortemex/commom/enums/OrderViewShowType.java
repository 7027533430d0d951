/*
 * Names how an order field is shown, from not at all through text, price and image to an action,
 * keyed by an Integer code.
 */
package com.gallafen.mall.tortemex.commom.enums;

public enum OrderViewShowType {

    NO(0, "不用显示"),
    TEXT(1, "普通文本"),
    PRICE(2, "价格类型"),
    IMAGE(3, "图片类型"),
    ACTION(4, "跳转类型");

    private Integer typeCode;
    private String description;

    private OrderViewShowType(Integer typeCode, String description) {
        this.typeCode = typeCode;
        this.description = description;
    }

    /**
     * Compares with equals, so boxed codes match by value. getEnum(0) returns NO, while null or an
     * unknown code such as 5 returns null.
     */
    public static OrderViewShowType getEnum(Integer value) {
        if (value == null) {
            return null;
        }
        for (OrderViewShowType temp : values()) {
            if (temp.getTypeCode().equals(value)) {
                return temp;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }
}
