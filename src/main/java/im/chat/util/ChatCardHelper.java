package im.chat.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * Card messages of the native chat are html fragments: the card page's style (light or dark, the
 * dark one for rows without avatar) and the app's card script are loaded around the fragment.
 */
public class ChatCardHelper {

    public static String getImCardUrl(Context context, String webDomain) {
        return getImCardUrl(context, webDomain, false);
    }

    public static String getImCardUrl(Context context, String webDomain, boolean dark) {
        return (webDomain == null ? "" : webDomain) + "/imcard/card.css" + (dark ? "?theme=dark" : "");
    }

    /** The script the config names (ConfigParseFinishEventMsg's nativaJs), or the card page's own one. */
    public static String getNativeJsUrl(Context context, String nativeJs) {
        return getNativeJsUrl(context, nativeJs, false);
    }

    public static String getNativeJsUrl(Context context, String nativeJs, boolean dark) {
        String url = nativeJs != null && !nativeJs.isEmpty() ? nativeJs : "/imcard/native.js";
        return dark ? url + (url.contains("?") ? "&" : "?") + "theme=dark" : url;
    }

    public static void loadCard(Context context, WebView webView, String html, String webDomain, String cardUrl,
                                String nativeJsUrl) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<link rel=\"stylesheet\" href=\"" + cardUrl + "\"/>"
                + "<script src=\"" + nativeJsUrl + "\"></script></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(webDomain, page, "text/html", "utf-8", null);
    }
}
