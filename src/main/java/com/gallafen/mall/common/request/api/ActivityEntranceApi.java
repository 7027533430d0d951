package com.gallafen.mall.common.request.api;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.common.bean.CommonActivityBean;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.util.HashMap;

import app.domain.DomainUtil;

/**
 * The activity picture a page shows (the app's activity config), asked from the app's http api:
 * for the login page, whether it was opened from an activity page.
 */
public final class ActivityEntranceApi {
    public static final String PATH = "/app/bargainPriceActivity/getActivityConfigByType";

    private ActivityEntranceApi() {
    }

    public static void requestEntrance(boolean fromActivity, JymHttpHandler<CommonActivityBean> handler) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromActivity", fromActivity);
        JymaoHttpClient.getJymHttpInstance().doPost(
                DomainUtil.getHttpsUrl(AppContextHolder.getInstance().getContext(), DomainType.APP) + PATH, params, handler);
    }
}
