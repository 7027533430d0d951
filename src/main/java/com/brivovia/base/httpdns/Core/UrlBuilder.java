package com.brivovia.base.httpdns.Core;

/**
 * The URL of the HTTP DNS server from its host (or host:port) and a path.
 */
public class UrlBuilder {

    public static String build(String host, String path, boolean https) {
        StringBuilder sb = new StringBuilder(https ? "https://" : "http://").append(host);
        if (path == null || !path.startsWith("/")) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        return sb.toString();
    }
}
