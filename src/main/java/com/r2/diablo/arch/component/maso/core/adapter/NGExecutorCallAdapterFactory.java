/*
 * Picks how each service method's call is wrapped. get is asked with a method's return type and
 * answers only for NGCall or Call. The adapter it gives reports the type argument as its response
 * type. It wraps each call in an NGCall that uses the callback executor passed to the constructor.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import com.r2.diablo.arch.component.maso.core.retrofit.Call;
import com.r2.diablo.arch.component.maso.core.retrofit.CallAdapter;
import com.r2.diablo.arch.component.maso.core.retrofit.ExecutorCallAdapterFactory;
import com.r2.diablo.arch.component.maso.core.retrofit.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/** Adapts gateway methods returning NGCall&lt;X&gt; (or Call&lt;X&gt;) to an NGCall over the method's call. */
public class NGExecutorCallAdapterFactory extends ExecutorCallAdapterFactory {

    public NGExecutorCallAdapterFactory(Executor callbackExecutor) {
        super(callbackExecutor);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // null means this factory does not handle the type; for example, a method returning a
        // String gets no adapter here.
        if (rawType != NGCall.class && rawType != Call.class) {
            return null;
        }
        // Worked out once per method, outside the adapter, so every adapt call reuses the same
        // type.
        final Type responseType = callResponseType(returnType);
        return new CallAdapter<Object, NGCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <E> NGCall<Object> adapt(Call<E> call) {
                // The unchecked cast treats any call as Call<Object>, which matches the adapter's
                // declared Object response type.
                return new NGCall<>(callbackExecutor, (Call<Object>) call);
            }
        };
    }
}
