package com.gallafen.mall.common.http.handler;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * Response handler of the app's HTTP calls that reads the JSON body into the given type (a String
 * type gets the text itself); a body that does not parse comes as a failure.
 */
public abstract class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public JsonResponseHandler(Type type) {
        this.type = type;
    }

    @Override
    protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        if (rawJsonData == null || rawJsonData.isEmpty()) {
            return null;
        }
        if (type == String.class) {
            @SuppressWarnings("unchecked")
            T text = (T) rawJsonData;
            return text;
        }
        return GSON.fromJson(rawJsonData, type);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
    }
}
