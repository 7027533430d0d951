package com.gallafen.mall.utils;

import com.gallafen.common.stat.BizLogPage;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;

import java.util.HashMap;
import java.util.Map;

/** The page a log event happens on, as event args. */
public final class LogPageUtils {
    private LogPageUtils() {
    }

    /** The page's name and the spm it was opened with ("page", "spm_url", "spm_pre"); the keys it lacks are left out. */
    public static Map<String, Object> getPageArgs(BizLogPage page) {
        Map<String, Object> args = new HashMap<>();
        if (page == null) {
            return args;
        }
        args.put("page", page.getBizLogPageName());
        BundleWrapper wrapper = page.getBizLogPageBundleWrapper();
        if (wrapper != null) {
            putIfNotNull(args, "spm_url", wrapper.getString("spm"));
            putIfNotNull(args, "spm_pre", wrapper.getString("spm1"));
        }
        return args;
    }

    private static void putIfNotNull(Map<String, Object> args, String key, String value) {
        if (value != null) {
            args.put(key, value);
        }
    }
}
