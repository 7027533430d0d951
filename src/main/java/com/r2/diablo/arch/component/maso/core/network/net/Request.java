/*
 * Describes one network call. The nested Builder collects the method, address parts, headers,
 * query pairs, body, callback, coding options and timeouts, and the private constructor copies
 * them into the request. newBuilder goes the other way, seeding a Builder from an existing
 * request. Lists, maps and arrays are handed over by reference, so a request and any builder made
 * from it share the same collection objects. After build, only the body can be replaced, through
 * resetBody.
 */
package com.r2.diablo.arch.component.maso.core.network.net;

import com.r2.diablo.arch.component.maso.core.network.net.coder.Coder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request implements Comparable<Object> {

    public final String method;

    public final String scheme;

    public final String host;

    public final int port;

    public final List<String> pathSegments;

    public final Map<String, List<String>> headers;

    public final Map<String, String> queryNamesAndValues;

    /**
     * Left non-final so resetBody can replace the payload after construction; every other field is
     * fixed once built.
     */
    public byte[] body;

    public final ICallback callback;

    public final Coder.CompressType compressType;

    public final Coder.CryptType[] cryptTypes;

    public final String url;

    /**
     * Each timeout stays 0 unless the builder sets it.
     */
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public byte[] body() {
        return body;
    }

    public ICallback callback() {
        return callback;
    }

    public Coder.CompressType compressType() {
        return compressType;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public Coder.CryptType[] cryptTypes() {
        return cryptTypes;
    }

    /**
     * Requires at least one header added through the builder; otherwise headers is null and this
     * lookup throws NullPointerException. A key that was never added returns null.
     */
    public List<String> getHeader(String key) {
        return headers.get(key);
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public String host() {
        return host;
    }

    public String method() {
        return method;
    }

    public List<String> pathSegments() {
        return pathSegments;
    }

    public int port() {
        return port;
    }

    public Map<String, String> queryNamesAndValues() {
        return queryNamesAndValues;
    }

    public int readTimeout() {
        return readTimeout;
    }

    public void resetBody(byte[] body) {
        this.body = body;
    }

    public String scheme() {
        return scheme;
    }

    public String url() {
        return url;
    }

    public int writeTimeout() {
        return writeTimeout;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    private Request(Builder builder) {
        this.method = builder.method;
        this.scheme = builder.scheme;
        this.host = builder.host;
        // An unset port (-1) falls back to the scheme default: "https" gives 443, "http" gives 80,
        // and any other or null scheme leaves -1.
        this.port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);
        this.pathSegments = builder.pathSegments;
        this.headers = builder.headers;
        this.queryNamesAndValues = builder.queryNamesAndValues;
        this.body = builder.body;
        this.callback = builder.callback;
        this.compressType = builder.compressType;
        this.cryptTypes = builder.cryptTypes;
        this.url = builder.url;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    /**
     * Starts a Builder seeded with this request's values. Headers, path segments and query pairs
     * are the same objects, so adding to them on the new builder also changes this request's
     * collections.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable collector whose public fields can be set directly or through chained setters; build
     * can run more than once, and every Request built shares the builder's collections.
     */
    public static class Builder {

        public String method;

        public String scheme;
        public String host;
        /**
         * -1 marks the port as unset, so the Request constructor applies defaultPort.
         */
        public int port = -1;

        public List<String> pathSegments;

        public Map<String, List<String>> headers;

        public Map<String, String> queryNamesAndValues;

        public byte[] body;

        public ICallback callback;

        public Coder.CompressType compressType = Coder.CompressType.NONE;

        /**
         * Starts as a one-element array holding NONE.
         */
        public Coder.CryptType[] cryptTypes = new Coder.CryptType[]{Coder.CryptType.NONE};

        public String url;

        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;

        public Builder() {}

        /**
         * Copies the already resolved port, so a request built from https with no explicit port
         * keeps 443 as an explicit value.
         */
        private Builder(Request request) {
            this.method = request.method;
            this.scheme = request.scheme;
            this.host = request.host;
            this.port = request.port;
            this.pathSegments = request.pathSegments;
            this.headers = request.headers;
            this.queryNamesAndValues = request.queryNamesAndValues;
            this.body = request.body;
            this.callback = request.callback;
            this.compressType = request.compressType;
            this.cryptTypes = request.cryptTypes;
            this.url = request.url;
            this.connectTimeout = request.connectTimeout;
            this.readTimeout = request.readTimeout;
            this.writeTimeout = request.writeTimeout;
        }

        /**
         * Appends rather than replaces: adding "Accept" with "a" and then "b" leaves the list [a,
         * b]. The map and each list are created on first use.
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            List<String> values = headers.get(key);
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
            headers.put(key, values);
            return this;
        }

        public Builder addPathSegments(String pathSegment) {
            if (pathSegments == null) {
                pathSegments = new ArrayList<>();
            }
            pathSegments.add(pathSegment);
            return this;
        }

        /**
         * Each name maps to a single string, so repeating a name overwrites the earlier value,
         * unlike headers.
         */
        public Builder addQueryNamesAndValues(String name, String value) {
            if (queryNamesAndValues == null) {
                queryNamesAndValues = new HashMap<>();
            }
            queryNamesAndValues.put(name, value);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder body(String body) {
            // Encodes with the platform default charset. A null string leaves any earlier body in
            // place rather than clearing it.
            return (body != null) ? body(body.getBytes()) : this;
        }

        public Request build() {
            return new Request(this);
        }

        public Builder callback(ICallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder compressType(Coder.CompressType compressType) {
            this.compressType = compressType;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder cryptTypes(Coder.CryptType... cryptTypes) {
            // Copies the varargs into a fresh array; a call with no arguments keeps the previous
            // array, so the default NONE entry cannot be emptied this way.
            int length = cryptTypes.length;
            if (length > 0) {
                this.cryptTypes = new Coder.CryptType[length];
                for (int i = 0; i < length; i++) {
                    this.cryptTypes[i] = cryptTypes[i];
                }
            }
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }

    /**
     * Matches only the exact lowercase strings "http" and "https"; "HTTP" or null yields -1.
     */
    public static int defaultPort(String scheme) {
        if (scheme == null) return -1;

        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }
}
