/*
 * Lets the SDK take its HTTP call factory, handler and NGRetrofit from the registered service. The
 * SDK also passes the service hosts to resolve and changed parameters.
 */
package com.r2.diablo.arch.component.maso.core.base.service;

import android.os.Handler;

import com.r2.diablo.arch.component.maso.core.adapter.NGRetrofit;
import com.r2.diablo.arch.component.maso.core.http.Call;

import java.util.HashMap;
import java.util.List;

/** The gateway service the SDK is registered with (MasoWrapper.registerMagaService). */
public interface IMagaService {
    Call.Factory createCallFactory();

    Handler getServiceHandler();

    NGRetrofit getServiceRetrofit();

    String getVid(String host);

    void onDmPramatersChanged(HashMap<String, String> params);

    void onDnsQuery(List<String> hosts);
}
