package com.gallafen.commonlibrary.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Pattern checks and rewrites on strings: blanks, hosts that are ip addresses, urls.
 */
public class StringRegular {

    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** Removes spaces, tabs and line breaks. */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    /** Whether the host, or the host of the url, is an IPv4 address. */
    public static boolean hostIsIp(String hostOrUrl) {
        if (TextUtils.isEmpty(hostOrUrl)) {
            return false;
        }
        String host = hostOrUrl;
        if (hostOrUrl.contains("://")) {
            host = Uri.parse(hostOrUrl).getHost();
        }
        return host != null && IPV4.matcher(host).matches();
    }

    /** The url with its host replaced by ip. */
    public static String urlWithIp(String url, String ip) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ip)) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        return url.replaceFirst(Pattern.quote(host), ip);
    }

    /** Whether the text is one or more digits. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /** Whether a login password has the allowed form: 6 to 20 characters without blanks. */
    public static boolean passwordIsRegular(String password) {
        return password != null && password.matches("\\S{6,20}");
    }
}
