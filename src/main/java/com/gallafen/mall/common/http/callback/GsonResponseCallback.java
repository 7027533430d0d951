/*
 * Turns the async client's text answers into objects of the constructor's type. A parsed answer
 * goes to onResponseSuccess, and a parse error or an http failure goes to onResponseFailure with a
 * null object.
 */
package com.gallafen.mall.common.http.callback;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Http answer handler that parses the answer's json text into the given type.
 */
public abstract class GsonResponseCallback<T> extends TextHttpResponseHandler {

    private final Type type;

    public GsonResponseCallback(Type type) {
        this.type = type;
    }

    public abstract void onResponseSuccess(int statusCode, Header[] headers, String responseString, T response);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onResponseFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, T response) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T response;
        try {
            response = new Gson().fromJson(responseString, type);
        } catch (RuntimeException e) {
            onResponseFailure(statusCode, headers, e, responseString, null);
            return;
        }
        // Called outside the try, so an exception thrown by the subclass's handler is not reported
        // as a parse failure.
        onResponseSuccess(statusCode, headers, responseString, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onResponseFailure(statusCode, headers, throwable, responseString, null);
    }
}
