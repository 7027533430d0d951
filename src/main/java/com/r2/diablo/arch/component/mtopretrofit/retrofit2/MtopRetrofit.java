/*
 * Builds dynamic proxies for service interfaces. On each service method call, newCall fills an
 * MtopCall with api, version, data and flags taken from the method's annotations, its arguments
 * and an optional RequestBuilder. Suspend functions are answered through await; other methods are
 * answered by the first factory whose call adapter accepts the return type. When sent, an MtopCall
 * runs an MtopRequest synchronously and converts the data with the first factory that supplies a
 * converter. It then reports timing and outcome to the stat listener. Factories are tried in the
 * order they were added to the Builder.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedEcode;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession;
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post;
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data;
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap;
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.gallafen.common.mtop.RequestParams;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Api;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Body;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.http.Version;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.MtopStatListener;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Retrofit over an Mtop instance: create(service) gives a proxy whose methods send the api and version their
 * annotations name (@Api/@Version or @ApiName/@ApiVersion/@MtopApi, or a RequestBuilder given at creation) with
 * the @Body/@Params argument as data, and read the answer's data into the method's result type. A method returns
 * what a call-adapter factory makes of the Call (Call, LiveData), or, as a Kotlin suspend function, the Response.
 */
public class MtopRetrofit {

    /** Makes the value the service method's type holds from the answer's data JSON. */
    public interface Converter {
        /**
         * Receives the data object's JSON text; a RuntimeException thrown here becomes a
         * PARSE_ERROR response in execute.
         */
        Object convert(String json);
    }

    /** Call-adapter or converter factory; a null answer lets the next factory try. */
    public abstract static class Factory {
        /**
         * Both base answers are null, so a subclass overrides only the half it supplies.
         */
        public CallAdapter<?, ?> callAdapter(Type returnType) {
            return null;
        }

        public Converter converter(Type type) {
            return null;
        }
    }

    /**
     * One cached pool, shared by all MtopRetrofit instances, runs every enqueued call; it creates
     * threads as needed and reuses idle ones.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final Mtop mtop;
    private final List<Factory> factories;
    private final MtopStatListener statListener;

    private MtopRetrofit(Builder builder) {
        this.mtop = builder.mtop;
        // The factory list is copied, so adding to the Builder afterwards does not change this
        // instance.
        this.factories = new ArrayList<>(builder.factories);
        this.statListener = builder.statListener;
    }

    public Mtop getMtop() {
        return mtop;
    }

    public <T> T create(Class<T> service) {
        return create(service, null, null);
    }

    /** The api, method, version and wua come from requestBuilder when it is given; ttid goes with each request. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service, RequestBuilder requestBuilder, String ttid) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object methods such as toString and equals are invoked on this MtopRetrofit instance
            // instead of being turned into requests.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Object[] params = args == null ? new Object[0] : args;
            // A Kotlin suspend function compiles to a method whose last argument is the
            // Continuation, which is how a suspend call is recognised here.
            Continuation<Object> continuation = params.length > 0 && params[params.length - 1] instanceof Continuation
                    ? (Continuation<Object>) params[params.length - 1] : null;
            MtopCall<Object> call = newCall(method, params, requestBuilder, ttid, continuation != null);
            if (continuation != null) {
                // Calling the compiled await with the continuation returns either the suspension
                // marker or the result, and the proxy hands that straight back to the Kotlin
                // caller.
                return CallExtKt.await(call, continuation);
            }
            for (Factory factory : factories) {
                // The first non-null adapter also sets the response type that the converter will
                // target.
                CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) factory.callAdapter(method.getGenericReturnType());
                if (adapter != null) {
                    call.responseType = adapter.responseType();
                    return adapter.adapt(call);
                }
            }
            // No factory claimed the return type, so every invocation of this method fails with
            // this exception.
            throw new IllegalArgumentException("No call adapter for " + method.getGenericReturnType() + " of " + method);
        });
    }

    private MtopCall<Object> newCall(Method method, Object[] args, RequestBuilder requestBuilder, String ttid, boolean suspend) {
        MtopCall<Object> call = new MtopCall<>();
        call.ttid = ttid;
        // Annotations are read in turn, and a later one of the same kind overwrites an earlier
        // one; an empty @MtopApi value leaves api unchanged.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Api) {
                call.api = ((Api) annotation).value();
            } else if (annotation instanceof ApiName) {
                call.api = ((ApiName) annotation).value();
            } else if (annotation instanceof MtopApi && !((MtopApi) annotation).value().isEmpty()) {
                call.api = ((MtopApi) annotation).value();
            } else if (annotation instanceof Version) {
                call.version = ((Version) annotation).value();
            } else if (annotation instanceof ApiVersion) {
                call.version = ((ApiVersion) annotation).value();
            } else if (annotation instanceof Post) {
                call.method = MethodEnum.POST;
            } else if (annotation instanceof NeedSession || annotation instanceof NeedEcode) {
                call.needSession = true;
            } else if (annotation instanceof NeedLogin) {
                // @NeedLogin sets needSession to its value, so @NeedLogin(false) read after
                // @NeedSession turns it off again.
                call.needSession = ((NeedLogin) annotation).value();
            }
        }
        // A RequestBuilder overrides api, version and method for every method of the service, and
        // only a RequestBuilder can set needWua. The export GET maps to Mtop GET; anything else
        // maps to POST.
        if (requestBuilder != null) {
            call.api = requestBuilder.api;
            call.version = requestBuilder.version;
            call.method = requestBuilder.method == com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MethodEnum.GET
                    ? MethodEnum.GET : MethodEnum.POST;
            call.needWua = requestBuilder.needWua;
        }
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // Stops at the shorter of the two arrays; when several parameters are marked, the last
        // one's data wins.
        for (int i = 0; i < parameterAnnotations.length && i < args.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body || annotation instanceof Params || annotation instanceof Data
                        || annotation instanceof ParamMap) {
                    call.data = toData(args[i]);
                }
            }
        }
        // For a suspend function returning Response<User>, the last parameter is Continuation<?
        // super Response<User>>. The wildcard's lower bound gives Response<User>, and its argument
        // User becomes responseType. A result that is not parameterized falls back to String.
        if (suspend) {
            // The Continuation<? super Response<T>> parameter tells the T of a suspend function.
            Type type = method.getGenericParameterTypes()[args.length - 1];
            Type result = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            if (result instanceof WildcardType) {
                result = ((WildcardType) result).getLowerBounds()[0];
            }
            call.responseType = result instanceof ParameterizedType ? ((ParameterizedType) result).getActualTypeArguments()[0] : String.class;
        }
        return call;
    }

    /**
     * Null becomes an empty JSON object and a String is sent unchanged. RequestParams sends its
     * params map as JSON, and anything else is serialised with fastjson.
     */
    private static String toData(Object arg) {
        if (arg == null) {
            return "{}";
        }
        if (arg instanceof String) {
            return (String) arg;
        }
        if (arg instanceof RequestParams) {
            return JSON.toJSONString(((RequestParams) arg).getParams());
        }
        return JSON.toJSONString(arg);
    }

    /**
     * The exception thrown when no factory gives a converter is caught in execute and becomes a
     * PARSE_ERROR response.
     */
    private Converter converter(Type type) {
        for (Factory factory : factories) {
            Converter converter = factory.converter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }

    /** One request of a service method: execute() sends it on this thread, enqueue() on a worker. */
    private class MtopCall<T> implements Call<T> {
        String api;
        /**
         * Defaults apply when neither annotations nor a RequestBuilder set a value: version 1.0,
         * empty JSON data, POST and a String response.
         */
        String version = "1.0";
        String data = "{}";
        String ttid;
        MethodEnum method = MethodEnum.POST;
        boolean needSession;
        boolean needWua;
        final Map<String, String> headers = new HashMap<>();
        Type responseType = String.class;
        /**
         * Volatile, so a cancel on one thread is seen by the worker that checks it before posting
         * a callback.
         */
        volatile boolean canceled;

        @Override
        @SuppressWarnings("unchecked")
        public Response<T> execute() {
            MtopRequest request = new MtopRequest();
            request.setApiName(api);
            request.setVersion(version);
            request.setData(data);
            request.setNeedSession(needSession);
            // needSession drives both the session flag and the ecode flag of the request.
            request.setNeedEcode(needSession);
            long start = SystemClock.elapsedRealtime();
            // With needWua the request is built through MtopBusiness with useWua; otherwise it is
            // built through the Mtop instance with the ttid.
            MtopBuilder builder = needWua ? MtopBusiness.build(mtop, request).useWua() : mtop.build(request, ttid);
            MtopResponse answer = builder.ttid(ttid).reqMethod(method).headers(headers).syncRequest();
            Map<String, String> stat = new HashMap<>();
            stat.put("api", api);
            stat.put("v", version);
            // dur is the time of the synchronous request in milliseconds, measured on the
            // monotonic elapsedRealtime clock.
            stat.put("dur", String.valueOf(SystemClock.elapsedRealtime() - start));
            Response<T> response;
            if (answer.isApiSuccess()) {
                // A successful answer with no data object yields a Success with a null body, and
                // no converter is looked up.
                String json = answer.getDataJsonObject() == null ? null : answer.getDataJsonObject().toString();
                try {
                    T body = json == null ? null : (T) converter(responseType).convert(json);
                    response = new Response.Success<>(body, answer.getRetMsg(), answer.getRetCode());
                } catch (RuntimeException e) {
                    response = Response.error(MtopResponse.PARSE_ERROR, e.getMessage());
                }
            } else {
                response = Response.error(answer.getRetCode(), answer.getRetMsg());
            }
            // The stat map is completed for every outcome, including parse failures, before the
            // listener runs on the thread that called execute.
            stat.put("step", response.isSuccess() ? "mtop_response" : "mtop_response_err");
            if (!response.isSuccess()) {
                stat.put("error_code", response.getCode());
                stat.put("error_msg", response.getMessage());
            }
            if (statListener != null) {
                statListener.onStat(stat);
            }
            return response;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Callbacks are posted to the main looper, so callers get them on the UI thread
            // whichever worker ran the request.
            Handler main = new Handler(Looper.getMainLooper());
            WORKERS.execute(() -> {
                try {
                    Response<T> response = execute();
                    // Cancel only suppresses the callback; the request itself is still sent and
                    // finished on the worker.
                    if (!canceled) {
                        main.post(() -> callback.onResponse(this, response));
                    }
                } catch (RuntimeException e) {
                    if (!canceled) {
                        main.post(() -> callback.onFailure(this, e));
                    }
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    public static class Builder {
        private Mtop mtop;
        private final List<Factory> factories = new ArrayList<>();
        private MtopStatListener statListener;

        public Builder setMtop(Mtop mtop) {
            this.mtop = mtop;
            return this;
        }

        public Builder addFactory(Factory factory) {
            factories.add(factory);
            return this;
        }

        public Builder setStatListener(MtopStatListener statListener) {
            this.statListener = statListener;
            return this;
        }

        public MtopRetrofit build() {
            // An Mtop instance is required. Factories and the stat listener are optional, but with
            // no call-adapter factory every non-suspend method throws.
            if (mtop == null) {
                throw new IllegalStateException("Mtop required.");
            }
            return new MtopRetrofit(this);
        }
    }
}
