/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

/** An HTTP request: URL, method, headers and an optional body. */
public final class Request {
    final HttpUrl url;
    final String method;
    final Headers headers;
    final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public RequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers = headers.newBuilder();
        builder.body = body;
        return builder;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }

    public static class Builder {
        HttpUrl url;
        String method = "GET";
        Headers.Builder headers = new Headers.Builder();
        RequestBody body;

        public Builder url(HttpUrl url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            }
            return url(parsed);
        }

        public Builder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        public Builder get() {
            return method("GET", null);
        }

        public Builder post(RequestBody body) {
            return method("POST", body);
        }

        /**
         * Unlike OkHttp's Request.Builder.method, which throws IllegalArgumentException for a
         * POST, PUT or PATCH without a body or a GET or HEAD with one, this stub accepts any
         * method and body, and keeps even a null method.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
