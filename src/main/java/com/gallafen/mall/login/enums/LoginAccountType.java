package com.gallafen.mall.login.enums;

/**
 * How an account signed in; the code is what the account store keeps (1 is a UC user name account).
 */
public enum LoginAccountType {
    UC(1, "uc"),
    QQ_WEB(2, "qq_web"),
    TAOBAO_WEB(3, "taobao_web"),
    UC_REGISTER(4, "uc_register"),
    UUID(5, "uuid"),
    QQSDK(6, "qq_sdk"),
    WEIXIN_SDK(7, "weixin_sdk"),
    ALIPAY(8, "alipay");

    private final int code;
    private final String name;

    LoginAccountType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The type of the code, or null for an unknown code. */
    public static LoginAccountType getEnum(int code) {
        for (LoginAccountType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
