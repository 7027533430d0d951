/*
 * Three deployment environments, each carrying the int code stored in envMode.
 */
package com.r2.diablo.arch.component.maso.core;

public enum EnvModeEnum {

    ONLINE(0),
    TEST(1),
    DEV(2);

    public int envMode;
    EnvModeEnum(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }
}
