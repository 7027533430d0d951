/*
 * Entry point that validates the context and config adapter, wraps the adapters in an InitAdapter
 * and hands it to SettingPageEngine, which passes it on to the SettingPageManager singleton.
 * Callers must run init before opening settings pages so the track and navigation adapters are in
 * place.
 */
package com.alibaba.wireless.aliprivacy;

import android.content.Context;

import com.alibaba.wireless.aliprivacy.adapter.IConfigAdapter;
import com.alibaba.wireless.aliprivacy.adapter.INavigationAdapter;
import com.alibaba.wireless.aliprivacy.adapter.ITrackAdapter;
import com.alibaba.wireless.aliprivacy.router.InitAdapter;
import com.alibaba.wireless.aliprivacy.router.SettingPageEngine;
import com.alibaba.wireless.aliprivacy.util.CheckUtil;

import java.util.HashSet;

/**
 * Privacy模块的主类库。
 *
 */
public class AliPrivacyCore {

    static {
        new HashSet<>();
    }

    /**
     * 仅传入必选参数进行初始化，其余适配器传入null。
     */
    public static void init(Context context, IConfigAdapter configAdapter) {
        // Track and navigation adapters stay null here; the manager later substitutes a default
        // navigation adapter.
        init(context, configAdapter, null, null);
    }

    /**
     * 主要初始化函数，接收context和配置参数{@link IConfigAdapter}。
     */
    public static void init(Context context, IConfigAdapter configAdapter,
                            ITrackAdapter trackAdapter,
                            INavigationAdapter navigationAdapter) {

        // A failed check returns silently and leaves earlier state untouched.
        if (CheckUtil.isNull(context, "context is null")) {
            return;
        }

        if (CheckUtil.isNull(configAdapter, "configAdapter is null")) {
            return;
        }

        InitAdapter.Builder builder = new InitAdapter.Builder(configAdapter);

        builder.setTrackAdapter(trackAdapter);
        builder.setNavAdapter(navigationAdapter);

        SettingPageEngine.init(context, builder.build());

        ApLog.d("AliPrivacyCore", "AliPrivacyCore init success");
    }
}
