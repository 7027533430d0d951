/*
 * Names login event kinds, each pairing a camel-case event code string such as "onSuccess" with a
 * readable description.
 */
package com.gallafen.mall.common.log.enums;

public enum LoginEventUploadType {
    ONCLICK("onClick", "点击"),
    SUCCESS("onSuccess", "登录成功"),
    FAILURE("onFailure", "登录失败"),
    AUTHFAILURE("authFailure","授权失败");

    public String code;
    public String description;

    LoginEventUploadType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
