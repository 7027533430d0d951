/*
 * Fetches a ProxyRequest through HttpURLConnection as a NetworkAdaptor. The constructor opens and
 * configures a GET connection, and the overridden getters then read from that connection. Each
 * failure is recorded through setExceptionError with its own code: -2 for opening, -3 for the
 * status code, -4 for the body stream.
 */
package com.taobao.zcache.network;

import com.taobao.zcache.core.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class StandardNetwork extends NetworkAdaptor {
    private HttpURLConnection connection;

    public StandardNetwork(ProxyRequest request) {
        try {
            URL aURL = new URL(request.url);
            connection = (HttpURLConnection) aURL.openConnection();
        } catch (Exception excep) {
            // On failure the constructor returns at once, so no timeout, method or headers are
            // applied.
            setExceptionError(-2, excep);
            return;
        }

        int timeout = request.timeout;
        // A zero or negative timeout keeps the connection's default connect timeout. Only the
        // connect timeout is set here, so 5 becomes 5000 ms for connecting.
        if (timeout > 0) {
            // timeout is given in seconds, the connection expects milliseconds
            connection.setConnectTimeout(timeout * 1000);
        }

        connection.setInstanceFollowRedirects(true);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException excep) {
            //ignored. can not reach this line.
        }
        HashMap<String, String> headers = request.header;
        if (headers != null) {
            // setRequestProperty replaces any earlier value for the same key, so each request
            // header ends with a single value.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public int getStatusCode() {
        try {
            // Asking for the response code sends the request if it has not gone out yet. On an
            // IOException the error is recorded and 0 is returned.
            return connection.getResponseCode();
        } catch (IOException excep) {
            setExceptionError(-3, excep);
            return 0;
        }
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    protected InputStream getOriginInputStream() {
        try {
            InputStream inputStream = connection.getInputStream();
            return inputStream;
        } catch (IOException excep) {
            // Callers get null here and must check for it; the cause is kept under code -4.
            setExceptionError(-4, excep);
            return null;
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
