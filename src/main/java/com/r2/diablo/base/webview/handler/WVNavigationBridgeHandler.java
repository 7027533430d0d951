/*
 * Exposes page-navigation and window controls to web content under the "navigation" handler name,
 * with the accepted method names registered through the Builder in the constructor. handleAsync
 * forwards nine of those names, together with the caller's Callback, to the bridge-set handler
 * taken from the DiablobaseWebView singleton, and passes any other name to the base class.
 * handleSync either reads state straight from the IWVBridgeSource or posts UI work to
 * MainThreadExecutor. It answers with the strings "true" or "false", or with null when no branch
 * matches the name.
 */
package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

/**
 * 导航
 */

public class WVNavigationBridgeHandler extends BaseBridgeHandler {
    public static final String HANDLER_NAME = "navigation";

    public WVNavigationBridgeHandler() {
        // Some names, such as "openWindow", have branches in both handleAsync and handleSync.
        // Others, such as "goBack" or "setTitle", are matched only in handleSync.
        super(new Builder()
                .setHandleName(HANDLER_NAME)
                .addMethod("closeWindow")
                .addMethod("openThirdApp")
                .addMethod("upgradeApp")
                .addMethod("closeWindow")
                .addMethod("isPageForeground")
                .addMethod("openWindow")
                .addMethod("onPageLoadComplete")
                .addMethod("goBack")
                .addMethod("clearTranslate")
                .addMethod("setActivityTranslate")
                .addMethod("isPullToRefresh")
                .addMethod("getStatusBarHeight")
                .addMethod("previewPhotos")
                .addMethod("selectPhotos")
                .addMethod("setPullToRefresh")
                .addMethod("hideActionBar")
                .addMethod("showActionBar")
                .addMethod("setTitle")
                .addMethod("reload")
                .addMethod("isThirdAppInstalled")
                .addMethod("copyToClipboard")
                .addMethod("toggleKeyboard")
                .addMethod("setBackIntercept")
                .addMethod("selectPhotosAndUpload")
                .setInnerObserver(true));
    }

    /**
     * 委托给业务方处理
     */
    @Override
    public void handleAsync(@NonNull final IWVBridgeSource source, String method, JSONObject data, final Callback callback) {
        // Logging comes before dispatch, so each async call is recorded with its raw payload even
        // when it falls through to the base class.
        Logger.log("DiabloWVApi=>handleAsync," + method + "," + data);
        if ("openWindow".equals(method)) {
            // The caller's callback is passed through unchanged, so the bridge-set handler decides
            // when the page is answered and with what result.
            DiablobaseWebView.getInstance().getBridgeSetHandler().openWindow(source, data, callback);
        } else if ("selectPhotos".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().selectPhotos(source, data, callback);
        } else if ("selectPhotosAndUpload".equals(method)) {
            // The page-facing name differs from the delegate method here: "selectPhotosAndUpload"
            // goes to selectPhotosUpload, just as "isThirdAppInstalled" goes to isAppInstalled
            // below.
            DiablobaseWebView.getInstance().getBridgeSetHandler().selectPhotosUpload(source, data, callback);
        } else if ("previewPhotos".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().previewPhoto(source, data, callback);
        } else if ("openThirdApp".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().openThirdApp(source, data, callback);
        } else if ("isThirdAppInstalled".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().isAppInstalled(source, data, callback);
        } else if ("toggleKeyboard".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().toggleKeyboard(source, data, callback);
        } else if ("copyToClipboard".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().copyToClipboard(source, data, callback);
        } else if ("upgradeApp".equals(method)) {
            DiablobaseWebView.getInstance().getBridgeSetHandler().upgradeApp(source, data, callback);
        } else {
            // Names with no branch in this chain, such as "goBack", are left to the base class.
            super.handleAsync(source, method, data, callback);
        }
    }

    @Override
    public String handleSync(@NonNull final IWVBridgeSource source, final String method, final JSONObject data) {
        Logger.log("DiabloWVApi=>" + method + "," + data);
        if ("openWindow".equals(method)) {
            // The callback given to openWindow only logs the success flag, so the outcome never
            // reaches the page. "true" is returned as soon as openWindow returns, whatever the
            // callback later reports.
            DiablobaseWebView.getInstance().getBridgeSetHandler().openWindow(source, data, new Callback() {
                @Override
                public void onHandlerCallback(boolean success, String dataJson, Object extra) {
                    Logger.log("DiabloWVApi=>" + method + "," + success);
                }
            });
            return "true";
        }
        if ("onPageLoadComplete".equals(method)) {
            // This and the following UI actions are posted to MainThreadExecutor rather than run
            // inline. Each returns "true" once its Runnable is posted, so the reply confirms the
            // request, not that the action took effect.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.onPageLoadComplete(null);
                }
            });
            return "true";
        }

        if ("closeWindow".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    closeWindow(source);
                }
            });
            return "true";
        }

        if ("isPageForeground".equals(method)) {
            // This query is answered inline from the source and needs no payload.
            return source.isForeground() ? "true" : "false";

        }

        if ("showActionBar".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.showActionBar();
                }
            });
            return "true";
        }

        if ("hideActionBar".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.hiddenActionBar();
                }
            });
            return "true";
        }

        if ("reload".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.reload();
                }
            });
            return "true";
        }

        if ("setTitle".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs inside the Runnable on the captured data. A missing
                    // "title" key leaves the title untouched, but the call has already returned
                    // "true".
                    if (data != null && data.containsKey("title")) {
                        source.setTitle(data.getString("title"));
                    }
                }
            });
            return "true";
        }

        if ("goBack".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.goBack();
                }
            });
            return "true";
        }

        if ("getStatusBarHeight".equals(method)) {
            // The int from the source is turned into its decimal string, so a height of 72 is
            // returned as "72".
            return String.valueOf(source.getStatusBarHeight());
        }

        if ("isPullToRefresh".equals(method)) {
            return String.valueOf(source.isPullToRefresh());
        }

        if ("clearTranslate".equals(method)) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    source.clearTranslate();
                }
            });
            return "true";
        }

        if ("setPullToRefresh".equals(method)) {
            if (data != null) {
                // Unlike the posted actions, this runs inline. fastjson's getBooleanValue yields
                // false for an absent key, so a payload of {} turns pull-to-refresh off and
                // returns "true"; only a null payload returns "false".
                source.setPullToRefresh(data.getBooleanValue("isPullToRefresh"));
                return "true";
            } else {
                return "false";
            }
        }

        if ("setBackIntercept".equals(method)) {
            if (data != null) {
                // Same pattern as setPullToRefresh: a payload without "isBackIntercept" calls
                // interceptBack(false) and still returns "true".
                source.interceptBack(data.getBooleanValue("isBackIntercept"));
                return "true";
            } else {
                return "false";
            }
        }

        if ("setActivityTranslate".equals(method)) {
            if (data != null) {
                // This is the only sync branch whose reply comes from the bridge-set handler's own
                // boolean result rather than a fixed "true".
                return DiablobaseWebView.getInstance().getBridgeSetHandler().setActivityTranslate(source, data) ? "true" : "false";
            } else {
                return "false";
            }
        }

        // Null is returned for every name without a sync branch, including names handled only in
        // handleAsync, such as "selectPhotos".
        return null;
    }

    /**
     * This is reached from the posted "closeWindow" branch. Because the method is public and
     * non-final, a subclass can override it to change how the window is closed.
     */
    public void closeWindow(@NonNull IWVBridgeSource source) {
        source.close();
    }
}
