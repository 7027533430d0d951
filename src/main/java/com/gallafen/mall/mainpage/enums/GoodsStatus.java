package com.gallafen.mall.mainpage.enums;

/**
 * The state of a trade in the home page's recent trade list (OrderListBean.status), with the name of the
 * order tab it is counted under. A state the app does not know is OTHER.
 */
public enum GoodsStatus {
    OTHER(0, "全部订单"),
    WAIT_PAY(1, "待付款"),
    TRADING(2, "交易中"),
    DELIVERED(3, "已发货"),
    APPEALING(4, "申诉中"),
    SUCCESS(5, "交易成功"),
    CLOSED(6, "交易关闭");

    private final int code;
    private final String desc;

    GoodsStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static GoodsStatus getEnum(int code) {
        for (GoodsStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return OTHER;
    }
}
