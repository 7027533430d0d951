/*
 * Reports the running environment by comparing the string resource R.string.enivrm with the codes
 * of EnvironmentEum, reading it again through JymApplication.getInstance() on every call. The
 * release and official checks are the online check, pre-release is the dev-code check, and both
 * test checks always return false.
 */
package com.gallafen.mall.common;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.EnvironmentEum;

/**
 * 应用环境
 */

public class AppEnvironment {

    public static boolean isPrepareEnvironment() {
        String env = JymApplication.getInstance().getString(R.string.enivrm);
        // The enum code is the receiver of equals, so a null resource value yields false rather
        // than an exception.
        if (EnvironmentEum.ENV_DEV.getCode().equals(env)) {
            return true;
        }

        return false;
    }

    public static boolean isOnlineEnvironment() {
        String env = JymApplication.getInstance().getString(R.string.enivrm);
        if (EnvironmentEum.ENV_ONLINE.getCode().equals(env)) {
            return true;
        }
        return false;
    }

    public static boolean isTestEnvironment() {
        return false;
    }

    public static boolean isRelease() {
        return isOnlineEnvironment();
    }

    public static boolean isOfficial() {
        return isOnlineEnvironment();
    }

    public static boolean isPreRelease() {
        return isPrepareEnvironment();
    }

    public static boolean isTestEnv() {
        return isTestEnvironment();
    }

    public static boolean isDebug() {
        return com.gallafen.commonlibrary.utils.AppInfoUtil.isDebug(JymApplication.getInstance());
    }

    public static boolean isLogEnabled() {
        return com.gallafen.commonlibrary.log.LogClient.isDebug();
    }

}
