/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

/** Immutable HTTP headers, kept as okhttp3 headers. */
public final class Headers {
    final okhttp3.Headers delegate;

    Headers(okhttp3.Headers delegate) {
        this.delegate = delegate;
    }

    public static Headers of(String... namesAndValues) {
        return new Headers(okhttp3.Headers.of(namesAndValues));
    }

    public String get(String name) {
        return delegate.get(name);
    }

    public int size() {
        return delegate.size();
    }

    public String name(int index) {
        return delegate.name(index);
    }

    public String value(int index) {
        return delegate.value(index);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.delegate = delegate.newBuilder();
        return builder;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class Builder {
        okhttp3.Headers.Builder delegate = new okhttp3.Headers.Builder();

        public Builder add(String name, String value) {
            delegate.add(name, value);
            return this;
        }

        public Builder set(String name, String value) {
            delegate.set(name, value);
            return this;
        }

        public Builder removeAll(String name) {
            delegate.removeAll(name);
            return this;
        }

        public Headers build() {
            return new Headers(delegate.build());
        }
    }
}
