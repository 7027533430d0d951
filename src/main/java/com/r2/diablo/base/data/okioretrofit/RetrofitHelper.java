/*
 * Builds one shared Retrofit client for the app and hands out API proxies from it. initRetrofit
 * must run before create, because create calls straight into mRetrofit, which stays null until
 * then. Each request passes through the three nested interceptors in the order they are added:
 * logging first, then the fixed headers, then the common query parameters.
 */
package com.r2.diablo.base.data.okioretrofit;

import android.util.Log;

import com.r2.diablo.base.data.GsonTypeAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public enum RetrofitHelper {

    INSTANCE;


    public static final String TAG = "RetrofitHelper";

    /**
     * Null until the first initRetrofit call. Later calls leave it as it is.
     */
    public Retrofit mRetrofit;

    public <T> T create(Class<T> apiClass) {
        return mRetrofit.create(apiClass);
    }

    /**
     * 使用的是单例，公共参数只能注入一次
     */
    public void initRetrofit(String host , HashMap<String, String> parameters) {
        // Only the first call builds anything, so a second call with another host or other
        // parameters is silently ignored.
        if (mRetrofit == null) {

            // 创建基础okhttpclient，加入日志拦截器，公共参数拦截器,header拦截器
            OkHttpClient.Builder clientbuilder = new OkHttpClient.Builder();
            // Because it is added first, it sees the request before the header and parameter
            // interceptors change it, so the logged URL and headers lack what they add.
            clientbuilder.addInterceptor(new LoggingInterceptor());
            clientbuilder.addInterceptor(new HeaderInterceptor());
            clientbuilder.addInterceptor(new BasicParamsInterceptor(parameters));
            OkHttpClient client = clientbuilder.build();

            //构建Retrofit实例
            Retrofit.Builder builder = new Retrofit.Builder();
            // The host must be given without a scheme, because the https scheme is prefixed here.
            builder.baseUrl("https://" + host);
            builder.client(client);
            // Retrofit tries converters in the order they are added. The scalars converter takes
            // String and primitive bodies, and Gson handles every other type.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            // Gson 配置
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new GsonTypeAdapterFactory());
            builder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
            mRetrofit = builder.build();
        }

    }

    public class BasicParamsInterceptor implements Interceptor {

        /**
         * The map is kept by reference, so entries the caller changes later show up in later
         * requests. A null map fails in intercept.
         */
        public HashMap<String, String> parameters;

        public BasicParamsInterceptor(HashMap<String, String> parameters) {
            this.parameters = parameters;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originRequest = chain.request();

            HttpUrl originUrl = originRequest.url();

            HttpUrl.Builder builder = originUrl.newBuilder();

            // addQueryParameter appends rather than replaces, so a name already in the URL ends up
            // twice; for example, "/a?x=1" with {x:2} becomes "/a?x=1&x=2". HashMap gives no fixed
            // order for the added names.
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            Request.Builder requestBuilder = originRequest.newBuilder();
            requestBuilder.url(builder.build());
            // The original method and body are kept, so only the URL changes.
            requestBuilder.method(originRequest.method(), originRequest.body());
            Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    }

    public class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // header() replaces any earlier value of the same name, so these three values win over
            // the same headers set on the request before it reaches this interceptor.
            builder.header("model","Android");
            // A new formatter is made for each call because SimpleDateFormat is not thread-safe
            // and requests may run on several threads. The pattern yields an HTTP date in US
            // English and GMT.
            SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            builder.header("If-Modified-Since", httpDateFormat.format(new Date()));
            builder.header("User-Agent", "unknown");
            return chain.proceed(builder.build());
        }
    }

    public class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Log.i(TAG,"Sending request: " + request.url() + " \n " + request.headers());
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            // Elapsed time is nanoseconds divided by 1e6, which gives fractional milliseconds; for
            // example, 12,500,000 ns prints as 12.5 ms.
            Log.i(TAG, "Received response for " + " " + response.request().url() + " in " + ((t2 - t1) / 1e6) + " ms\n" + response.headers());
            return response;
        }
    }
}
