package com.r2.diablo.base.data.okioretrofit;

import android.util.Log;

import com.r2.diablo.base.data.GsonTypeAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import n.a0;
import n.d0;
import n.f0;
import n.h0;
import n.z;

import q.s;
import q.x.b.k_2;

public enum RetrofitHelper {

    INSTANCE;


    public static final String TAG = "RetrofitHelper";

    public s mRetrofit;

    public <T> T create(Class<T> apiClass) {
        return mRetrofit.a(apiClass);
    }

    /**
     * 使用的是单例，公共参数只能注入一次
     */
    public void initRetrofit(String host , HashMap<String, String> parameters) {
        if (mRetrofit == null) {

            // 创建基础okhttpclient，加入日志拦截器，公共参数拦截器,header拦截器
            d0.b clientbuilder = new d0.b();
            clientbuilder.a(new LoggingInterceptor());
            clientbuilder.a(new HeaderInterceptor());
            clientbuilder.a(new BasicParamsInterceptor(parameters));
            d0 client = clientbuilder.a();

            //构建Retrofit实例
            s.b builder = new s.b();
            builder.a("http://" + host);
            builder.a(client);
            builder.a(k_2.a());
            // Gson 配置
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
            builder.a(q.x.a.a_2.a(gsonBuilder.create()));
            mRetrofit = builder.a();
        }

    }

    public class BasicParamsInterceptor implements a0 {

        public HashMap<String, String> parameters;

        public BasicParamsInterceptor(HashMap<String, String> parameters) {
            this.parameters = parameters;
        }

        @Override
        public h0 intercept(a0.a_2 chain) throws IOException {
            f0 originRequest = chain.a_5();

            z originUrl = originRequest.a();

            z.a_2 builder = originUrl.a_11();

            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }

            f0.a_2 requestBuilder = originRequest.a_8();
            requestBuilder.a(builder.a_6());
            requestBuilder.a(originRequest.a_5(), originRequest.a_7());
            f0 request = requestBuilder.a_5();

            return chain.a(request);
        }
    }

    public class HeaderInterceptor implements a0 {
        @Override
        public h0 intercept(a0.a_2 chain) throws IOException {
            f0.a_2 builder = chain.a_5().a_8();
            builder.a("model","Android");
            builder.a("If-Modified-Since", "${Date()}");
            builder.a("User-Agent", "unknown");
            return chain.a(builder.a_5());
        }
    }

    public class LoggingInterceptor implements a0 {
        @Override
        public h0 intercept(a0.a_2 chain) throws IOException {
            f0 request = chain.a_5();

            long t1 = System.nanoTime();
            Log.i(TAG,"Sending request: ${request.url()} \n ${request.headers()}");
            h0 response = chain.a(request);
            long t2 = System.nanoTime();
            Log.i(TAG, "Received response for " + " ${response.request().url()} in ${(t2 - t1) / 1e6} ms\n${response.headers()}");
            return response;
        }
    }
}
