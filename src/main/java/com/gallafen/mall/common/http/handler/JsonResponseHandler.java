package com.gallafen.mall.common.http.handler;

import com.gallafen.commonlibrary.http.BaseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.Type;

/**
 * Response handler of the app's HTTP calls. The body is the app server's envelope (stateCode,
 * isSucc, message, data): it is kept in {@link #base}, and its data is read into the given type (a
 * String type gets the data text itself); a body that does not parse comes as a failure.
 */
public abstract class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {
    private static final Gson GSON = new Gson();
    private final Type type;
    public BaseResponse base = new BaseResponse();

    public JsonResponseHandler(Type type) {
        this.type = type;
    }

    @Override
    protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        if (rawJsonData == null || rawJsonData.isEmpty()) {
            return null;
        }
        base = GSON.fromJson(rawJsonData, BaseResponse.class);
        String data = base == null ? null : base.getData();
        if (data == null) {
            return null;
        }
        if (type == String.class) {
            @SuppressWarnings("unchecked")
            T text = (T) data;
            return text;
        }
        return GSON.fromJson(data, type);
    }

    /** Nothing by itself: a subclass takes the data (the old home page's managers call this first). */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonData, T response) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse) {
    }
}
