package com.gallafen.mall.common.http.handler;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * An http answer read as JSON into the given type: onSuccess with the object, or onFailure (also
 * when the text is not JSON of that type, with a null object).
 */
public abstract class GsonResponseHandler<T> extends TextHttpResponseHandler {
    private final Type type;

    public GsonResponseHandler(Type type) {
        this.type = type;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, T response);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, T errorResponse);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T response;
        try {
            response = new Gson().fromJson(responseString, type);
        } catch (RuntimeException e) {
            onFailure(statusCode, headers, e, responseString, null);
            return;
        }
        onSuccess(statusCode, headers, responseString, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, responseString, null);
    }
}
