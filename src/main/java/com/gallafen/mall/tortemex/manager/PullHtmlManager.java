/*
 * Builds the HTML page for the floating IM chat window and loads it into a WebView. getImWebPrefix
 * and getImWebSuffix read template text from the app's assets and fill in the web domain and
 * float-window markup. joinImWebModel then joins prefix, content element and suffix, turns on
 * JavaScript, registers a Jsbridge under its interface name and loads the result with the domain
 * as base URL, so callers fetch prefix and suffix first and pass them in.
 */
package com.gallafen.mall.tortemex.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.mall.tortemex.commom.browser.Jsbridge;
import com.gallafen.mall.tortemex.utils.ConfigUtilPlugin;
import com.gallafen.mall.tortemex.utils.DomainsUtilPlugin;
import com.gallafen.mall.tortemex.utils.FileUtilPlugin;
import com.gallafen.mall.tortemex.utils.LogUtilPlugin;
import com.gallafen.mall.tortemex.utils.MainpageUtilPlugin;

import java.io.IOException;

public class PullHtmlManager {
    private static final String TAG = "PullHtmlManagerPlugin";
    public static final String APP_BODY = "<body >";//标准头
    public static final String FLOAT_BODY = "<body class=\"float-window\">";//浮窗头
    /**
     * Literal token in the asset templates and in the module paths below, and replaceAll swaps
     * each occurrence for a real domain.
     */
    public static final String IMWEBDOMAINPLACEHOLDER = "replacetoyourdomain";// 服务站点
    public static final String APP_PIC = "src=\"file:///android_asset/chat_arrow.png\"";
    public static final String FLOAT_PIC = "src=\"file:///android_asset/service-arrow.png\"";
    /**
     * Used when neither the test nor the online environment is set, and it differs from the next
     * tag only by the added dist path segment.
     */
    private static final String DEV_IMMODEL_SUFFIX = "<div seaModule=\"" + IMWEBDOMAINPLACEHOLDER + "/public/touch/js/dev/app/app/android/localappchat6\"></div>";
    private static final String TEST_OR_ONLINE_IMMODEL_SUFFIX = "<div seaModule=\"" + IMWEBDOMAINPLACEHOLDER + "/public/touch/js/dev/dist/app/app/android/localappchat6\"></div>";

    /**
     * 填充im web mdoel的内容
     */
    public static void joinImWebModel(Context context, WebView webView, String element, String domain, String webPrefix, String webSuffix, int windowType) {
        String htmlstring;
        String mimeType = "text/html";
        String encoding = "utf-8";
        String historyUrl = "";
        // The domain also serves as the base URL, so relative script and image paths in the page
        // resolve against it.
        String baseUrl = domain;
        LogUtilPlugin.e(TAG, "text--" + element);
        // Plain string concatenation, so a null part appears in the page as the text null.
        htmlstring = webPrefix + element + webSuffix;
        webView.getSettings().setJavaScriptEnabled(true);
        //设置js接口
        Jsbridge jsinterface = new Jsbridge(context, webView, windowType);
        //javascript调用java的函数，方案一，可以有参数
        webView.addJavascriptInterface(jsinterface, Jsbridge.getInterfaceName());
        // Loading runs after addJavascriptInterface so the bridge is already registered when the
        // page's scripts start.
        webView.loadDataWithBaseURL(baseUrl, htmlstring, mimeType, encoding, historyUrl);
        LogUtilPlugin.i(TAG, "htmlstring---" + htmlstring);
    }

    /**
     * 获取im web js前缀信息
     *
     * @param mContext
     * @return
     */
    public static String getImWebPrefix(Context mContext, String domain) {
        String webPrefix = "";
        try {
            // If reading throws IOException, the error is logged and webPrefix keeps its empty
            // default.
            webPrefix = FileUtilPlugin.readAssetsFile(mContext, "imwebmodelprefix");
        } catch (IOException e) {
            LogUtilPlugin.e(e);
        }
        // replaceAll takes a regex and a replacement pattern: the placeholder has no regex
        // metacharacters and matches literally, but a $ or backslash in domain would be read as
        // replacement syntax.
        webPrefix = webPrefix.replaceAll(IMWEBDOMAINPLACEHOLDER, domain);
        // Swaps the plain body tag for the float-window one, so the page body gets the
        // float-window class.
        webPrefix = webPrefix.replaceAll(APP_BODY, FLOAT_BODY);
        LogUtilPlugin.d(TAG, "js preFix " + webPrefix);
        return webPrefix;
    }

    public static String getImWebSuffix(Context context) {
        boolean testEnv, onlineEnvironment;
        String webSuffix = "";
        try {
            webSuffix = FileUtilPlugin.readAssetsFile(context, "imwebmodelsuffix");
        } catch (IOException e) {
            LogUtilPlugin.e(e);
        }
        // A configured chat script URL wins, and only when it is null or empty does the
        // environment choose between the two built-in module paths.
        String jsurl = MainpageUtilPlugin.getNativeChatJsUrl(context);
        String domain = DomainsUtilPlugin.getHttpAddr(DomainType.WEB);
        if (TextUtils.isEmpty(jsurl)) {
            testEnv = ConfigUtilPlugin.isTestEnvironment();
            onlineEnvironment = ConfigUtilPlugin.isOnlineEnvironment();
            // Test and online environments both use the dist path, and any other environment falls
            // back to the dev path.
            if (testEnv || onlineEnvironment) {
                webSuffix += TEST_OR_ONLINE_IMMODEL_SUFFIX;
            } else {
                webSuffix += DEV_IMMODEL_SUFFIX;
            }
        } else {
            // Inserted as given, though the replace below still swaps any placeholder it contains.
            webSuffix += "<div seaModule=\"" + jsurl + "\"></div>";
        }
        // The chosen URL is reported even when it is empty.
        LogClient.uploadStatistics(context, LogClient.MODULE_FLOAT_WIN, "nativeJsUrl ", "jsUrl = " + jsurl, null, null);
        // This runs after the module tag is appended, so the placeholder inside that tag is
        // replaced too.
        webSuffix = webSuffix.replaceAll(IMWEBDOMAINPLACEHOLDER, domain);
        // Replaces the chat arrow image path with the service arrow image path.
        webSuffix = webSuffix.replaceAll(APP_PIC, FLOAT_PIC);
        LogUtilPlugin.d(TAG, "js suffix " + webSuffix);
        return webSuffix;
    }
}
