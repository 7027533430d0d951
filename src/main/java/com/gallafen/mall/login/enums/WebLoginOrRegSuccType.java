package com.gallafen.mall.login.enums;

/** What a web login or registration page reports as done (webLoginOrRegSucc type). */
public enum WebLoginOrRegSuccType {
    TAOBAO(1),
    QQ(2),
    REGISTER(3),
    FORGETPW(4);

    private final int code;

    WebLoginOrRegSuccType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
