package com.gallafen.mall.dialogs;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.gallafen.commonlibrary.http.JymaoHttpClient;

import org.apache.http.cookie.Cookie;

/**
 * Hands the cookies that the app's http client holds for a site to the web pages' cookie store, so a page of
 * that site opens with the same session.
 */
public class WebCookieUtil {

    public static void syncCookie(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : JymaoHttpClient.getJymHttpInstance().getHttpClient().getCookieStore().getCookies()) {
            String domain = cookie.getDomain();
            String bareDomain = domain == null ? null : (domain.startsWith(".") ? domain.substring(1) : domain);
            if (bareDomain != null && (host.equals(bareDomain) || host.endsWith("." + bareDomain))) {
                cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; domain=" + domain
                        + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath()));
            }
        }
        cookieManager.flush();
    }
}
