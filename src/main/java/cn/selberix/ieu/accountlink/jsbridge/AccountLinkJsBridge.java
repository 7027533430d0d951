/*
 * Dispatches calls from page JavaScript to native handlers by action name, with params passed as a
 * JSON string parsed by fastjson. Link results go to a callback object stored as a tag on the web
 * view's view, "close" closes the bridge source, "openWindow" opens a URL in the margin-adjusted
 * browser page, "stat" commits an analytics event and "getJSBEnv" returns one app or device value.
 * Handlers answer the page through the WVCallBackContext with success or error. An unknown action
 * gets an error and a false return, which tells the framework it was not handled.
 */
package cn.selberix.ieu.accountlink.jsbridge;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;
import com.r2.diablo.base.security.DiablobaseSecurity;
import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

import cn.selberix.ieu.accountlink.AccountLinkCallbackProxy;
import accountlink.sdk.core.callback.ViewTagKeys;

import com.r2.diablo.arch.component.navigation.Navigation;

import java.util.Map;

public class AccountLinkJsBridge extends WVApiPlugin {
    public static final String TAG = "AccountLinkJsBridge";

    /**
     * Page type whose target class is MarginDiabloUCWebViewFragment; openWindow navigates with it,
     * so opened URLs get the status-bar margin and error-title handling.
     */
    public static final Navigation.PageType CUSTOM_BROWSER = new Navigation.PageType("AccountLinkcustomBrowser", "AccountLinkcustomBrowser", MarginDiabloUCWebViewFragment.class.getName());


    /**
     * Returning true only means the action name was recognised; the handler may still have
     * reported an error through the callback.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Log.d(TAG, "execute() called with: action = [" + action + "], params = [" + params + "], callback = [" + callback + "]");
        if ("linkSuccess".equals(action)) {
            linkSuccess(params, callback);
        } else if ("linkFail".equals(action)) {
            linkFail(params, callback);
        } else if ("close".equals(action)) {  // 关闭浏览器
            // Close requires the plugin's web view to be a DiabloUCWebView, because only that type
            // exposes getWVBridgeSource().
            DiabloUCWebView diabloWebView = ((DiabloUCWebView) mWebView);
            diabloWebView.getWVBridgeSource().close();
            callback.success();
        } else if ("openWindow".equals(action)) {
            openWindow(params, callback);
        } else if ("stat".equals(action)) {
            stat(params, callback);
        } else if ("getJSBEnv".equals(action)) {
            getEnvParameter(params, callback);
        } else {
            // Unrecognised action names fall through to here, for example a misspelt
            // "linksuccess", since matching is case-sensitive.
            callback.error();
            return false;
        }

        return true;
    }

    /**
     * webview发起链接失败
     */
    private void linkFail(String params, WVCallBackContext callback) {
        try {
            // Malformed params make this throw; the catch below turns that into callback.error().
            JSONObject jsonObject = JSON.parseObject(params);
            // A missing key yields null for code or msg, and that null is passed on to onLinkFail.
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            final View view = mWebView.getView();
            if (view != null) {
                // The proxy is found only through the view tag keyed by ViewTagKeys.callback, so
                // whoever opened this page must have set that tag on this view beforehand.
                Object obj = view.getTag(ViewTagKeys.callback);
                if (obj instanceof AccountLinkCallbackProxy) {
                    AccountLinkCallbackProxy accountLinkCallbackProxy = (AccountLinkCallbackProxy) obj;
                    accountLinkCallbackProxy.onLinkFail(mWebView, code, msg);
                    if (callback != null) {
                        callback.success();
                    }
                    // Returning here skips the shared error reply below, so the page gets exactly
                    // one answer.
                    return;
                } else {
                    Log.w(TAG, "linkFail onFailure() obj is not AccountLinkCallbackProxy");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when the view is null, the tag is missing or of another type, or parsing or the
        // proxy call threw.
        if (callback != null) {
            callback.error();
        }
    }

    /**
     * webview发起链接成功
     */
    private void linkSuccess(String params, WVCallBackContext callback) {
        // Same flow as linkFail, but it reads targetUid and targetSid and reports them through
        // onLinkSuccess.
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String targetUid = jsonObject.getString("targetUid");
            String targetSid = jsonObject.getString("targetSid");
            final View view = mWebView.getView();
            if (view != null) {
                Object obj = view.getTag(ViewTagKeys.callback);
                if (obj instanceof AccountLinkCallbackProxy) {
                    AccountLinkCallbackProxy accountLinkCallbackProxy = (AccountLinkCallbackProxy) obj;
                    accountLinkCallbackProxy.onLinkSuccess(mWebView, targetUid, targetSid);
                    if (callback != null) {
                        callback.success();
                    }
                    return;
                } else {
                    Log.w(TAG, "linkSuccess onFailure() obj is not AccountLinkCallbackProxy");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.error();
        }
    }

    private void stat(String params, WVCallBackContext callback) {
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String action = jsonObject.getString("action");
            // The action key is removed so it is sent as the log action and not repeated among the
            // extra fields.
            jsonObject.remove("action");
            // The remaining fields are re-serialised and read back as a string map, for example
            // {"action":"click","page":"home"} gives action "click" and the map {page=home}.
            Map<String, String> params4Map = JSON.parseObject(jsonObject.toJSONString(),
                    new TypeReference<Map<String, String>>() {
                    });
            DiabloLog log = DiablobaseAnalytics.getInstance().getLogInstance("accountLink");
            // No event is logged when the analytics service has no "accountLink" log instance.
            if (log != null) {
                // The fixed fields are put before putAll adds the page-supplied fields.
                log.setAction(action)
                        .put("result", "Y")
                        .put("sceneId", "h5")
                        .put("module", "link-sdk")
                        .putAll(params4Map)
                        .commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The page gets an empty success whether or not parsing or logging worked.
        WVResult wvResult = new WVResult();
        callback.success(wvResult);
    }

    private void openWindow(final String params, WVCallBackContext callback) {
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            // A missing "url" key leaves uri null, and it is still put into the bundle.
            String uri = jsonObject.getString("url");
            Bundle bundle = new Bundle();
            bundle.putString(DiabloUCWebViewFragment.URL, uri);
            // Exceptions thrown by navigation land in the same catch as parse errors and produce
            // an error reply.
            CUSTOM_BROWSER.jumpTo(bundle);
        } catch (Throwable e) {
            if (callback != null) {
                callback.error();
            }
            return;
        }
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * 获取env
     */
    private void getEnvParameter(final String params, WVCallBackContext callback) {
        // Created before the try so that each key branch fills the same result under the "value"
        // field.
        WVResult wvResult = new WVResult();
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String key = jsonObject.getString("key");
            // TextUtils.equals is null-safe, so params without a "key" field reach the final else
            // instead of throwing.
            if (TextUtils.equals(key, "umidToken")) {
                wvResult.addData("value", DiablobaseSecurity.getInstance().getUmidToken());
            } else if (TextUtils.equals(key, "appKey")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getAppKey());
            } else if (TextUtils.equals(key, "uuid")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getUuid());
            } else if (TextUtils.equals(key, "channelId")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getChannelId());
            } else if (TextUtils.equals(key, "utdid")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getUtdid());
            } else if (TextUtils.equals(key, "appVer")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getAppVersion());
            } else if (TextUtils.equals(key, "appPackageName")) {
                wvResult.addData("value", DiablobaseApp.getInstance().getOptions().getApplicationPackageName());
            } else if (TextUtils.equals(key, "env")) {
                // Concatenation with an empty string turns whatever getMTopEnv returns into its
                // string form.
                wvResult.addData("value", "" + (DiablobaseApp.getInstance().getOptions().getMTopEnv()));
            } else {
                // Unknown keys still succeed, with an empty string as the value.
                wvResult.addData("value", "");
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.error();
            }
            return;
        }
        if (callback != null) {
            callback.success(wvResult);
        }
    }
}
