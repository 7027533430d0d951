/*
 * Adapts a Call into a LiveData that starts the request lazily. adapt wraps the call in
 * MtopLiveData, and the first onActive of that wrapper enqueues the call once. On success the
 * payload from Response.getData is posted as the value. On failure the stack trace is printed and
 * null is posted. Observers therefore see null both for a failure and for a response whose data is
 * null.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.calladapter.livedata;

import androidx.lifecycle.LiveData;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.CallAdapter;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<T> implements CallAdapter<T, LiveData<T>> {
    public static transient IpChange $ipChange;

    /**
     * Set by the creator and returned unchanged from responseType; nothing in this class inspects
     * it.
     */
    public Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1584131994")) {
            return (Type) ipChange.ipc$dispatch("1584131994", new Object[]{this});
        }
        return this.type;
    }

    @Override
    public LiveData<T> adapt(Call<T> call) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1236138956")) {
            return (LiveData) ipChange.ipc$dispatch("-1236138956", new Object[]{this, call});
        }
        // Builds a new MtopLiveData on each adapt call; nothing is sent until an observer makes it
        // active.
        return new MtopLiveData<T>(call);
    }

    public static class MtopLiveData<T> extends LiveData<T> {
        public static transient IpChange $ipChange;

        public final Call<T> call;
        /**
         * Set on the first activation and never reset. Later inactive/active cycles do not send
         * the request again; new observers get the latest posted value instead.
         */
        public AtomicBoolean activated = new AtomicBoolean(false);

        public MtopLiveData(Call<T> call) {
            this.call = call;
        }

        @Override
        public void onActive() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-410212759")) {
                ipChange.ipc$dispatch("-410212759", new Object[]{this});
                return;
            }
            super.onActive();
            // Only the first activation enqueues the call
            if (activated.compareAndSet(false, true)) {
                call.enqueue(new Callback<T>() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-2132730152")) {
                            ipChange.ipc$dispatch("-2132730152", new Object[]{this, call, response});
                            return;
                        }
                        T result = response.getData();
                        // postValue may be called from any thread and delivers to observers on the
                        // main thread, so this works whichever thread runs the callback.
                        postResult(MtopLiveData.this, result);
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "259936307")) {
                            ipChange.ipc$dispatch("259936307", new Object[]{this, call, throwable});
                            return;
                        }
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        // The throwable is not passed on; observers only receive null as the
                        // value.
                        postFailure(MtopLiveData.this, null);
                    }
                });
            }
        }

        /**
         * The cast to T is unchecked, so a value of the wrong type fails only later, where an
         * observer uses it.
         */
        public static <T> void postResult(MtopLiveData<T> liveData, Object response) {
            liveData.postValue((T) response);
        }

        public static <T> void postFailure(MtopLiveData<T> liveData, Object failResp) {
            liveData.postValue((T) failResp);
        }

    }
}
