/*
 * Builds the SDK's networking service. Each constructor assembles an NGRetrofit from three parts:
 * a base URL made of the configured protocol prefix plus the current MASONotify host, a call
 * factory from createCallFactory, and a callback executor. That executor is either the first SDK
 * callback executor or the one passed in. Only the two-argument constructor installs an
 * AdatSecurityWSCoder into the config. Config-change and DNS pre-resolve notifications are handed
 * to the SDK default thread pool, so the calling thread returns at once.
 */
package com.r2.diablo.arch.component.maso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.r2.diablo.arch.component.maso.core.MagaConfig;
import com.r2.diablo.arch.component.maso.core.adapter.NGDns;
import com.r2.diablo.arch.component.maso.core.adapter.NGRetrofit;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.service.IMagaService;
import com.r2.diablo.arch.component.maso.core.http.Call;
import com.r2.diablo.arch.component.maso.core.http.OkHttpClient;
import com.r2.diablo.arch.component.maso.core.notify.MASOGatewaySpeedNotify;
import com.r2.diablo.arch.component.maso.core.notify.MASONotify;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;
import com.r2.diablo.arch.component.networkbase.core.IDnsQuery;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class MagaService implements IMagaService {

    public Context context;
    public NGRetrofit retrofit;
    public MagaConfig magaConfig;
    public Handler mainThreadHandler;
    public IDnsQuery dnsQuery;

    public MagaService(Context context, final MagaConfig magaConfig) {
        this.context = context;
        this.magaConfig = magaConfig;
        //加解密ISecurityWSCoder
        NetworkSecurity networkSecurity = new NetworkSecurity(context);
        // Set before the retrofit is built, so the config already carries the coder by then; the
        // three-argument constructor leaves the config's coder untouched.
        magaConfig.setSecurityWsCoder(new AdatSecurityWSCoder(context, networkSecurity));
        this.dnsQuery = magaConfig.getDnsQuery();
        // The base URL string is computed once, from the host MASONotify reports at construction
        // time.
        retrofit = new NGRetrofit.NGBuilder()
                .baseUrl(magaConfig.getInitConfig().protocolEnum.getProtocol() + MASONotify.getInstance().getHost())
                .callbackExecutor(MagaSDKThreadPoolExecutorFactory.getCallbackExecutorServices()[0])
                .callFactory(createCallFactory())
                .build();
        retrofit.addCacheDao(magaConfig.getCacheDao());
        // Bound to the main looper; getServiceHandler hands it out so callers can post work to the
        // UI thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public MagaService(Context context, final MagaConfig magaConfig, Executor service) {
        this.context = context;
        this.magaConfig = magaConfig;
        this.dnsQuery = magaConfig.getDnsQuery();
        retrofit = new NGRetrofit.NGBuilder()
                .baseUrl(magaConfig.getInitConfig().protocolEnum.getProtocol() + MASONotify.getInstance().getHost())
                .callbackExecutor(service)
                .callFactory(createCallFactory())
                .build();
        retrofit.addCacheDao(magaConfig.getCacheDao());
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Call.Factory createCallFactory() {
        NGDns ngDns = null;
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // A custom resolver is set on the builder only when a policy exists and enables DNS;
        // otherwise no dns is set here.
        if (magaConfig.getDnsPolicy() != null && magaConfig.getDnsPolicy().isEnableDns()) {
            // Each thread gets its own value on first use, and initialValue re-reads getDnsQuery
            // from the config instead of using the dnsQuery field.
            ngDns = new NGDns(new ThreadLocal<IDnsQuery>() {
                @Override
                public IDnsQuery initialValue(){
                    return magaConfig.getDnsQuery();
                }
            }, magaConfig.getDnsPolicy());
            httpClientBuilder.dns(ngDns);
        }

        return httpClientBuilder.build();
    }

    @Override
    public Handler getServiceHandler() {
        return mainThreadHandler;
    }

    @Override
    public NGRetrofit getServiceRetrofit() {
        return retrofit;
    }

    @Override
    public String getVid(final String host) {
        return MagaManager.INSTANCE.gatewayVidMap.get(host);
    }


    @Override
    public void onDmPramatersChanged(final HashMap<String, String> params) {
        // The change flag is sampled on the calling thread before queuing, so initGateway sees the
        // state at notification time. The params argument is not read.
        final boolean isDmParamsChanged = MagaManager.INSTANCE.isMagaConfigChanged();
        MagaSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Gateway init, then initGatewaySpeed, then testGatewayHostSpeedAndSort run in
                // this order within one task, so speed tests run against the freshly initialised
                // gateways.
                MagaManager.INSTANCE.initGateway(isDmParamsChanged);
                //进行网络测速
                MASOGatewaySpeedNotify.getInstance().initGatewaySpeed();
                MASOGatewaySpeedNotify.getInstance().testGatewayHostSpeedAndSort();
            }
        });

    }

    @Override
    public void onDnsQuery(final List<String> hosts) {
        // When no DNS query object was configured, the hosts list is dropped without notice; the
        // field is fixed at construction.
        if (this.dnsQuery != null) {
            MagaSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MagaService.this.dnsQuery.setPreResolveHosts(hosts);
                }
            });
        }
    }
}
