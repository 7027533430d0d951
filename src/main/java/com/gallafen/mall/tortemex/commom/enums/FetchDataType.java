/*
 * Numbers the kinds of data fetch, from order lists to chat, and maps an int code back to its
 * constant.
 */
package com.gallafen.mall.tortemex.commom.enums;

public enum FetchDataType {
    ORDERLIST(1, "订单列表"),
    REFRESH_ORDERLIST(2, "刷新订单"),
    LOADMORE_ORDERLIST(3, "加载更多"),
    ORDERDETAIL(4, "订单详情"),
    DEALER(5, "客服信息"),
    SETTING(6, "设置"),
    GOODS(8, "商品"),
    SELLER(9, "发布"),
    CHAT(7, "在线客服"), 
    ;

    int typeCode;
    String desc;

    private FetchDataType(int typeCode, String desc) {
        this.typeCode = typeCode;
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order, in which CHAT (7) comes after SELLER (9). A code
     * of 0 returns null before the scan, and an unmatched code such as 10 also returns null.
     */
    public static FetchDataType getEnum(int typeCode) {
        if (typeCode == 0) {
            return null;
        }
        for (FetchDataType temp : values()) {
            if (temp.getTypeCode() == typeCode) {
                return temp;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
