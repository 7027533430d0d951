/*
 * Reports whether the app runs against the test or the online environment. Each call asks a newly
 * created BaseHPHttpRequest, so no answer is cached between calls.
 */
package com.gallafen.mall.tortemex.utils;

import com.gallafen.common.plugin.BaseHPHttpRequest;

public class ConfigUtilPlugin {
    public static boolean isTestEnvironment(){
        BaseHPHttpRequest mHttpInstance = new BaseHPHttpRequest();
        return mHttpInstance.isTestEnvironment();
    }

    public static boolean isOnlineEnvironment(){
        BaseHPHttpRequest mHttpInstance = new BaseHPHttpRequest();
        return mHttpInstance.isOnlineEnvironment();
    }

}
