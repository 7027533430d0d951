/*
 * Keeps one shared factory created by `init` and dropped by `release`. Every connection it opens
 * is checked to be HTTP or HTTPS before it is returned.
 */
package cn.uc.downloadlib.util;

import cn.uc.downloadlib.parameter.ConnectionCreator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the HTTP connections of the engine, through the host's ConnectionCreator when it gave one.
 */
public class HttpClientFactory {
    private static HttpClientFactory instance;
    private final ConnectionCreator creator;

    private HttpClientFactory(ConnectionCreator creator) {
        this.creator = creator;
    }

    public static synchronized void init(ConnectionCreator creator) {
        // Each call replaces the earlier factory; connections already opened are left alone.
        instance = new HttpClientFactory(creator);
    }

    public static synchronized HttpClientFactory getInstance() {
        // Null before `init` and after `release`, so callers must check.
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public HttpURLConnection open(URL url) throws IOException {
        URLConnection connection = creator != null ? creator.URLConnectionCreator(url) : url.openConnection();
        // A host creator, or a URL such as file:, may give a connection that isn't HTTP; it is
        // refused with an `IOException`.
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("not an HTTP connection: " + url);
        }
        return (HttpURLConnection) connection;
    }
}
