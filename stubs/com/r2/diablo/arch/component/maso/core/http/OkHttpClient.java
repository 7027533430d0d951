/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Makes calls that okhttp3 carries out, resolving hosts through the configured Dns. */
public class OkHttpClient implements Call.Factory {
    final okhttp3.OkHttpClient delegate;
    final Dns dns;

    public OkHttpClient() {
        this(new Builder());
    }

    OkHttpClient(Builder builder) {
        this.dns = builder.dns;
        okhttp3.OkHttpClient.Builder ok = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        if (dns != null) {
            ok.dns(new okhttp3.Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    return dns.lookup(hostname);
                }
            });
        }
        this.delegate = ok.build();
    }

    public Dns dns() {
        return dns == null ? Dns.SYSTEM : dns;
    }

    @Override
    public Call newCall(Request request) {
        return new RealCall(request);
    }

    static okhttp3.Request toOkRequest(Request request) {
        okhttp3.RequestBody body = null;
        if (request.body() != null) {
            MediaType type = request.body().contentType();
            body = okhttp3.RequestBody.create(type == null ? null : type.delegate, request.body().bytes());
        } else if ("POST".equals(request.method()) || "PUT".equals(request.method()) || "PATCH".equals(request.method())) {
            // Where a POST, PUT or PATCH has no body, this stub sends an empty one, because
            // okhttp3 refuses such a request; OkHttp itself throws IllegalArgumentException when
            // such a request is built.
            body = okhttp3.RequestBody.create(null, new byte[0]);
        }
        return new okhttp3.Request.Builder()
                .url(request.url().delegate)
                .headers(request.headers().delegate)
                .method(request.method(), body)
                .build();
    }

    static Response fromOkResponse(final okhttp3.Response raw, Request request) {
        final okhttp3.ResponseBody rawBody = raw.body();
        ResponseBody body = rawBody == null ? null : new ResponseBody() {
            @Override
            public MediaType contentType() {
                return rawBody.contentType() == null ? null : new MediaType(rawBody.contentType());
            }

            @Override
            public long contentLength() {
                return rawBody.contentLength();
            }

            @Override
            public InputStream byteStream() {
                return rawBody.byteStream();
            }

            @Override
            public void close() {
                rawBody.close();
            }
        };
        return new Response.Builder()
                .request(request)
                .code(raw.code())
                .message(raw.message())
                .headers(new Headers(raw.headers()))
                .body(body)
                .build();
    }

    final class RealCall implements Call {
        final Request request;
        final okhttp3.Call okCall;
        boolean executed;

        RealCall(Request request) {
            this.request = request;
            this.okCall = delegate.newCall(toOkRequest(request));
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response execute() throws IOException {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            return fromOkResponse(okCall.execute(), request);
        }

        @Override
        public void enqueue(final Callback responseCallback) {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            okCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    responseCallback.onFailure(RealCall.this, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    responseCallback.onResponse(RealCall.this, fromOkResponse(response, request));
                }
            });
        }

        @Override
        public void cancel() {
            okCall.cancel();
        }

        @Override
        public boolean isCanceled() {
            return okCall.isCanceled();
        }
    }

    public static class Builder {
        Dns dns;
        long connectTimeoutMillis = 10_000;
        long readTimeoutMillis = 10_000;
        long writeTimeoutMillis = 10_000;

        public Builder dns(Dns dns) {
            if (dns == null) {
                throw new NullPointerException("dns == null");
            }
            this.dns = dns;
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
