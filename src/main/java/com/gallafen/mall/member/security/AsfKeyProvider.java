package com.gallafen.mall.member.security;

import android.content.Context;

import com.gallafen.mall.member.taobaoverify.TaobaoVerifyManager;

/** The key of the slider captcha (asfkey from the security store), or null when there is none. */
public final class AsfKeyProvider {
    private AsfKeyProvider() {
    }

    public static String getAsfKey(Context context) {
        return TaobaoVerifyManager.getAsfkey(context);
    }

    /** Same as getAsfKey. */
    public static String getKey(Context context) {
        return getAsfKey(context);
    }
}
