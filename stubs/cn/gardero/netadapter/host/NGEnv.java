/*
 * Lists network environments, each with a numeric mode and alias.
 */
package cn.gardero.netadapter.host;

import android.text.TextUtils;

/**
 * 网络适配器环境模式
 *
 */

public enum NGEnv {
    ONLINE(0, "线上"),
    PREPARE(1, "预发"),
    TEST(2, "日常"),
    TEST_SANDBOX(3, "沙盒"),
    MOCK(4, "MOCK")
    ;

    public int mode;
    public String alias;

    NGEnv(int mode, String alias) {
        this.mode = mode;
        this.alias = alias;
    }

    public static boolean contains(String name) {
        for (NGEnv env : values()) {
            if (TextUtils.equals(env.name(), name)) {
                return true;
            }
        }
        return false;
    }

    public String getAlias() {
        return alias;
    }

    public int getMode() {
        return mode;
    }
}
