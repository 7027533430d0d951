package com.gallafen.mall.member.session;

import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

/**
 * Keeps the session id (ssids) the server hands out: in memory for SsidsUtil and in the app's
 * key-value store, where SsidsUtil looks first after a restart. An empty value ends the session.
 */
public final class SsidsManager {
    private SsidsManager() {
    }

    public static void setSsids(String ssids) {
        SsidsUtil.ssids = ssids;
        AppContextHolder.getInstance().getKeyValueStorage().put("ssids", ssids);
    }
}
