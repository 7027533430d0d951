/* Stand-in for the maker's HTTP client library (not served): one HTTP request over HttpURLConnection, run on the
   calling thread (execute) or on a background thread (enqueue). The cipher set with setCryptoProvider is kept but
   not applied: the encrypted channel needs the maker's key server, so bodies go as they are. */
package httplib.client.core;

import httplib.client.core.callback.ResponseCallback;
import httplib.client.core.crypto.CryptoProvider;
import httplib.client.core.response.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mikasa.ackerman.link.http.HttpMethod;

public class HttpRequest {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final String url;
    public final HttpMethod method;
    public final int connectTimeout;
    public final int readTimeout;
    public final byte[] body;
    public final Map<String, String> headers;
    public final CryptoProvider cryptoProvider;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.body = builder.body;
        this.headers = new HashMap<>(builder.headers);
        this.cryptoProvider = builder.cryptoProvider;
    }

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    /** Sends the request and waits for the answer; a failure to connect or read gives code 0 and ERROR_NETWORK. */
    public HttpResponse execute() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == HttpMethod.POST && body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, 0, connection.getResponseMessage(), readAll(in));
        } catch (Exception e) {
            return new HttpResponse(0, HttpResponse.ERROR_NETWORK, String.valueOf(e), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static class Builder {
        final String url;
        HttpMethod method = HttpMethod.GET;
        int connectTimeout = 30000;
        int readTimeout = 30000;
        byte[] body;
        final Map<String, String> headers = new HashMap<>();
        CryptoProvider cryptoProvider;

        Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        /** Milliseconds. */
        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Milliseconds. */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder setCryptoProvider(CryptoProvider cryptoProvider) {
            this.cryptoProvider = cryptoProvider;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public HttpResponse execute() {
            return build().execute();
        }

        /** Sends the request on a background thread; the callback runs there with the answer. */
        public void enqueue(final ResponseCallback callback) {
            final HttpRequest request = build();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    HttpResponse response = request.execute();
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                }
            });
        }
    }
}
