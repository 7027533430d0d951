package com.r2.diablo.arch.component.maso.core.interceptor;

import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;

/**
 * Told about each gateway response, with the request that got it.
 */
public interface Interceptor {
    void handleResult(NGRequest request, NGResponse response);
}
