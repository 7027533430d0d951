/*
 * Assembles an HTML page from an asset prefix, the caller's content and an asset suffix, then
 * loads it into a WebView with JavaScript enabled and a Java bridge attached. A flag picks which
 * of two asset pairs supplies the prefix and suffix. The placeholder replacetoyourdomain in them
 * is replaced by a domain. The suffix also gets a div naming a script module URL. A failed asset
 * read is logged and leaves that part empty.
 */
package com.gallafen.mall.imnative.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.browser.jsinterface.JymaoClient;
import com.gallafen.mall.common.config.ConfigUtil;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.mainpage.utils.MainpageUtil;

import java.io.IOException;

public class PullHtmlManager {
    /**
     * The context must be an Activity, because it is cast for the bridge. sailerId becomes the
     * base URL, so relative URLs in the page resolve against it.
     */
    public static void joinImWebModel(Context context, WebView parentWebView, String pCDetails, String sailerId,
                                      String prefix, String suffix) {
        LogUtil.e("PullHtmlManager", "text--" + pCDetails);

        String htmlstring = prefix + pCDetails + suffix;
        parentWebView.getSettings().setJavaScriptEnabled(true);

        JsToJava jsToJava = new JsToJava((Activity) context, parentWebView);
        JymaoClient client = new JymaoClient(context, jsToJava);
        parentWebView.addJavascriptInterface(client, JymaoClient.getInterfaceName());
        parentWebView.loadDataWithBaseURL(sailerId, htmlstring, "text/html", "utf-8", "");
        LogUtil.i("PullHtmlManager", "htmlstring---" + htmlstring);
    }


    public static String getImWebSuffix(Context context, String jsUrl) {
        return getImWebSuffix(context, jsUrl, false);
    }

    /**
     * The script URL comes from jsUrl if it is non-empty, or else from the main page setting. If
     * both are empty, a fixed module path is appended in the online environment, a placeholder
     * path in the test environment, and no div otherwise.
     */
    public static String getImWebSuffix(Context context, String jsUrl, boolean isLabelsubmit) {
        String sufixString = "";
        try {
            if (isLabelsubmit) {
                sufixString = FileUtil.readAssetsFile(context, "imwebmodelsuffixtwo");
            } else {
                sufixString = FileUtil.readAssetsFile(context, "imwebmodelsuffix");
            }
            String nativeJsUrl;
            if (!TextUtils.isEmpty(jsUrl)) {
                nativeJsUrl = jsUrl;
            } else {
                nativeJsUrl = MainpageUtil.getNativeChatJsUrl();
            }

            String web = DomainsUtil.getHttpsAddr(context, DomainType.WEB);
            if (TextUtils.isEmpty(nativeJsUrl)) {
                boolean isTestMode = ConfigUtil.isTestEnvironment(context);
                boolean isOnline = ConfigUtil.isOnlineEnvironment();
                // Online is checked first, so it wins if both checks report true.
                if (isOnline) {
                    sufixString += "<div seaModule=\"https://www.mall.example/public/touch/js/dev/dist/app/app/android/localappchat10\"></div>";
                } else if (isTestMode) {
                    sufixString += "<div seaModule=\"replacetoyourdomain/public/touch/js/dev/dist/app/app/android/localappchat10\"></div>";
                }
            } else {
                sufixString += "<div seaModule=\"" + nativeJsUrl + "\"></div>";
            }

            LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "nativeJsUrl ", "jsUrl = " + nativeJsUrl, jsUrl, null);
            // This also rewrites the test-environment div added above to use the web domain.
            // replaceAll works on regular expressions, so a $ or \ in web is read as part of the
            // replacement pattern.
            sufixString = sufixString.replaceAll("replacetoyourdomain", web);
            LogUtil.d("js suffix " + sufixString);
        } catch (IOException e) {
            // If the asset read throws, the suffix stays empty and no module div is added.
            LogUtil.e(context, new ImException(e));
        }
        return sufixString;
    }


    public static String getImWebPrefix(Context context, String httpsAddress) {
        return getImWebPrefix(context, httpsAddress, false);
    }

    /**
     * The same two-asset choice as for the suffix, with the placeholder replaced by httpsAddress;
     * a failed read returns an empty string.
     */
    public static String getImWebPrefix(Context context, String httpsAddress, boolean isLabelsubmit) {
        String perfixString = "";
        try {

            if (isLabelsubmit) {
                perfixString = FileUtil.readAssetsFile(context, "imwebmodelprefixtwo");
            } else {
                perfixString = FileUtil.readAssetsFile(context, "imwebmodelprefix");
            }

            perfixString = perfixString.replaceAll("replacetoyourdomain", httpsAddress);
        } catch (IOException e) {
            LogUtil.e(context, new ImException(e));
        }
        return perfixString;
    }


}
