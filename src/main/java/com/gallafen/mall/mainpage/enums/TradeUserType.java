package com.gallafen.mall.mainpage.enums;

/** Whether the user buys or sells in a trade of the home page's recent trade list (OrderListBean.buyOrSell). */
public enum TradeUserType {
    BUYER(1, "买家"),
    SELLER(2, "卖家");

    private final int code;
    private final String desc;

    TradeUserType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** The side of the given code; null for a code that is neither. */
    public static TradeUserType getEnum(int code) {
        for (TradeUserType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
