/*
 * Like the data-only adapter, except that the LiveData carries the whole Response rather than its
 * payload. adapt wraps the call in MtopLiveData, whose first activation enqueues it once. A
 * success posts the Response as received. A failure posts one built by Response.error with code
 * "-1" and the throwable's message, so errors reach observers as the same value type as successes.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.calladapter.livedata;

import androidx.lifecycle.LiveData;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.CallAdapter;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Call;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.Callback;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataResponseCallAdapter<T> implements CallAdapter<T, LiveData<Response<T>>> {
    public static transient IpChange $ipChange;

    /**
     * Set by the creator and returned unchanged from responseType; this class never inspects it.
     */
    public Type type;

    public LiveDataResponseCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-917457541")) {
            return (Type) ipChange.ipc$dispatch("-917457541", new Object[]{this});
        }
        return this.type;
    }

    @Override
    public LiveData<Response<T>> adapt(Call<T> call) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "976029235")) {
            return (LiveData) ipChange.ipc$dispatch("976029235", new Object[]{this, call});
        }
        // Builds a fresh MtopLiveData on each adapt call; the request waits until an observer
        // becomes active.
        return new MtopLiveData<T>(call);
    }

    public static class MtopLiveData<T> extends LiveData<Response<T>> {
        public static transient IpChange $ipChange;

        public final Call<T> call;
        /**
         * Never reset, so after the first activation the request is not sent again however often
         * the LiveData turns inactive and active.
         */
        public AtomicBoolean activated = new AtomicBoolean(false);

        public MtopLiveData(Call<T> call) {
            this.call = call;
        }

        @Override
        public void onActive() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1840719350")) {
                ipChange.ipc$dispatch("-1840719350", new Object[]{this});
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
                        if (AndroidInstantRuntime.support(ipChange, "1132916025")) {
                            ipChange.ipc$dispatch("1132916025", new Object[]{this, call, response});
                            return;
                        }
                        // Passes the Response object on unchanged, leaving it to observers to take
                        // the payload out.
                        postResult(MtopLiveData.this, response);
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-1167897678")) {
                            ipChange.ipc$dispatch("-1167897678", new Object[]{this, call, throwable});
                            return;
                        }
                        // Every transport failure gets the same code "-1"; only the message, taken
                        // from the throwable, tells one failure from another.
                        postFailure(MtopLiveData.this, Response.error("-1", throwable.getMessage()));
                    }


                });
            }
        }

        /**
         * postValue is allowed from any thread and hands the value to observers on the main
         * thread.
         */
        public static <T> void postResult(MtopLiveData<T> liveData, Object response) {
            liveData.postValue((Response<T>) response);
        }

        /**
         * The cast is unchecked, so passing something other than a Response fails only where an
         * observer reads it.
         */
        public static <T> void postFailure(MtopLiveData<T> liveData, Object errApiResponse) {
            liveData.postValue((Response<T>) errApiResponse);
        }

    }
}
