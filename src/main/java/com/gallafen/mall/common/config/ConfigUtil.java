/*
 * Reads app-wide settings from string resources: the chat key and the build environment, which is
 * compared against EnvironmentEum codes to answer the online, test and dev checks.
 */
package com.gallafen.mall.common.config;

import android.content.Context;
import android.content.res.Resources;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.EnvironmentEum;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.common.utils.common.Utility;

/**
 * 获取信息，主要是通用的配置参数
 */
public final class ConfigUtil {

    /**
     * 获取聊天秘钥
     */
    public static String getIMServerKey() {

        Context context = JymApplication.getInstance();
        String key = "";
        // Without an application instance the key is "" rather than null, and an empty resource
        // also yields "".
        if (context == null) return key;
        Resources resources = context.getResources();
        key = resources.getString(R.string.im_key);
        if (ParamUtil.isNullOrEmpty(key)) return "";
        return key;
    }

    /**
     * 判断是否是线上环境
     */
    public static boolean isOnlineEnvironment() {
        String environment = JymApplication.getInstance().getString(R.string.enivrm);
        // Calling equals on the enum code means a null resource string gives false instead of
        // throwing.
        return EnvironmentEum.ENV_ONLINE.getCode().equals(environment);
    }

    /**
     * 判断是否是日常环境
     */
    public static boolean isTestEnvironment(Context context) {
        Utility.getConfigInfo(context, "enivrm");
        // Only the string resource decides the result, and each check compares it against one enum
        // code.
        String environment = context.getString(R.string.enivrm);
        return EnvironmentEum.ENV_TEST.getCode().equals(environment);
    }

    /**
     * 判断是否是开发环境
     */
    public static boolean isDevEnvironment(Context context) {
        Utility.getConfigInfo(context, "enivrm");
        String environment = context.getString(R.string.enivrm);
        return EnvironmentEum.ENV_DEV.getCode().equals(environment);
    }
}
