/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): the sign-in platforms, each with its type name. */
package com.taobao.android.sns4android;

import java.util.Locale;

public enum SNSPlatform {
    PLATFORM_TAOBAO,
    PLATFORM_ALIPAY3,
    PLATFORM_WEIXIN,
    PLATFORM_QQ,
    PLATFORM_WEIBO,
    PLATFORM_UC;

    /** The type name, e.g. "weixin" for PLATFORM_WEIXIN. */
    public String getPlatform() {
        return name().substring("PLATFORM_".length()).toLowerCase(Locale.ROOT);
    }
}
