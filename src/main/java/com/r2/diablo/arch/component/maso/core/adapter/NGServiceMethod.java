package com.r2.diablo.arch.component.maso.core.adapter;

import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.DroidCacheManager;
import com.r2.diablo.arch.component.maso.core.retrofit.Retrofit;
import com.r2.diablo.arch.component.maso.core.retrofit.ServiceMethod;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A gateway service method: besides what ServiceMethod reads from the method, it carries its
 * business type and paging kind ("index", "cursor" or none), the gateway chosen for the call, and
 * the NGRetrofit's interceptors and cache.
 */
public class NGServiceMethod extends ServiceMethod<Object> {
    public String businessType;
    public String pageType;
    public String gateway;
    public List<Interceptor> interceptors;
    public DroidCacheManager cacheManager;

    public NGServiceMethod(NGBuilder builder) {
        super(builder);
        if (builder.retrofit instanceof NGRetrofit) {
            interceptors = ((NGRetrofit) builder.retrofit).interceptors;
            cacheManager = ((NGRetrofit) builder.retrofit).cacheManager;
        }
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public static class NGBuilder extends ServiceMethod.Builder<Object> {

        public NGBuilder(Retrofit retrofit, Method method) {
            super(retrofit, method);
        }

        @Override
        public NGServiceMethod build() {
            super.build();
            return new NGServiceMethod(this);
        }
    }
}
