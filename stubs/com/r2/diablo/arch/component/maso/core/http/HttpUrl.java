/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

/**
 * An http or https URL. Besides the address it carries what the fork adds for its gateways: the
 * gateway name (the host unless set), and the vid and client info sent along to that gateway.
 */
public final class HttpUrl {
    final okhttp3.HttpUrl delegate;
    public String gateway;
    public String vid = "";
    public String xClient = "";

    HttpUrl(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
        this.gateway = delegate.host();
    }

    /** Null for anything that is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public String scheme() {
        return delegate.scheme();
    }

    public String host() {
        return delegate.host();
    }

    public int port() {
        return delegate.port();
    }

    /** The link taken relative to this URL; the gateway fields go along. Null if it does not resolve. */
    public HttpUrl resolve(String link) {
        okhttp3.HttpUrl resolved = delegate.resolve(link);
        if (resolved == null) {
            return null;
        }
        HttpUrl url = new HttpUrl(resolved);
        url.gateway = gateway;
        url.vid = vid;
        url.xClient = xClient;
        return url;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setxClient(String xClient) {
        this.xClient = xClient;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && ((HttpUrl) other).delegate.equals(delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    public static final class Builder {
        final okhttp3.HttpUrl.Builder delegate = new okhttp3.HttpUrl.Builder();

        public Builder scheme(String scheme) {
            delegate.scheme(scheme);
            return this;
        }

        public Builder host(String host) {
            delegate.host(host);
            return this;
        }

        public Builder port(int port) {
            delegate.port(port);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(delegate.build());
        }
    }
}
