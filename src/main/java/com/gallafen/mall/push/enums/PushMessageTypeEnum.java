/*
 * Maps each numeric message-kind code to its constant and heading text; getEnum turns a code
 * received in a message back into its constant.
 */
package com.gallafen.mall.push.enums;

/**
 * Kinds of pushed message; the description heads the notification of that kind.
 */
public enum PushMessageTypeEnum {
    BUYER(1, "买家消息"),
    SELLER(2, "卖家消息"),
    TRADE(3, "交易消息"),
    MONEY(4, "资金消息"),
    GOODS(5, "商品消息"),
    PERSONAL(6, "个人消息"),
    NOTICE(7, "公告"),
    LIUYAN(8, "留言"),
    PRIVATE_CHAT(9, "私聊"),
    LOGIN_DING(10, "登录提醒"),
    LOGIN_SUCC(11, "登录成功"),
    CHANGE_PASSWORD(12, "修改密码"),
    BASECHAT_BUYER(13, "买家聊天"),
    BASECHAT_SELLER(14, "卖家聊天");

    private final Integer code;
    private final String desc;

    PushMessageTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** The kind with this code, or null. */
    public static PushMessageTypeEnum getEnum(int code) {
        // A linear scan over all fourteen constants; for example, getEnum(9) returns PRIVATE_CHAT.
        for (PushMessageTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // Reached for any code outside 1 to 14, such as 0 or 15, so callers must handle null.
        return null;
    }
}
