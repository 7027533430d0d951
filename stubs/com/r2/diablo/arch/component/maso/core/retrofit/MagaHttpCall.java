/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import com.r2.diablo.arch.component.maso.core.http.MediaType;
import com.r2.diablo.arch.component.maso.core.http.Request;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Call a service method makes: it builds the HTTP request from the method and its arguments,
 * sends it through the method's call factory and converts the answer's body.
 */
public class MagaHttpCall<T> implements Call<T> {
    public final ServiceMethod<T> serviceMethod;
    public final Object[] args;

    public volatile boolean canceled;
    public com.r2.diablo.arch.component.maso.core.http.Call rawCall;
    public Throwable creationFailure;
    public boolean executed;

    public MagaHttpCall(ServiceMethod<T> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args == null ? new Object[0] : args;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public MagaHttpCall<T> clone() {
        return new MagaHttpCall<>(serviceMethod, args);
    }

    @Override
    public synchronized Request request() {
        if (rawCall != null) {
            return rawCall.request();
        }
        try {
            return (rawCall = createRawCall()).request();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        com.r2.diablo.arch.component.maso.core.http.Call call;
        Throwable failure;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            call = rawCall;
            failure = creationFailure;
            if (call == null && failure == null) {
                try {
                    call = rawCall = createRawCall();
                } catch (Throwable t) {
                    failure = creationFailure = t;
                }
            }
        }
        if (failure != null) {
            callback.onFailure(this, failure);
            return;
        }
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new com.r2.diablo.arch.component.maso.core.http.Callback() {
            @Override
            public void onResponse(com.r2.diablo.arch.component.maso.core.http.Call call,
                                   com.r2.diablo.arch.component.maso.core.http.Response rawResponse) {
                Response<T> response;
                try {
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callback.onFailure(MagaHttpCall.this, e);
                    return;
                }
                // An exception thrown by the callback's onResponse propagates into the HTTP
                // client's callback, whereas Retrofit catches it there and prints its stack trace.
                callback.onResponse(MagaHttpCall.this, response);
            }

            @Override
            public void onFailure(com.r2.diablo.arch.component.maso.core.http.Call call, IOException e) {
                callback.onFailure(MagaHttpCall.this, e);
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public Response<T> execute() throws IOException {
        com.r2.diablo.arch.component.maso.core.http.Call call;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            if (creationFailure != null) {
                if (creationFailure instanceof IOException) {
                    throw (IOException) creationFailure;
                }
                throw (RuntimeException) creationFailure;
            }
            call = rawCall;
            if (call == null) {
                try {
                    call = rawCall = createRawCall();
                } catch (IOException | RuntimeException e) {
                    creationFailure = e;
                    throw e;
                }
            }
        }
        if (canceled) {
            call.cancel();
        }
        return parseResponse(call.execute());
    }

    public com.r2.diablo.arch.component.maso.core.http.Call createRawCall() throws IOException {
        Request request = serviceMethod.toRequest(0, null, args);
        com.r2.diablo.arch.component.maso.core.http.Call call = serviceMethod.callFactory.newCall(request);
        if (call == null) {
            throw new NullPointerException("Call.Factory returned null.");
        }
        return call;
    }

    /** Non-2xx answers become error responses with the buffered body; 204/205 have no body. */
    public Response<T> parseResponse(com.r2.diablo.arch.component.maso.core.http.Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        rawResponse = rawResponse.newBuilder()
                .body(new NoContentResponseBody(rawBody.contentType(), rawBody.contentLength()))
                .build();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            try {
                return Response.error(Utils.buffer(rawBody), rawResponse);
            } finally {
                rawBody.close();
            }
        }
        if (code == 204 || code == 205) {
            return Response.success(null, rawResponse);
        }
        ExceptionCatchingRequestBody catchingBody = new ExceptionCatchingRequestBody(rawBody);
        try {
            return Response.success(serviceMethod.toResponse(catchingBody), rawResponse);
        } catch (RuntimeException e) {
            catchingBody.throwIfCaught();
            throw e;
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        com.r2.diablo.arch.component.maso.core.http.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Stands in for a body that was already read: it keeps the type and length only. */
    public static final class NoContentResponseBody extends ResponseBody {
        private final MediaType contentType;
        private final long contentLength;

        public NoContentResponseBody(MediaType contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return contentLength;
        }

        @Override
        public InputStream byteStream() throws IOException {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }

        @Override
        public void close() {
        }
    }

    /** Keeps an IOException of the underlying read, so it can be rethrown as such. */
    public static final class ExceptionCatchingRequestBody extends ResponseBody {
        private final ResponseBody delegate;
        public IOException thrownException;

        public ExceptionCatchingRequestBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public InputStream byteStream() throws IOException {
            // Only the array read is wrapped. An IOException from the single-byte read() or skip()
            // of this FilterInputStream goes to the underlying stream unrecorded, so
            // throwIfCaught() misses it, whereas Retrofit's wrapper records the exception from
            // every read of the source.
            return new FilterInputStream(delegate.byteStream()) {
                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    try {
                        return super.read(b, off, len);
                    } catch (IOException e) {
                        thrownException = e;
                        throw e;
                    }
                }
            };
        }

        @Override
        public void close() throws IOException {
            delegate.close();
        }

        public void throwIfCaught() throws IOException {
            if (thrownException != null) {
                throw thrownException;
            }
        }
    }
}
