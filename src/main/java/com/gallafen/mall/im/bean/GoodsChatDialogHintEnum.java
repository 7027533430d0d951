/*
 * Maps the integer status codes used for goods chat dialogs to named constants, each paired with a
 * Chinese hint text. valueOf(int) turns a raw code back into its constant and falls back to
 * UNKNOWN for any code it does not list.
 */
package com.gallafen.mall.im.bean;

/**
 * 和IM用户状态相关的枚举
 */
public enum GoodsChatDialogHintEnum {
    CAN_SEND_MESSAGE(0,"可以发消息"),
    NO_BIND_TAO_BAO_AND_REAL_NAME_OF_ALIPAY(1,"未绑定淘宝且未支付宝实名"),
    GOODS_STATUS_NOT_ON_SOLD(2,"商品状态不在上架中"),
    USER_BANNED_RECORD_OR_IN_BLACKLIST(3,"用户被禁言或在用户黑名单"),
    TAOBAO_NOT_REALNAME_AND_NOT_MOBILE(4,"用户淘宝未实名并且没有手机号"),
    TAOBAO_NOT_REALNAME_AND_MOBILEIS_INVALID(5,"用户淘宝未实名并且手机号非法"),
    TAOBAO_NOT_REALNAME(6,"用户淘宝未实名"),
    USER_NOT_REAL_PEOPLE(7,"用户未实人"),
    USER_NOT_VERIFY_IDENTITY(8,"你还未核身，暂无法聊天，请前往个人中心完成核身"),
    USER_NOT_ADULT(9,"用户未成年"),


    /**
     * This code sits apart from the 0–9 range, so callers cannot treat codes as array indexes or
     * as a contiguous range.
     */
    CREATE_CONVERSATION_MAX(10006,"今天创建的会话已经超额"),
    UNKNOWN(99,"未知状态");

    /**
     * Holds the numeric status code that valueOf(int) matches against; desc below holds the hint
     * text for that code.
     */
    public Integer  code;
    public String desc;

    GoodsChatDialogHintEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


    /**
     * Overloads the compiler-generated valueOf(String) and resolves by code, not by name; it never
     * returns null. For example, valueOf(10006) gives CREATE_CONVERSATION_MAX, while valueOf(42)
     * and valueOf(99) both reach the default branch and give UNKNOWN.
     */
    public static GoodsChatDialogHintEnum valueOf(int code) {
        GoodsChatDialogHintEnum goodsChatDialogHintEnum;
        switch (code) {
            case 0:
                goodsChatDialogHintEnum = CAN_SEND_MESSAGE;
                break;
            case 1:
                goodsChatDialogHintEnum = NO_BIND_TAO_BAO_AND_REAL_NAME_OF_ALIPAY;
                break;
            case 2:
                goodsChatDialogHintEnum = GOODS_STATUS_NOT_ON_SOLD;
                break;
            case 3:
                goodsChatDialogHintEnum = USER_BANNED_RECORD_OR_IN_BLACKLIST;
                break;
            case 4:
                goodsChatDialogHintEnum = TAOBAO_NOT_REALNAME_AND_NOT_MOBILE;
                break;
            case 5:
                goodsChatDialogHintEnum = TAOBAO_NOT_REALNAME_AND_MOBILEIS_INVALID;
                break;
            case 6:
                goodsChatDialogHintEnum = TAOBAO_NOT_REALNAME;
                break;
            case 7:
                goodsChatDialogHintEnum = USER_NOT_REAL_PEOPLE;
                break;
            case 8:
                goodsChatDialogHintEnum = USER_NOT_VERIFY_IDENTITY;
                break;
            case 9:
                goodsChatDialogHintEnum = USER_NOT_ADULT;
                break;
            case 10006:
                goodsChatDialogHintEnum = CREATE_CONVERSATION_MAX;
                break;
            // The default branch covers every unlisted code, including UNKNOWN's own 99, so a new
            // constant must also get its own case here or it will resolve to UNKNOWN.
            default:
                goodsChatDialogHintEnum = UNKNOWN;
                break;
        }
        return goodsChatDialogHintEnum;
    }

}
