package com.gallafen.mall.third.alipay.sdk;

import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;

/**
 * Receives the result of {@link AlipaySDK#auth} instead of the EventBus.
 */
public interface IAilPayAuth {
    void auth(AuthResult result);
}
