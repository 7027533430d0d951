package com.gallafen.mall.browser.jsinterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mtop.AppClientInfo;
import com.gallafen.picture.api.IPictureService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.client.web.page.PageLoadListener;

/**
 * The native side of the app's web pages: what the page's script asks through the js bridges
 * (HybridJsBridge, JymaoClient) is done here for the page's activity and web view. Page chrome
 * (title bar, status bar, pull to refresh, back) goes to the hosting BaseActivity; features of
 * services that are not part of this app (IM, payment and account binding, game tools) are only
 * logged.
 */
public class JsToJava {
    private static final String TAG = "JsToJava";

    public final Activity activity;
    /**
     * browserView and webView hold the same object; the methods here use browserView and check it
     * for null first.
     */
    public final CustomWebView browserView;
    /** The same web view under the name the bridges also read it by. */
    public final CustomWebView webView;
    /**
     * Null when built with the two-argument constructor; closeDialog then does nothing.
     */
    public final Dialog dialog;

    /**
     * Starts true, so a page that never calls setPullToRefresh reads true from isPullToRefresh.
     */
    private boolean pullToRefresh = true;
    private boolean canCallbackHiddenChanged;
    private boolean collectEntranceHidden;
    private String shareUrl;
    private String shareContent;

    public JsToJava(Activity activity, CustomWebView webView) {
        this(activity, webView, null);
    }

    public JsToJava(Activity activity, CustomWebView webView, Dialog dialog) {
        this.activity = activity;
        this.browserView = webView;
        this.webView = webView;
        this.dialog = dialog;
    }

    /**
     * Null when the host activity is not a BaseActivity; each caller tests it first and then
     * either skips the request or falls back to the plain activity or web view.
     */
    private BaseActivity page() {
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /**
     * Only a debug log line; nothing is sent back to the page, so methods that return a value give
     * their own default.
     */
    private void unsupported(String what) {
        LogUtil.d(TAG, what + " is not available in this app");
    }

    // ---- device and app

    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(activity);
    }

    public int getVersionCode() {
        return AppInfoUtil.getVersionCode(activity);
    }

    public int getDeviceType() {
        return DeviceInfoUtil.isRootOrVirtuak(activity);
    }

    public String getJymMeta() {
        return AppClientInfo.getEncryptClientInfo();
    }

    public String getRunTimeValue(String key) {
        return RunTime.Companion.get().getData(key);
    }

    public String getFastLoginData() {
        return "";
    }

    /**
     * Checks notifications for the whole app, not for a single channel.
     */
    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /**
     * Asks the system settings for this app's notification page, naming the app by its package.
     */
    public void openNotificationSettingPage() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    public boolean isAppInstalled(String packageName) {
        return Utility.isAppInstalled(activity, packageName);
    }

    /**
     * Gives the same answer as isAppInstalled.
     */
    public boolean isInstall(String packageName) {
        return isAppInstalled(packageName);
    }

    /** json {"pkgName": ...}: whether that game is installed. */
    public boolean checkGameInstallInfo(String json) {
        // A missing pkgName key passes an empty name to isAppInstalled, and text that is not JSON
        // gives false without checking anything.
        try {
            return isAppInstalled(new JSONObject(json).optString("pkgName"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the app; data, when given, is the uri it is opened with. */
    public boolean startApp(String packageName, String data) {
        // Null when the package is not installed or has no launcher entry, and then nothing is
        // started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Without data the app opens at its default launch screen; with data the parsed uri is set
        // on the launch intent.
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        activity.startActivity(intent);
        return true;
    }

    // ---- navigation

    public void openUrl(String url) {
        // Utility.openUrl chooses how the url is shown, whereas openWeb below always opens it in
        // DetailActivity.
        Utility.openUrl(activity, url);
    }

    public void openWeb(String url) {
        DetailActivity.startActivity(activity, url);
    }

    public void openWindow(int openType, int pageType, String url, String title, String extra) {
        Utility.openWindow(activity, openType, pageType, url);
    }

    /** Lets the system open the link (a download in the browser). */
    public void downloadLink(String url) {
        // ACTION_VIEW hands the uri to another app that handles it, so the file is fetched outside
        // this app.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void finishActivity() {
        activity.finish();
    }

    /**
     * Steps back through the web view's history first; only when there is no history, or no view,
     * is the activity closed.
     */
    public void goBack() {
        if (browserView != null && browserView.canGoBack()) {
            browserView.goBack();
        } else {
            activity.finish();
        }
    }

    public void reloadWeb() {
        if (browserView != null) {
            browserView.reload();
        }
    }

    /**
     * A BaseActivity host reloads in its own way; any other host only reloads the current page in
     * the web view.
     */
    public void reloadUrl() {
        if (page() != null) {
            page().reloadUrl();
        } else {
            reloadWeb();
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** info is {"spm": ..., "args": {...}}; the hosting page hears of it if it listens. */
    public void pageLoadComplete(String info) {
        // Every call is logged, including calls from hosts that do not listen.
        LogUtil.d(TAG, "pageLoadComplete " + info);
        if (activity instanceof PageLoadListener) {
            // When info is not JSON, the catch passes the raw text as the spm with no args.
            try {
                JSONObject json = new JSONObject(info);
                JSONObject args = json.optJSONObject("args");
                // Gson turns args into a map with numbers as Double; e.g.
                // {"spm":"a.b","args":{"n":1}} gives spm "a.b" and {n=1.0}, and a missing args
                // gives a null map.
                Map<String, Object> argMap = args == null ? null
                        : new Gson().<Map<String, Object>>fromJson(args.toString(), new TypeToken<Map<String, Object>>() {
                        }.getType());
                ((PageLoadListener) activity).pageLoadComplete(json.optString("spm"), argMap);
            } catch (Exception e) {
                ((PageLoadListener) activity).pageLoadComplete(info, null);
            }
        }
    }

    public void toast(String msg, boolean isShort) {
        Toast.makeText(activity, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    // ---- page chrome

    public void setNativTitle(String title) {
        // Forwards to setNativeTitle.
        setNativeTitle(title);
    }

    public void setNativeTitle(String title) {
        // A host that is not a BaseActivity gets the text as its activity title instead.
        if (page() != null) {
            page().setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    public void showActionBar(String title, String showBack, String showIcon, String moreItemObject) {
        if (page() != null) {
            // The back button is hidden only for the exact text "false"; null, "" or "FALSE" all
            // show it.
            page().showActionBar(title, !"false".equals(showBack));
        }
    }

    public void hideActionBar(boolean fullScreen) {
        if (page() != null) {
            page().hideActionBar(fullScreen);
        }
    }

    public void showActionBarMore(boolean show, String text, String color) {
        if (page() != null) {
            page().setActionBarMore(show);
        }
    }

    public void showSearchBar(String index, String showBack) {
        if (page() != null) {
            page().showSearchBar();
        }
    }

    public void showSearchBarNew(String url, String showBack) {
        // Same as showSearchBar, with url passed in place of index.
        showSearchBar(url, showBack);
    }

    public void setActivityTranslate(boolean translate) {
        if (page() != null) {
            page().setActivityTranslate(translate);
        }
    }

    public void clearTranslate() {
        // Same as setActivityTranslate(false).
        setActivityTranslate(false);
    }

    public void setStatusBarColor(int color) {
        if (page() != null) {
            page().setStatusBarColor(color);
        }
    }

    public void setStatusBarStyle(int color, boolean darkFont) {
        if (page() != null) {
            page().setStatusBarStyle(color, darkFont);
        }
    }

    public void setPullToRefresh(boolean pull) {
        // Stored before forwarding, so isPullToRefresh reports the last request whatever the host
        // is.
        pullToRefresh = pull;
        if (page() != null) {
            page().setPullToRefresh(pull);
        }
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void interceptBack(boolean intercept, String callbackMethod) {
        if (page() != null) {
            page().interceptBack(intercept, callbackMethod);
        }
    }

    public void setWhetherCanCallback(boolean canCallback, String methodName) {
        if (page() != null) {
            page().setWhetherCanCallback(canCallback, methodName);
        }
    }

    public void whetherCanCallbackHiddenChanged(boolean canCallback) {
        canCallbackHiddenChanged = canCallback;
    }

    public void collectEntranceHiddenChanged(boolean hidden) {
        collectEntranceHidden = hidden;
    }

    public void setSharedInfo(String url, String content) {
        shareUrl = url;
        shareContent = content;
    }

    // ---- scripts and results

    /** Calls the page's function with the request's state code, its params and the answer. */
    public void evaluateJs(String function, int stateCode, String jsonString, String data) {
        // With no web view or no function name there is nothing to call, so the answer is dropped.
        if (browserView == null || TextUtils.isEmpty(function)) {
            return;
        }
        // Both strings are quoted as JSON string literals, so quotes or newlines in them cannot
        // break the script, while the state code goes in bare; e.g. function cb, code 200, params
        // {"a":1} and data ok give javascript:cb(200,"{\"a\":1}","ok").
        final String script = "javascript:" + function + "(" + stateCode + "," + JSONObject.quote(jsonString)
                + "," + JSONObject.quote(data) + ")";
        // post runs the script on the view's UI thread, so this method may be called from another
        // thread; the script's return value is not read.
        browserView.post(() -> browserView.evaluateJavascript(script, null));
    }

    public void httpPostCallback(String function, int stateCode, String jsonString, String data) {
        // Same as evaluateJs.
        evaluateJs(function, stateCode, jsonString, data);
    }

    // ---- pictures

    public String getPics(String params) {
        // Asks for one picture, compressed.
        return getPics(params, 1, true);
    }

    /** Picking pictures needs the picture picker of a host page; the page gets none here. */
    public String getPics(String params, int count, boolean compress) {
        // The empty JSON array keeps the answer readable as a list by the page.
        unsupported("getPics");
        return "[]";
    }

    public void preloadImages(String imageUrls) {
        // Preloads each url in the JSON list; unreadable input preloads nothing.
        for (String url : parseUrls(imageUrls)) {
            ImageLoader.preloadImage(activity, url);
        }
    }

    public String getPictureJson(String imageUrls, int originWidth, boolean showBig, String desc, String currentUrl) {
        List<String> urls = parseUrls(imageUrls);
        // Writes the parsed urls back as JSON, so unreadable input gives "[]".
        return new Gson().toJson(urls);
    }

    /** Shows the pictures (a json list of urls) from the given position. */
    public String previewPhotos(String imageJson, int position, boolean canDownload, String nextMethod, String currentUrl) {
        // The picture service may be absent, so it is checked before use.
        IPictureService pictures = Axis.getService(IPictureService.class);
        // Copied into an ArrayList, the type showPic is given.
        ArrayList<String> urls = new ArrayList<>(parseUrls(imageJson));
        // With no service or no urls nothing is shown; the page gets "" either way.
        if (pictures != null && !urls.isEmpty()) {
            pictures.showPic(urls, position, null, canDownload, false, null, null);
        }
        return "";
    }

    /**
     * Never returns null: Gson's null result and any parse error (e.g. for "{" or an object
     * instead of a list) both become a new empty list, while ["a","b"] gives a and b.
     */
    private static List<String> parseUrls(String json) {
        try {
            List<String> urls = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            return urls != null ? urls : new ArrayList<String>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    // ---- features of other services

    public void startupIM(String orderNo, String userId) {
        // The overloads take each argument count a page may pass, and all of them log the same
        // name.
        unsupported("startupIM");
    }

    public void startupIM(String orderNo, String userId, String url) {
        unsupported("startupIM");
    }

    public void startupIM(String orderNo, String userId, String url, String message) {
        unsupported("startupIM");
    }

    public void startupIM(String orderNo, String userId, String url, String message, int dialogType) {
        unsupported("startupIM");
    }

    public void showIMHistory(String orderNo, String userId) {
        unsupported("showIMHistory");
    }

    public void showIMHistory(String orderNo, String userId, int dialogType) {
        unsupported("showIMHistory");
    }

    public void browserIMMsg(int msgType) {
        unsupported("browserIMMsg");
    }

    public void buyerNotifySellerOnline(String message) {
        unsupported("buyerNotifySellerOnline");
    }

    public void aliPayAuth() {
        unsupported("aliPayAuth");
    }

    public void bindByWx() {
        unsupported("bindByWx");
    }

    public void bindTaobao(String params, String callback) {
        unsupported("bindTaobao");
    }

    public void subscribeOneTimeWXMsg(String params) {
        unsupported("subscribeOneTimeWXMsg");
    }

    public void startZhimaAuth(String params, String orderInfo) {
        unsupported("startZhimaAuth");
    }

    public void startVerifyAccountActivity(String json) {
        unsupported("startVerifyAccountActivity");
    }

    public void toVerifyAccountPage(String params) {
        unsupported("toVerifyAccountPage");
    }

    public void webLoginOrRegSucc(int type, String content) {
        unsupported("webLoginOrRegSucc");
    }

    public void fastLoginGame(String params) {
        unsupported("fastLoginGame");
    }

    public void fastLoginGameWithOrder(String params) {
        unsupported("fastLoginGameWithOrder");
    }

    public void startGame(String id, String gameId) {
        unsupported("startGame");
    }

    public void startYanhao(String params) {
        unsupported("startYanhao");
    }

    public void startZuhaoApp(String params, String url) {
        unsupported("startZuhaoApp");
    }

    public void toExecScriptPage(String a1, String a2, String a3, String a4, boolean flag) {
        unsupported("toExecScriptPage");
    }

    public void toExecScriptPageSilent(String a1, String a2) {
        unsupported("toExecScriptPageSilent");
    }

    public void toTorteMexAuthorSettings() {
        unsupported("toTorteMexAuthorSettings");
    }

    public void showYanHaoBuyerTipsLayer() {
        unsupported("showYanHaoBuyerTipsLayer");
    }

    public void showYanHaoSellerTipsLayer() {
        unsupported("showYanHaoSellerTipsLayer");
    }

    public void checkEnv(String json) {
        unsupported("checkEnv");
    }
}
