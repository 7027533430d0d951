package com.r2.diablo.arch.component.maso.core.base.service;

import android.os.Handler;
import android.os.Looper;

import com.r2.diablo.arch.component.maso.core.adapter.NGRetrofit;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered service's Retrofit and main-thread handler, for the calls it makes. It takes them
 * from MagaManager's service when an interceptor is added (the SDK engine adds one as it starts);
 * interceptors added before that wait and are handed to the Retrofit then.
 */
public enum MasoXNGService {
    INSTANCE;

    public NGRetrofit retrofit;
    public Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final List<Interceptor> pending = new CopyOnWriteArrayList<>();

    public synchronized void addInterceptor(Interceptor interceptor) {
        pending.add(interceptor);
        IMagaService service = MagaManager.INSTANCE.magaService;
        if (service == null || service.getServiceRetrofit() == null) {
            return;
        }
        retrofit = service.getServiceRetrofit();
        if (service.getServiceHandler() != null) {
            mainThreadHandler = service.getServiceHandler();
        }
        retrofit.interceptors.addAll(pending);
        pending.clear();
    }
}
