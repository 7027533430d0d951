/*
 * Builds request parameters for the activity-configuration endpoint and posts them asynchronously.
 * Both entry methods fill a map with a config type and the current user's uid, and the login-page
 * method also adds activity-source and login flags. Each then passes the map to
 * getActivityResource, which resolves the APP domain over https and posts to it with the caller's
 * handler.
 */
package com.gallafen.mall.common.activity.model;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.bean.CommonActivityBean;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.utils.NewPreferencesUtils;

import java.util.HashMap;

public class ActivityModel {
    public static int LOGIN_PAGE_ENTRANCE = 6;
    public static int PERSONAL_CENTER_PAGE_ENTRANCE = 3;

    public static void getActivityResourceForLoginPage(boolean isActivitySource, JymHttpHandler<CommonActivityBean> handler) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("configType", LOGIN_PAGE_ENTRANCE);
        param.put("isActivitySource", isActivitySource);
        // Login state comes from preferences and defaults to false when the key was never written.
        param.put("isLoggedIn", NewPreferencesUtils.getBoolean("key_is_login_success", false));
        // HashMap accepts null values, so the uid key is still sent, as null, when no user is
        // logged in.
        param.put("uid", UserLoginUtil.getLoginUser() != null ? UserLoginUtil.getLoginUser().uid : null);
        getActivityResource(param, handler);
    }

    public static void getActivityResourceByConfigType(int configType, JymHttpHandler<CommonActivityBean> handler) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("configType", configType);
        param.put("uid", UserLoginUtil.getLoginUser() != null ? UserLoginUtil.getLoginUser().uid : null);
        getActivityResource(param, handler);
    }

    /**
     * 获取活动接口
     */
    public static void getActivityResource(HashMap<String, Object> param,  JymHttpHandler<CommonActivityBean> handler) {
        StringBuilder sb = new StringBuilder();
        // The base address is resolved on each call, so a domain delivered later through the
        // runtime config is used by the next request.
        String url = sb.append(DomainsUtil.getHttpsAddr(JymApplication.getInstance(), DomainType.APP))
                .append("/app/bargainPriceActivity/getActivityConfigByType").toString();
        JymaoHttpClient.getJymHttpInstance().doPost(url, param, handler);
    }
}
