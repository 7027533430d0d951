package com.gallafen.mall.common.enums;

/**
 * The environments a build can be made for; the code is the value of the enivrm string resource.
 */
public enum EnvironmentEum {
    ENV_ONLINE("online"),
    ENV_TEST("test"),
    ENV_DEV("dev");

    private final String code;

    EnvironmentEum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
