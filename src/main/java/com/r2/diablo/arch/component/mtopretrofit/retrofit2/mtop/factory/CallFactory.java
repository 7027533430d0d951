/*
 * Chooses a call adapter from the service method's declared return type. Call of T returns the
 * MtopCall unchanged, while LiveData of Response of T and LiveData of T go to the LiveData
 * adapters. Any other type yields null, so the next factory can try. The type argument found here
 * becomes the type the converter reads the data into.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory;

import androidx.lifecycle.LiveData;

import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.CallAdapter;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.calladapter.livedata.LiveDataCallAdapter;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.calladapter.livedata.LiveDataResponseCallAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Service methods returning Call&lt;T&gt; get the call itself; LiveData&lt;T&gt; and LiveData&lt;Response&lt;T&gt;&gt;
 * get a LiveData that sends the call when first observed.
 */
public class CallFactory extends MtopRetrofit.Factory {

    public static CallFactory create() {
        return new CallFactory();
    }

    @Override
    public CallAdapter<?, ?> callAdapter(Type returnType) {
        // A raw return type such as plain Call has no type argument to read, so it is left to
        // other factories.
        if (!(returnType instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType type = (ParameterizedType) returnType;
        Type arg = type.getActualTypeArguments()[0];
        if (type.getRawType() == Call.class) {
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return arg;
                }

                @Override
                public Call<Object> adapt(Call<Object> call) {
                    return call;
                }
            };
        }
        if (type.getRawType() == LiveData.class) {
            // Response is unwrapped first: for LiveData<Response<User>> the response adapter gets
            // User, and LiveData<User> gives User to the other adapter.
            if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() == Response.class) {
                return new LiveDataResponseCallAdapter<>(((ParameterizedType) arg).getActualTypeArguments()[0]);
            }
            return new LiveDataCallAdapter<>(arg);
        }
        // Return types other than Call and LiveData, such as Observable, are declined here.
        return null;
    }
}
