/*
 * Static helpers for URL strings: one passes a scheme, a host stripped of http/https prefixes and
 * a path to String.format, and one tells whether text lacks an http or https prefix.
 */
package app.httpdns.client;

import com.gallafen.commonlibrary.utils.StringUtils;

public class UrlUtils {
    public static String buildUrl(String host, String uri, boolean useHttps) {
        if (StringUtils.isEmpty(host)) {
            host = "";
        }
        String scheme = useHttps ? "https" : "http";
        return String.format("",
                new Object[]{scheme, host.replaceFirst("https://", "").replaceFirst("http://", ""), uri});
    }

    /** Text that is no web address: anything but an http or https url. */
    public static boolean isNativeUrl(String url) {
        String lower = url == null ? "" : url.trim().toLowerCase();
        return !lower.startsWith("http://") && !lower.startsWith("https://");
    }
}
