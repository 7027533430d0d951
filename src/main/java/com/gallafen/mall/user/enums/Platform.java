package com.gallafen.mall.user.enums;

/** The platform an account logged in through, by the login type ids of the user info (LoginAccountType). */
public enum Platform {
    UC(1),
    QQ(2),
    TAOBAO(3),
    QUICK(5),
    WEIXIN(7),
    ALIPAY(8);

    private final int id;

    Platform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The platform of that id, or null. */
    public static Platform getEnum(int id) {
        for (Platform platform : values()) {
            if (platform.id == id) {
                return platform;
            }
        }
        return null;
    }
}
