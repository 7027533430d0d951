/*
 * Wraps a call whose delegate is an NGMagaHttpCall and exposes blocking and callback-based forms
 * of execute, refresh and page navigation. Each async method forwards to the delegate with a
 * boolean that is false in the plain form and true in its ...CallbackOnUI twin. The blocking
 * methods return the response body and mark it cached when the response says so. On a network
 * failure they log the exception and build an empty response object by reflection, carrying an
 * error code and the exception message. Most methods cast delegate to NGMagaHttpCall, so wrapping
 * any other Call type fails with ClassCastException.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.retrofit.Call;
import com.r2.diablo.arch.component.maso.core.retrofit.ExecutorCallAdapterFactory;
import com.r2.diablo.arch.component.maso.core.retrofit.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.Executor;

/**
 * Inherits the delegate and callback executor from ExecutorCallbackCall; this class adds no state
 * of its own.
 */
public class NGCall<T> extends ExecutorCallAdapterFactory.ExecutorCallbackCall<T> {

    public NGCall(Executor callbackExecutor, Call<T> delegate) {
        super(callbackExecutor, delegate);
    }

    /**
     * Starts an asynchronous refresh on the delegate; the false flag is the only difference from
     * asynRefreshCallbackOnUI.
     */
    public void asynRefresh(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynRefresh(callback, false);
    }

    public void asynRefreshCallbackOnUI(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynRefresh(callback, true);
    }


    /**
     * Blocking refresh through the delegate's refresh(). A null response yields null, and a normal
     * response yields its body. The body is cast to NGResponse only when the response is cached,
     * so an uncached body of any type passes through untouched. Exceptions other than IOException
     * are not caught here and reach the caller.
     */
    public T synRefresh() {
        T b = null;
        try {
            Response<T> response = ((NGMagaHttpCall) delegate).refresh();
            if (response == null) {
                return null;
            }
            boolean isCache = response.isCached();
            b=response.body();
            // Only the true case is written, so a cached flag already set on the body is never
            // cleared here.
            if(isCache) {
                ((NGResponse)b).isCached = isCache;
            }
        } catch (ConnectException e) {
            // ConnectException is a subclass of IOException, so this handler must come before the
            // IOException one. Connection failures get code 6000003, while every other I/O failure
            // gets 6000000.
            Log.e("MagaManager", Log.getStackTraceString(e));
            // The fallback needs the adapter's response type to be a plain Class with an
            // accessible no-arg constructor. If instantiation fails, the exceptions are only
            // logged and the method returns null.
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod
                        .callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (IOException e) {
            // Any other IOException lands here and gets code 6000000 with the same reflective
            // fallback object.
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }

        }
        return b;
    }

    /**
     * Asynchronous execute; both execute variants pass null as the third argument to asynExecute.
     */
    public void asynExec(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynExecute(callback,false,null);
    }

    public void asynExecCallbackOnUI(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynExecute(callback,true,null);
    }

    /**
     * Both cache setters only forward to the delegate; this wrapper keeps no copy of the setting.
     */
    public void cacheTime(int time){
        ((NGMagaHttpCall) delegate).cacheTime(time);
    }

    public void cacheControl(NGMagaHttpCall.CacheControl policy){
        ((NGMagaHttpCall) delegate).cacheControl(policy);
    }


    /**
     * Blocking execute through the plain Call.execute(), unlike synRefresh, which uses the
     * delegate's refresh(). It also catches any Exception, so a failure such as a
     * ClassCastException while marking a cached body still produces the reflective error object
     * with code 6000000 instead of propagating.
     */
    public T synExec() {
        T b = null;
        // Declared outside the try so the error paths can copy it onto the fallback object. It
        // stays false if execute() threw, but is true if the failure happened after a cached
        // response was read. For example, a cached response whose body is not an NGResponse fails
        // at the cast, and the fallback then carries isCached = true.
        boolean isCache = false;
        try {
            Response<T> response = delegate.execute();
            if (response == null) {
                return null;
            }
            isCache = response.isCached();
            b=response.body();
            if(isCache) {
                ((NGResponse)b).isCached = isCache;
            }
        } catch (ConnectException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();

            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }

        } catch (IOException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (Exception e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        }
        return b;
    }

    /**
     * Same control flow as synExec, but the result is held as Object, so no cast to T is involved.
     * The outcome, either the body or the fallback, is serialized to a JSON string with fastjson.
     * A null response still returns a Java null rather than a JSON string.
     */
    public String syncWeex() {
        Object b = null;
        boolean isCache = false;
        try {
            Response<T> response = delegate.execute();
            if (response == null) {
                return null;
            }
            isCache = response.isCached();
            b = response.body();
            if (isCache) {
                ((NGResponse) b).isCached = isCache;
            }
        } catch (ConnectException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();

            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }

        } catch (IOException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (Exception e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).isCached = isCache;
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        }
        return JSON.toJSONString(b);
    }


    /**
     * The page methods come in pairs that differ only in the boolean passed to the delegate; this
     * wrapper holds no page position, so any position lives in the delegate.
     */
    public void asynPrePage(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynPrePage(callback,false);
    }

    public void asynPrePageCallbackOnUI(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynPrePage(callback,true);
    }

    public void asynCurrentPage(NGCallback<T> callback){
        ((NGMagaHttpCall) delegate).asynCurrentPage(callback,false);
    }

    public void asynCurrentPageCallbackOnUI(NGCallback<T> callback){
        ((NGMagaHttpCall) delegate).asynCurrentPage(callback,true);
    }

    public void asynNextPage(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynNextPage(callback,false);
    }
    public void asynNextPageCallbackOnUI(NGCallback<T> callback) {
        ((NGMagaHttpCall) delegate).asynNextPage(callback,true);
    }

    /**
     * Blocking previous-page fetch. Unlike synCurrentPage and synNextPage, it does not copy the
     * cached flag onto the body; the body is returned as delivered.
     */
    public T synPrePage(){
        T b = null;
        try {
            Response<T> response = ((NGMagaHttpCall) delegate).prePage();
            b = response.body();
        } catch (ConnectException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (IOException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        }
        return b;
    }

    /**
     * Blocking current-page fetch with the same handling as synRefresh: a null response gives null
     * and cached bodies are flagged. ConnectException maps to 6000003, and other IOExceptions map
     * to 6000000.
     */
    public T synCurrentPage(){
        T b = null;
        try {
            Response<T> response = ((NGMagaHttpCall) delegate).currentPage();
            if (response == null) {
                return null;
            }
            boolean isCache = response.isCached();
            b=response.body();
            if(isCache) {
                ((NGResponse)b).isCached = isCache;
            }
        } catch (ConnectException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (IOException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        }
        return b;
    }

    /**
     * Blocking next-page fetch, handled the same way as synCurrentPage but through the delegate's
     * nextPage().
     */
    public T synNextPage(){
        T b = null;
        try {
            Response<T> response = ((NGMagaHttpCall) delegate).nextPage();
            if (response == null) {
                return null;
            }
            boolean isCache = response.isCached();
            b=response.body();
            if(isCache) {
                ((NGResponse)b).isCached = isCache;
            }
        } catch (ConnectException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000003;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        } catch (IOException e) {
            Log.e("MagaManager", Log.getStackTraceString(e));
            try {
                b = (T) ((Class<?>) ((NGMagaHttpCall) delegate).serviceMethod.callAdapter.responseType()).newInstance();
                ((NGResponse) b).state.code = 6000000;
                ((NGResponse) b).message = e.getMessage();
            } catch (InstantiationException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            } catch (IllegalAccessException e1) {
                Log.e("MagaManager", Log.getStackTraceString(e1));
            }
        }
        return b;
    }

    /**
     * Whether another page is available is answered entirely by the delegate.
     */
    public boolean hasNext(){
        return  ((NGMagaHttpCall) delegate).hasNext();
    }
}
