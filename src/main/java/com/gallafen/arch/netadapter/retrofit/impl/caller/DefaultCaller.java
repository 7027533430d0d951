/*
 * Turns a service method's call into an Mtop request and its answer into a Response. execute
 * builds the request from the method handler's raw request, sends it synchronously and hands the
 * answer to toResponse. toResponse picks the part of the data to read and parses it into the type
 * set through setResponseType. enqueue runs the same execute on a shared worker pool and posts the
 * result to the main thread.
 */
package com.gallafen.arch.netadapter.retrofit.impl.caller;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.gallafen.arch.netadapter.chain.ChainCallback;
import com.gallafen.arch.netadapter.retrofit.base.Caller;
import com.gallafen.arch.netadapter.retrofit.base.Response;
import com.gallafen.arch.netadapter.retrofit.handler.MethodHandler;
import com.gallafen.arch.netadapter.retrofit.raw.RawRequest;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Sends the service method's request through the Mtop instance and reads the answer's data into
 * the response type (a String type gets the data's JSON text; a list type the data's "result").
 */
public class DefaultCaller<T> implements Caller<T> {
    /**
     * Shared by every caller; a cached pool makes threads on demand, so concurrent enqueue calls
     * don't wait for each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final Mtop mtop;
    private final MethodHandler methodHandler;
    /**
     * Until setResponseType is called, the answer's data comes back as its JSON text.
     */
    private Type responseType = String.class;

    public DefaultCaller(Mtop mtop, MethodHandler methodHandler) {
        this.mtop = mtop;
        this.methodHandler = methodHandler;
    }

    @Override
    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type getResponseType() {
        return responseType;
    }

    @Override
    public Response<T> execute() {
        RawRequest raw = methodHandler.toRawRequest();
        MtopRequest request = new MtopRequest();
        request.setApiName(raw.getApiName());
        request.setVersion(raw.getApiVersion());
        request.setData(raw.getData());
        request.setNeedEcode(raw.isNeedLogin());
        // A request that needs login always gets a session too.
        request.setNeedSession(raw.isNeedLogin() || raw.isNeedSession());
        MtopBuilder builder = mtop.build(request, raw.getTtid())
                .reqMethod(raw.getMethodEnum())
                .setConnectionTimeoutMilliSecond(raw.getConnectTimeout())
                .setSocketTimeoutMilliSecond(raw.getSocketTimeout());
        if (raw.getHeaders() != null) {
            builder.headers(raw.getHeaders());
        }
        // syncRequest blocks the calling thread until the answer comes, so execute belongs off the
        // main thread; enqueue does that.
        return toResponse(builder.syncRequest());
    }

    @SuppressWarnings("unchecked")
    private Response<T> toResponse(MtopResponse response) {
        if (response == null || !response.isApiSuccess()) {
            // No answer at all is reported as a network error with no message; an answer the API
            // marks failed keeps the server's code and message.
            return response == null ? Response.error(MtopResponse.NETWORK_ERROR, null)
                    : Response.error(response.getRetCode(), response.getRetMsg());
        }
        // A list comes in the data's "result", as the app server sends every list (DiabloDataResult).
        Object body = response.getDataJsonObject() != null && Collection.class.isAssignableFrom(TypeUtils.getRawType(responseType))
                ? response.getDataJsonObject().opt("result") : response.getDataJsonObject();
        // No data at all or, for a list type, no "result" key gives null json and so a success
        // with null data.
        String json = body == null ? null : body.toString();
        try {
            T data = json == null || responseType == String.class ? (T) json : JSON.parseObject(json, responseType);
            return new Response.Success<>(data, response.getRetMsg(), response.getRetCode());
        } catch (RuntimeException e) {
            // fastjson failures such as a type mismatch become a parse error carrying the
            // exception's message instead of a thrown exception.
            return Response.error(MtopResponse.PARSE_ERROR, e.getMessage());
        }
    }

    @Override
    public void enqueue(final ChainCallback<T> callback) {
        WORKERS.execute(() -> {
            final Response<T> response = execute();
            if (callback != null) {
                // A Handler on the main looper makes onFinish run on the main thread; with no
                // callback the request is still sent and its result dropped.
                new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(response));
            }
        });
    }
}
