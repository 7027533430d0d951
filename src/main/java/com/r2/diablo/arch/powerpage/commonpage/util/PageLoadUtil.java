package com.r2.diablo.arch.powerpage.commonpage.util;

import com.r2.diablo.arch.powerpage.commonpage.config.PageConfigRepository;

import com.alibaba.fastjson.JSONObject;

/** Where a page key is sent instead of the power page: its config's "redirectUrl", if it has one. */
public final class PageLoadUtil {
    private PageLoadUtil() {
    }

    /** The redirect URL of the page key's cached config, else defaultUrl. */
    public static String getRedirectUrl(String pageKey, String defaultUrl) {
        JSONObject config = PageConfigRepository.getInstance().cached(pageKey);
        String url = config == null ? null : config.getString("redirectUrl");
        return url == null || url.isEmpty() ? defaultUrl : url;
    }
}
