/*
 * Bridges script in a WebView page to native app behavior: each @JavascriptInterface method can be
 * called from page script, logs its arguments, then hands off to the JsToJava delegate or, through
 * execute, to a BridgeHandler looked up by function name in the IBrowserService handler cache. All
 * methods share two objects: mContext is the UI host, and jsToJava carries out page, navigation,
 * IM, picture and app actions. The two httpPost paths parse a JSON string into a parameter map,
 * post it to the app-domain prefix plus the given path, and report the outcome with toasts, error
 * uploads and tech logs; the four-argument form also calls a named JS function back. Some methods
 * answer synchronously, such as install checks, status bar height or cached client data.
 */
package com.gallafen.mall.browser.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gallafen.arch.core.axis.Axis;
import com.gallafen.arch.utils.device.RunTime;
import com.gallafen.browser.api.BridgeHandler;
import com.gallafen.browser.api.BridgeResult;
import com.gallafen.browser.api.HybridResult;
import com.gallafen.browser.api.IBrowserService;
import com.gallafen.browser.api.IHybridContainer;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.log.NativeErrorLogUtil;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.uploadpics.activity.ListAlbumActivity;
import com.gallafen.mall.uploadpics.activity.SelectPictureActivity;
import com.r2.diablo.arch.library.base.log.L;
import com.r2.diablo.arch.library.base.util.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the context and delegate passed to the constructor; neither field is reassigned
 * afterwards, so every bridge call on one instance works against the same host and delegate.
 */
public class JymaoClient {

    /**
     * The HTTP callbacks and fileChooser cast this to Activity, and execute passes it as the
     * hybrid container only when it is a BaseActivity, so those paths need an Activity host to run
     * without a ClassCastException.
     */
    private Context mContext;
    /**
     * Most bridge methods are one log line followed by a single call on this delegate.
     */
    private JsToJava jsToJava;

    /**
     * Stores both arguments without null checks; a null delegate shows up only when a forwarding
     * method runs.
     */
    public JymaoClient(Context context, JsToJava jsToJava) {
        new Handler();
        this.mContext = context;
        this.jsToJava = jsToJava;
    }

    @JavascriptInterface
    @Deprecated
    public void reloadWeb() {
        jsToJava.reloadUrl();
    }

    /**
     * Page script calls bridge methods by their exact Java name, so this spelling is what callers
     * must use.
     */
    @JavascriptInterface
    @Deprecated
    public void setNativTitle(String title) {
        jsToJava.setNativTitle(title);
    }

    /**
     * @param title 新标题 ，如果为空，保持不更新
     * @param showBack  是否展示返回按钮
     * @param showIcon  右侧btn1的图标链接
     * @param moreItemObject   右侧更多按钮： [["使用帮助", 链接]]
     */
    @JavascriptInterface
    public void showActionBar(String title, String showBack, String showIcon, String moreItemObject) {
        // All four values arrive from script as strings, including showBack, and are forwarded
        // unparsed; this method does no boolean or JSON conversion.
        LogUtil.d(JymaoClient.class.getSimpleName(), "showActionBar title=" + title + " ," + "showBack=" + showBack + " ,showIcon="
                + showIcon + " ,moreItemObject=" + moreItemObject);
        jsToJava.showActionBar(title, showBack, showIcon, moreItemObject);
    }

    /**
     * @param isHide  如果true 隐藏
     */
    @JavascriptInterface
    public void hideActionBar(boolean isHide) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "hideActionBar" );
        // The flag goes straight to the delegate; setActivityTranslateAndHideActionBar makes this
        // same delegate call with false.
        jsToJava.hideActionBar(isHide);
    }

    /**
     * The two search-bar variants differ only in whether an index or a URL is forwarded alongside
     * the back-button flag.
     */
    @JavascriptInterface
    public void showSearchBar(String index, String showBack) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "showSearchBar" + " index=" + index + " ,showBack=" + showBack);
        jsToJava.showSearchBar(index, showBack);
    }

    @JavascriptInterface
    public void showSearchBarNew(String url, String showBack) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "showSearchBarNew" + " url=" + url + " ,showBack=" + showBack);
        jsToJava.showSearchBarNew(url, showBack);
    }

    /**
     * The older two-argument share setup goes to the delegate, while the one-argument overload
     * below goes through the bridge handler registered as setSharedInfo.
     */
    @JavascriptInterface
    @Deprecated
    public void setSharedInfo(String url, String content) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setSharedInfo" + " url=" + url + " ,content=" + content);
        jsToJava.setSharedInfo(url, content);
    }

    @JavascriptInterface
    public void setSharedInfo(String jsonContent) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "share jsonContent=" + jsonContent);
        // Dispatched by name through execute, so the handler receives the raw JSON and the
        // container; the returned HybridResult is discarded.
        execute("setSharedInfo", jsonContent);
    }

    @JavascriptInterface
    public void share(String jsonContent) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "share jsonContent=" + jsonContent);
        // Same execute path as setSharedInfo but selects the handler registered as share.
        execute("share", jsonContent);
    }

    /**
     * Fills title and expandJson with empty strings so the delegate receives the same five values
     * as the newest overload.
     */
    @JavascriptInterface
    @Deprecated
    public void openWindow(String openType, String pageType, String url) {
        // The call is dropped while the application reports itself not visible, so nothing is
        // opened while the app is in the background.
        if (JymApplication.getInstance().isVisible()) {
            LogUtil.d(JymaoClient.class.getSimpleName(), "openWindow" + " openType=" + openType + " ," + "url=" + url + " ,pageType=" + pageType);
            // openType and pageType come from script as text: "2" becomes 2, while "" or "2a"
            // makes Integer.parseInt throw NumberFormatException before anything is forwarded.
            jsToJava.openWindow(Integer.parseInt(openType), Integer.parseInt(pageType), url, "", "");
        }
    }

    /**
     * Same visibility gate and number parsing as the three-argument form, adding the title and an
     * empty expandJson.
     */
    @JavascriptInterface
    @Deprecated
    public void openWindow(String openType, String pageType, String url, String title) {
        if (JymApplication.getInstance().isVisible()) {
            LogUtil.d(JymaoClient.class.getSimpleName(), "openWindow" + " openType=" + openType + " ," + "url=" + url + " ,pageType=" + pageType);
            jsToJava.openWindow(Integer.parseInt(openType), Integer.parseInt(pageType), url, title, "");
        }
    }

    @JavascriptInterface
    public void openWindow(
        String openType,
        String pageType,
        String url,
        String title,
        String expandJson
    ) {
        if (JymApplication.getInstance().isVisible()) {
            LogUtil.d(JymaoClient.class.getSimpleName(), "openWindow" + " openType=" + openType + " ," + "url=" + url + " ,pageType=" + pageType + " ,expandJson=" + expandJson);
            // expandJson is passed on as a raw string; this overload adds no parsing of it.
            jsToJava.openWindow(Integer.parseInt(openType), Integer.parseInt(pageType), url, title,
                expandJson);
        }
    }

    /**
     * 浏览器内新消息数量（ 0 清空）
     */
    @JavascriptInterface
    @Deprecated
    public void browserIMMsg(int msgType) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "browserIMMsg" + " msgType=" + msgType);
        jsToJava.browserIMMsg(msgType);
    }

    /**
     * orderNo 订单号
     * userId 用户id
     * url 拍卖品url
     */
    @JavascriptInterface
    public void startupIM(long orderNo, long userId, String url, String promptMsg) {
        // Only this overload and the five-argument one check application visibility; the two- and
        // three-argument forms forward regardless.
        if (JymApplication.getInstance().isVisible()) {
            LogUtil.d(JymaoClient.class.getSimpleName(), "startup IM, orderNo:" + orderNo + " userId:"
                + userId + "--url--" + url);
            // The long ids are turned into decimal strings for the string-based delegate API, e.g.
            // orderNo 1024 becomes "1024".
            jsToJava.startupIM(String.valueOf(orderNo), String.valueOf(userId), url, promptMsg);
        }
    }

    @JavascriptInterface
    public void startupIM(String orderNo, String userId, String url, String message, int dialogType) {
        if (JymApplication.getInstance().isVisible()) {
            LogUtil.d(JymaoClient.class.getSimpleName(), "startup IM, orderNo:" + orderNo + " userId:"
                + userId + "--url--" + url + "dialogType=" + dialogType);
            // The only startupIM overload that carries a message together with a dialog type.
            jsToJava.startupIM(orderNo, userId, url, message, dialogType);
        }
    }

    @JavascriptInterface
    public void startupIM(String orderNo, String userId, String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startup IM, orderNo:" + orderNo + " userId:"
            + userId + "--url--" + url);
        // No visibility check here; the URL is forwarded with the ids as given.
        jsToJava.startupIM(orderNo, userId, url);
    }

    @JavascriptInterface
    public void startupIM(String orderNo, String userId) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startup IM, orderNo:" + orderNo + " userId:"
            + userId);
        jsToJava.startupIM(orderNo, userId);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "openUrl" + " url=" + url);
        // openUrl and openWeb both forward a single URL but reach different delegate methods.
        jsToJava.openUrl(url);
    }

    @JavascriptInterface
    public void openWeb(String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "openWeb" + " url=" + url);
        jsToJava.openWeb(url);
    }

    @JavascriptInterface
    public void webLoginOrRegSucc(int type, String content) {
        // Only the type is logged; content is forwarded but kept out of the log line.
        LogUtil.d(JymaoClient.class.getSimpleName(), "webLoginOrRegSucc" + " type=" + type);
        jsToJava.webLoginOrRegSucc(type, content);
    }

    @JavascriptInterface
    public void showIMHistory(long orderNo, long userId) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "show IM history, dailogId:" + orderNo
            + " userId:" + userId);
        // String.valueOf turns the long ids into text, e.g. 7 becomes "7".
        jsToJava.showIMHistory(String.valueOf(orderNo), String.valueOf(userId));
    }

    @JavascriptInterface
    public void showIMHistory(String orderNo, String userId, int dialogType) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "show IM history, orderNo:" + orderNo
            + " userId:" + userId + " dialogType:" + dialogType);
        // String.valueOf returns a string argument unchanged, except that a null orderNo or userId
        // becomes the text "null".
        jsToJava.showIMHistory(String.valueOf(orderNo), String.valueOf(userId), dialogType);
    }

    /**
     * encodeParam : {"onlyOne":true}
     */
    @JavascriptInterface
    public void getPics(String encodeParam) {
        // The delegate builds the JSON for the getPics handler; a null return means nothing is
        // dispatched.
        String json = jsToJava.getPics(encodeParam);
        if (json != null) {
            execute("getPics", json);
        }
    }

    @JavascriptInterface
    public void httpPost(String url, String data) {
        // This form posts without reporting back to script; the four-argument overload adds a JS
        // callback.
        doHttpPostNoCallback(url, data);
    }

    /**
     * Returns immediately: parsing and the request run in a Runnable posted to a Handler created
     * on the calling thread, and new Handler() throws there if that thread has no Looper.
     */
    public void doHttpPostNoCallback(final String url, final String data) {
        // Logged on the caller's thread before posting, so this line appears even when the posted
        // work has not started yet.
        LogUtil.d(JymaoClient.class.getSimpleName(), "httpPostNocallback" + " url=" + url + ",data=" + data);
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                LogUtil.d(JymaoClient.class.getSimpleName(), "httpPostNocallback----" + url + "----" + data);
                // Stays null when data is not a JSON object; the request is still sent, with an
                // empty parameter map.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    // 上报js传入参数的解析错误
                    LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT,
                        "js_to_java_params_error", "doHttpPostNoCallback",
                        "data params is not a jsonString  " + data, " ");
                    // Besides the generic statistic above, uploads a JS parameter error tagged
                    // native_js_do_post together with the target path and the raw data.
                    NativeErrorLogUtil.uploadJSParamsError(
                        JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post", url,
                        "数据解析失败，原始数据：" + data
                    );
                }

                // Copies each top-level key into params and keeps nested values as org.json
                // objects, e.g. {"id":5,"tags":[1]} yields id=5 and tags as a JSONArray.
                final Map<String, Object> params = new HashMap<String, Object>();
                if (jsonObject != null) {
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            // A JSONException from get reports and skips only that key; the loop
                            // carries on with the remaining keys.
                            Object obj = jsonObject.get(key);
                            params.put(key, obj);
                            LogUtil.d(JymaoClient.class.getSimpleName(), "key--" + key + "--value--" + obj);
                        } catch (JSONException e) {
                            // 上报js传入参数的解析错误
                            LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(),
                                LogClient.MODULE_DEFAULT, "js_to_java_params_error", "doHttpPostNoCallback",
                                "data params not containts key, key = " + key + " ,data=" + data, "");
                            NativeErrorLogUtil.uploadJSParamsError(
                                JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post",
                                url, "数据解析失败，原始数据：" + data
                            );
                        }
                    }
                }

                // The script path is appended to the app-domain prefix with no separator added, so
                // with prefix P and url "/trade/x" the request goes to "P/trade/x".
                final String httpAddr = DomainsUtil.getTmpHttpAddr(
                    mContext, DomainType.APP);
                final String url1 = httpAddr + url;
                // The callback is built with the Object type, so no specific response class is
                // requested; success is judged later from base.
                JymaoHttpClient.getJymHttpInstance().doPost(url1,
                    params, new JsonCallBack<Object>(new TypeToken<Object>() {}.getType()) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object object) {
                            // The toast is moved to the UI thread through runOnUiThread on the
                            // Activity cast of mContext, while the error upload that follows runs
                            // on the callback's own thread.
                            LogUtil.e(JymaoClient.class.getSimpleName(), "onFailure--" + s);
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "服务器繁忙，请稍后再试", Toast.LENGTH_LONG).show();
                                }

                            });
                            // Reads throwable.getMessage() directly, so this path expects
                            // onFailure to receive a non-null throwable.
                            NativeErrorLogUtil.uploadJSRequestError(
                                mContext, "native_js_do_post", httpAddr + url, statusCode, throwable.getMessage(), params, s
                            );
                        }

                        // onSuccess means an HTTP response arrived; whether the operation itself
                        // succeeded is decided from base's state code on the UI thread.
                        @Override
                        public void onSuccess(final int code, Header[] headers, final String s, Object o) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // stateCode falls back to 0 when base is null, and the next
                                    // check also requires a non-null base, so a missing base
                                    // always takes the failure branch.
                                    int stateCode = base == null ? 0 : base.getStateCode();
                                    // Only StateCode.SUCCESS gives the success toast; any other
                                    // code, including the 0 from a null base, uploads a request
                                    // error and shows the failure toast.
                                    if (base != null && StateCode.SUCCESS.getCode() == stateCode) {
                                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        NativeErrorLogUtil.uploadJSRequestError(
                                            mContext, "native_js_do_post", httpAddr + url, code, "", params, s
                                        );
                                        Toast.makeText(mContext, "操作失败，请联系客服进行操作", Toast.LENGTH_LONG).show();
                                        // For the not-logged-in code,
                                        // CookieUtil.saveHttpCookieStor is called with an empty
                                        // string on the shared HTTP client, after the failure
                                        // toast has been shown.
                                        if (StateCode.NO_LOGIN.getCode() == stateCode) {
                                            CookieUtil.saveHttpCookieStor(JymApplication.getInstance(),
                                                "", JymaoHttpClient.getJymHttpInstance().getHttpClient());
                                        }
                                        // The do_post_error tech log bundles the full URL, state
                                        // code, base's message or "", the login flag, the posted
                                        // params, a fixed source tag and the current ssids value.
                                        BizLogBuilder.makeTech("do_post_error")
                                            .putArg("url", url1)
                                            .putArg("code",stateCode)
                                            .putArg("message", base == null ? "" : base.getMessage())
                                            .putArg("k1",UserLoginUtil.isLogin())
                                            .putArg("k2", params)
                                            .putArg("k3", "jymao_client")
                                            .putArg("k4", SsidsUtil.getSsidsValue().getValue())
                                            .commit();
                                    }
                                }

                            });

                            // Runs right after the UI Runnable is queued, so this log can appear
                            // before the toast.
                            LogUtil.d(JymaoClient.class.getSimpleName(), "onSuccess--" + s + "---arg3=" + o);
                        }
                    }
                );
            }
        });
    }

    @JavascriptInterface
    public void httpPost(final String url, final String data, final String function, final String jsonString) {
        // Same request as the two-argument form, plus a JS function named by function that
        // receives jsonString back with the result.
        doHttpPostWithCallback(url, data, function, jsonString);
    }

    /**
     * Parameter parsing mirrors doHttpPostNoCallback, with the same empty-map fallback, but the
     * uploaded JS errors are tagged native_js_do_post_with_callback.
     */
    public void doHttpPostWithCallback(final String url, final String data, final String function, final String jsonString) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "httpPostNocallback" + " url=" + url + ",data=" + data + ",function=" + function + ",jsonString=" + jsonString);
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // url1 is built from the same prefix and path as url2 below and is used only in
                // the do_post_error tech log.
                String tmpAddress = DomainsUtil.getTmpHttpAddr(mContext, DomainType.APP);
                final String url1 = tmpAddress + url;
                LogUtil.d(JymaoClient.class.getSimpleName(), "httpPostNocallback----" + url + "----" + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    // 上报js传入参数的解析错误
                    LogClient.uploadStatistics(
                        JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT, "js_to_java_params_error",
                        "doHttpPostNoCallback", "data params is not a jsonString  " + data, " "
                    );
                    NativeErrorLogUtil.uploadJSParamsError(
                        JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post_with_callback",
                        url, "数据解析失败，原始数据：" + data
                    );
                }

                final Map<String, Object> params = new HashMap<String, Object>();
                if (jsonObject != null) {
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            Object obj = jsonObject.get(key);
                            params.put(key, obj);
                            LogUtil.d(JymaoClient.class.getSimpleName(), "key--" + key + "--value--" + obj);
                        } catch (JSONException e) {
                            // 上报js传入参数的解析错误
                            LogClient.uploadStatistics(
                                JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT,
                                "js_to_java_params_error", "doHttpPostWithCallback",
                                "data params not containts key, key = " + key + " ,data=" + data, " "
                            );
                            NativeErrorLogUtil.uploadJSParamsError(
                                JymaoHttpClient.getJymHttpInstance().getApplication(),
                                "native_js_do_post_with_callback", url,
                                "数据解析失败，原始数据：" + data
                            );
                        }
                    }
                }

                // The prefix is looked up a second time; url2 is the address actually posted to.
                final String httpAddr = DomainsUtil.getTmpHttpAddr(mContext, DomainType.APP);
                final String url2 = httpAddr + url;
                JymaoHttpClient.getJymHttpInstance().doPost(url2,
                    params, new JsonCallBack<Object>(new TypeToken<Object>() {}.getType()) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s, Object object) {
                            LogUtil.e(JymaoClient.class.getSimpleName(), "onFailure--" + s);
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "服务器繁忙，请稍后再试", Toast.LENGTH_LONG).show();
                                }

                            });
                            // This path does not call jsToJava.evaluateJs, so the page's callback
                            // function runs only when a response reaches onSuccess.
                            NativeErrorLogUtil.uploadJSRequestError(
                                mContext, "native_js_do_post_with_callback", httpAddr + url, statusCode,
                                throwable.getMessage(), params, s
                            );
                        }

                        @Override
                        public void onSuccess(final int code, Header[] headers, final String s, Object o) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Defaults to 0 so that the JS callback still gets a number
                                    // when base is null.
                                    int stateCode = 0;
                                    if (base != null) {
                                        stateCode = base.getStateCode();
                                    }
                                    if (base != null && StateCode.SUCCESS.getCode() == stateCode) {
                                        Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        NativeErrorLogUtil.uploadJSRequestError(
                                            mContext, "native_js_do_post_with_callback",
                                            httpAddr + url, code, "", params, s
                                        );
                                        Toast.makeText(mContext, "操作失败，请联系客服进行操作", Toast.LENGTH_LONG).show();
                                        if (StateCode.NO_LOGIN.getCode() == stateCode) {
                                            CookieUtil.saveHttpCookieStor(JymApplication.getInstance(),
                                                "", JymaoHttpClient.getJymHttpInstance().getHttpClient());
                                        }
                                        BizLogBuilder.makeTech("do_post_error")
                                            .putArg("url", url1)
                                            .putArg("code", stateCode)
                                            .putArg("message", base == null ? "" : base.getMessage())
                                            .putArg("k1", UserLoginUtil.isLogin())
                                            .putArg("k2", params)
                                            .putArg("k3", "jymao_client")
                                            .putArg("k4", SsidsUtil.getSsidsValue().getValue())
                                            .commit();
                                    }

                                    // Called in both branches, after the toast and logging: the
                                    // function receives the state code, the untouched jsonString
                                    // and base's data, so a null base gives (0, jsonString, "").
                                    jsToJava.evaluateJs(function, stateCode, jsonString,
                                        base == null ? "" : base.getData());
                                }

                            });

                            LogUtil.d(JymaoClient.class.getSimpleName(), "onSuccess--" + s + "---arg3=" + o);
                        }
                    }
                );
            }
        });
    }

    /**
     * 选择图片
     */
    @JavascriptInterface
    public void fileChooser(final String limit) {
        // Asks for READ_EXTERNAL_STORAGE through PermissionUtil with explanation texts; everything
        // after that happens in the result callback.
        PermissionUtil.requestPermission(mContext, true, false, false, "", "需要获取你的文件读取权限",
            "开启后可在发布商品、意见反馈等场景中使用拍照上传功能", (res, requestPermission) -> {
                // A denied request ends here, with no dialog and no reply to the page.
                if (!res) {
                    return;
                }
                DialogInterface.OnClickListener confirmListener =
                        (dialog, which) -> {
                            // dismiss can throw IllegalArgumentException when the dialog's window
                            // is no longer attached; it is only logged, so the album still opens.
                            try {
                                dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                LogUtil.e(e);
                            }
                            // Album selection starts at ListAlbumActivity; the limit is then
                            // stored in a static field of SelectPictureActivity, so one value is
                            // shared by every picker launch until it is changed again.
                            Intent intent = new Intent(mContext, ListAlbumActivity.class);
                            mContext.startActivity(intent);
                            try {
                                // limit arrives as text: "9" sets the maximum to 9, while "" or
                                // "nine" throws NumberFormatException, which is logged and leaves
                                // the previous static value in place.
                                SelectPictureActivity.MAX_UPLOADPIC = Integer.parseInt(limit);
                            } catch (NumberFormatException e) {
                                LogUtil.e(e);
                            }
                        };
                // Cancel only dismisses the dialog, with the same IllegalArgumentException guard.
                DialogInterface.OnClickListener cancleListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    LogUtil.e(e);
                                }
                            }
                        };
                // The cast requires mContext to be an Activity; the dialog offers the album entry
                // and a cancel button wired to the two listeners.
                DialogUtil.showPopDialog(
                        (Activity) mContext, "相册图片", "取消", confirmListener, cancleListener);
            }, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // Logged right after the permission request is made, whatever its outcome.
        LogUtil.d(JymaoClient.class.getSimpleName(), "limit--" + limit);
    }

    /**
     * encodeParam : {"onlyOne":true, "needDelete": true}
     */
    @JavascriptInterface
    public void getPics(String encodeParam, int iconWidth) {
        LogUtil.i(JymaoClient.class.getSimpleName(), "getPics");
        // This overload always asks for original images by passing true and, like the one-argument
        // form, skips dispatch when the result is null.
        String json = jsToJava.getPics(encodeParam, iconWidth,true);
        if (json != null) {
            execute("getPics", json);
        }
    }

    /**
     * @param encodeParam        序列化参数
     * @param iconWidth          显示图片宽度
     * @param isCallBackOriginal 是否需要回调上传原图，false 则回到一起压缩图
     */
    @JavascriptInterface
    public void getPics(String encodeParam, int iconWidth, boolean isCallBackOriginal) {
        LogUtil.i(JymaoClient.class.getSimpleName(), "getPics");
        // Passes isCallBackOriginal through as given and hands the delegate's result directly to
        // the getPics handler.
        String json = jsToJava.getPics(encodeParam, iconWidth, isCallBackOriginal);
        execute("getPics", json);
    }

    @JavascriptInterface
    public void closeDialog() {
        LogUtil.i(JymaoClient.class.getSimpleName(), "closeDialog");
        jsToJava.closeDialog();
    }

    /**
     * @param orderInfo 交易参数如：appid
     */
    @JavascriptInterface
    public void payByAlipay(String orderInfo) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "PayByAlipay orderInfo=" + orderInfo);
        // The order string goes unparsed to the handler registered under this method's name;
        // nothing is returned to script.
        execute("payByAlipay", orderInfo);
    }

    /**
     * @param wxOrderInfo 订单信息
     */
    @JavascriptInterface
    public void payByWX(String wxOrderInfo) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "payByWX orderInfo=" + wxOrderInfo);
        // Same pattern as payByAlipay: the raw order string goes to the handler registered under
        // this method's name.
        execute("payByWX", wxOrderInfo);
    }

    @JavascriptInterface
    public void bindByWx() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "bindByWx");
        jsToJava.bindByWx();
    }

    /**
     *  异步方法
     */
    @JavascriptInterface
    public void subscribeOneTimeWXMsg(String keys) {
        // Returns nothing to script; the keys string is forwarded unparsed.
        LogUtil.d(JymaoClient.class.getSimpleName(), "subscribeOneTimeWXMsg json=" + keys);
        jsToJava.subscribeOneTimeWXMsg(keys);
    }

    /**
     * 注意！！！不论是什么错，没有结果就是false
     */
    @JavascriptInterface
    public boolean checkGameInstallInfo(String game) {
        // Every path ends in a boolean: devices below the version threshold report false without
        // asking the delegate, and only a true result triggers the statistic upload.
        LogUtil.d(JymaoClient.class.getSimpleName(), "js invoke checkGameInstallInfo" + game);
        boolean isChecked;
        // 如果是4.0系统的设备
        if (DeviceInfoUtil.getSystemVersion() >= 14) {
            isChecked = jsToJava.isInstall(game);
        } else {
            isChecked = false;
        }

        if (isChecked) {
            // Uploaded as FLOAT_ENTER_SHOW_START_BTN with the game and a guide tag, only when the
            // game is found installed.
            LogManager.uploadStatisticLog(
                JymApplication.getInstance().getApplicationContext(),
                StatisticsLogActionEnum.FLOAT_ENTER_SHOW_START_BTN.getDesc(), game, "guide", "");
        }

        return isChecked;
    }

    @JavascriptInterface
    public boolean isWXInstall() {
        // Checks a fixed package name against the application instance rather than mContext.
        return Utility.isPKgInstalled(JymApplication.jymApplication, "com.tencent.mm");
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "js invoke isAppInstalled: " + packageName);
        // Install check for any package name supplied by script, answered by the delegate.
        return jsToJava.isAppInstalled(packageName);
    }

    @JavascriptInterface
    public boolean startApp(String packageName, String data) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "js invoke startApp: " + packageName + ", authCode: " + data);
        // The delegate's launch result is returned to script; the data string is forwarded and
        // also logged.
        return jsToJava.startApp(packageName, data);
    }

    @JavascriptInterface
    public void downloadLink(String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "js invoke downloadLink: " + url);
        jsToJava.downloadLink(url);
    }

    @JavascriptInterface
    public void startGame(String id, String gameId) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "js invoke startGame" + gameId);
        // FLOAT_ENTER_START_GAME is uploaded after the delegate call returns, with arguments in
        // the order guide then gameId, the reverse of checkGameInstallInfo.
        jsToJava.startGame(id, gameId);
        LogManager.uploadStatisticLog(
            JymApplication.getInstance().getApplicationContext(),
            StatisticsLogActionEnum.FLOAT_ENTER_START_GAME.getDesc(), "guide", gameId, "");
    }

    @JavascriptInterface
    public void toTorteMexAuthorSettings() {
        jsToJava.toTorteMexAuthorSettings();
    }

    @JavascriptInterface
    public void route(String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "route"+url);
        // Records the URL under k1 in a weex_route tech log.
        BizLogBuilder
                .makeTech("weex_route")
                .putArg("k1", url)
                .commit();
    }

    @JavascriptInterface
    public void finishActivity() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "finishActivity");
        jsToJava.finishActivity();
    }

    @JavascriptInterface
    public void startZuhaoApp(String packageName, String activeTime) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startZuhaoApp authCode = " + packageName + " ," + "appDownloadUrl = " + activeTime);
        jsToJava.startZuhaoApp(packageName, activeTime);
    }

    @JavascriptInterface
    public void startYanhao(String appName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startYanhao authCode = " + appName);
        jsToJava.startYanhao(appName);
    }

    @JavascriptInterface
    public int getVersionCode() {
        // The delegate is asked twice, once for the log and once for the returned value.
        LogUtil.d(JymaoClient.class.getSimpleName(), "getVersionCode versionCode = " + jsToJava.getVersionCode());
        return jsToJava.getVersionCode();
    }

    @JavascriptInterface
    public void bindTaobao(String bindParam, String callback) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "bindTaobao token = " + bindParam + " url = " + callback);
        jsToJava.bindTaobao(bindParam, callback);
    }

    /**
     * setPullToRefresh and isPullToRefresh form a setter and getter pair, both forwarded to the
     * delegate.
     */
    @JavascriptInterface
    public void setPullToRefresh(boolean isPull) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setPullToRefresh isEnable = " + isPull);
        jsToJava.setPullToRefresh(isPull);
    }

    @JavascriptInterface
    public boolean isPullToRefresh() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "isPullToRefresh");
        return jsToJava.isPullToRefresh();
    }

    @JavascriptInterface
    public boolean isNotificationEnabled() {
        // As in getVersionCode, the logged value and the returned value come from two separate
        // delegate calls.
        LogUtil.d(JymaoClient.class.getSimpleName(), "isNotificationEnabled = " + jsToJava.isNotificationEnabled());
        return jsToJava.isNotificationEnabled();
    }

    @JavascriptInterface
    public void openNotificationSettingPage() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "openNotificationSettingPage");
        jsToJava.openNotificationSettingPage();
    }


    /** 审核信息
     * @param function
     * @param jsonString
     */
    @JavascriptInterface
    public void startAudit(String function, String jsonString) {
        LogUtil.d(
                JymaoClient.class.getSimpleName(), "startAudit " + function + " " + jsonString);
        // Packs the callback name and payload into one JSON object for the startAudit handler,
        // e.g. ("cb", "{}") gives function "cb" and jsonString "{}".
        Map<String, Object> data = new HashMap<>();
        data.put("function", function);
        data.put("jsonString", jsonString);
        execute("startAudit", JsonUtil.toJSONString(data));
    }

    @JavascriptInterface
    public void startAudit(String function, String certScene, String ticketId, String jsonString) {
        LogUtil.d(
                JymaoClient.class.getSimpleName(),
                "startAudit " + function + " " + certScene + " " + ticketId + " " + jsonString);
        // Same shape as the two-argument startAudit, with certScene and ticketId added, under the
        // same handler name.
        Map<String, Object> data = new HashMap<>();
        data.put("function", function);
        data.put("jsonString", jsonString);
        data.put("certScene", certScene);
        data.put("ticketId", ticketId);
        execute("startAudit", JsonUtil.toJSONString(data));
    }

    /**
     *
     * @param  key{authcode:授权码, appid, appname}
     */
    @JavascriptInterface
    public String getClientData(String key) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getClientData key = " + key);
        // Reads one entry from the RunTime singleton; the key is passed through as given.
        return RunTime.Companion.get().getData(key);
    }


    /**
     * 获取所有缓存
     */
    @JavascriptInterface
    public String getClientData() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getClientData");
        // Returns the whole RunTime store serialized as one string instead of a single value.
        return RunTime.Companion.get().getDataToString();
    }

    @JavascriptInterface
    public void buyerNotifySellerOnline(String page) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "sellerNotifyBuyerViewImage");
        jsToJava.buyerNotifySellerOnline(page);
    }

    @JavascriptInterface
    public void showYanHaoBuyerTipsLayer() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "showYanHaoBuyerTipsLayer");
        jsToJava.showYanHaoBuyerTipsLayer();
    }

    @JavascriptInterface
    public void showYanHaoSellerTipsLayer() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "showYanHaoSellerTipsLayer");
        jsToJava.showYanHaoSellerTipsLayer();
    }

    /**
     * @param list             "[{"thumb_url":"wetwet?x-oss-process=image/subdsl200,y365,f_50","url":"qwr245z"}]"
     * @param pos              0
     */
    @JavascriptInterface
    public void openVideoDetail(String list, int pos) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "openVideoDetail");
    }

    @JavascriptInterface
    public void openPublishEntrance(String json) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "openPublishEntrance json=" + json);
    }

    @JavascriptInterface
    public int setActivityTranslate(boolean enable) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setActivityTranslate");
        // Applies the translucent setting first, then returns the delegate's status bar height in
        // the same call.
        jsToJava.setActivityTranslate(enable);
        return jsToJava.getStatusBarHeight();
    }

    @JavascriptInterface
    public int setActivityTranslateAndHideActionBar(boolean enable) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setActivityTranslate");
        // Order is hideActionBar(false), then setActivityTranslate, then the height read, all on
        // the delegate.
        jsToJava.hideActionBar(false);
        jsToJava.setActivityTranslate(enable);
        return jsToJava.getStatusBarHeight();
    }

    @JavascriptInterface
    public void clearTranslate() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "clearTranslate");
        jsToJava.clearTranslate();
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        // The height is read twice, once for the log and once for the return value.
        LogUtil.d(JymaoClient.class.getSimpleName(), "getStatusBarHeight = " + jsToJava.getStatusBarHeight());
        return jsToJava.getStatusBarHeight();
    }

    @JavascriptInterface
    public void goBack() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "goBack");
        jsToJava.goBack();
    }

    @JavascriptInterface
    public void setStatusBarStyle(String color, boolean isDarkFont) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setStatusBarStyle color=" + color + " isDark=" +
            isDarkFont);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB": "#FF0000" becomes
        // 0xFFFF0000, while an unknown string throws IllegalArgumentException before the delegate
        // is called.
        jsToJava.setStatusBarStyle(Color.parseColor(color), isDarkFont);
    }

    @JavascriptInterface
    public void setStatusBarColor(String color) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setStatusBarColor color=" + color);
        // Same color parsing as setStatusBarStyle, without the font flag.
        jsToJava.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * 是否显示收藏按钮
     * @param  canCall true 显示，false不显示
     * @param methodName
     */
    @JavascriptInterface
    public void setWhetherCanCallback(boolean canCall, String methodName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "setWhetherCanCallback flag=" + canCall + " methodName= " + methodName);
        jsToJava.setWhetherCanCallback(canCall, methodName);
    }

    /**
     * 拦截系统的返回事件，方便修改web表单，前端根据 methodName判断是哪个按钮，进行提交操作
     * @param bool
     * @param methodName
     */
    @JavascriptInterface
    public void interceptBack(boolean bool, String methodName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), String.format("interceptBack:%s, %s", bool, methodName));
        // Forwards the flag and the methodName the page uses to tell its buttons apart.
        jsToJava.interceptBack(bool, methodName);
    }

    /**
     * 收藏按钮显示和隐藏状态改变
     *
     * @param isVisible
     */
    @JavascriptInterface
    public void collectEntranceHiddenChanged(boolean isVisible) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "collectEntranceHiddenChanged isShow=" + isVisible);
        jsToJava.collectEntranceHiddenChanged(isVisible);
    }

    @JavascriptInterface
    public void selectProduct(int num, String data) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "selectProduct limitCount=" + num + " json=" + data);
    }

    /**
     * 是否显示收藏按钮
     * @param canCall
     */
    @JavascriptInterface
    public void whetherCanCallbackHiddenChanged(boolean canCall) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "whetherCanCallbackHiddenChanged flag=" + canCall);
        jsToJava.whetherCanCallbackHiddenChanged(canCall);
    }

    @JavascriptInterface
    public void startLeaseGame(String token, long gameId, String gameName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startLeaseGame token = " + token + ", time = " + gameId + "， ext = " + gameName);
    }

    /**
     * @param token    授权码
     * @param gameId
     * @param gameName 游戏名
     */
    @JavascriptInterface
    public void startVerifyGame(String token, long gameId, String gameName) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startVerifyGame token = " + token + ", time = " + gameId + "， ext = " + gameName);
    }

    @JavascriptInterface
    public void startChatRoom(String roomId) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "startChatRoom url=" + roomId);
        // Writes a chat_roon tech log with roomId stored under the url key.
        BizLogBuilder
                .makeTech("chat_roon")
                .putArg("url", roomId)
                .commit();
    }

    /**
     * 判断是否有权限
     * "location"
     */
    @JavascriptInterface
    public boolean hasPermission(String permission) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "hasPermission " + permission);
        // Only "location" is mapped, to ACCESS_FINE_LOCATION; any other string, or a null
        // HybridResult, gives false.
        if ("location".equals(permission)) {
            HybridResult hybridResult = execute("hasPermission",
                android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (hybridResult != null) {
                // Expects the handler's result data to be a Boolean, which is unboxed here.
                return (boolean) hybridResult.getResultData();
            }
        }
        return false;
    }

    /**
     * 申请权限
     *
     * @param function
     * @param jsonString
     * @param permission "location"
     */
    @JavascriptInterface
    public void requestPermission(String function, String jsonString, String permission) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "requestPermission" + permission);
        // Other permission names get no reply; for location, the callback name, payload and
        // permission are bundled into JSON for the requestPermission handler.
        if ("location".equals(permission)) {
            Map<String, Object> data = new HashMap<>();
            data.put("function", function);
            data.put("jsonString", jsonString);
            data.put("permission", android.Manifest.permission.ACCESS_FINE_LOCATION);
            execute("requestPermission", JsonUtil.toJSONString(data));
        }
    }

    /**
     * 跳转人脸认证
     * @param json callback{交易账户验证}
     */
    @Deprecated
    @JavascriptInterface
    public void toVerifyAccountPage(String json) {
        jsToJava.startVerifyAccountActivity(json);
    }

    /**
     * Forwards all five script values, flag included; the silent variant below passes only id and
     * name.
     */
    @JavascriptInterface
    public void toExecScriptPage(String scriptId, String scriptName, String scriptEdition, String appName, boolean flag) {
        jsToJava.toExecScriptPage(scriptId, scriptName, scriptEdition, appName, flag);
    }

    @JavascriptInterface
    public void toExecScriptPageSilent(String scriptId, String scriptName) {
        jsToJava.toExecScriptPageSilent(scriptId, scriptName);
    }

    @JavascriptInterface
    public String getRunTimeValue(String key) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getRunTimeValue key=" + key);
        // Unlike getClientData, this value is read through the delegate rather than from RunTime
        // directly.
        return jsToJava.getRunTimeValue(key);
    }

    @JavascriptInterface
    public void toast(String msg) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "toast msg=" + msg);
        // The one-argument toast always passes false for isShort.
        jsToJava.toast(msg,false);
    }

    @JavascriptInterface
    public void toast(String msg, boolean isShort) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "toast msg=" + msg +" isShort = "+isShort);
        jsToJava.toast(msg,isShort);
    }

    @JavascriptInterface
    public int getDeviceType() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getDeviceType");
        return jsToJava.getDeviceType();
    }

    @JavascriptInterface
    public void showActionBarMore(boolean isShow, String text, String color) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "showActionBarMore " + text + " " + color);
        jsToJava.showActionBarMore(isShow, text, color);
    }

    @JavascriptInterface
    public void fastLoginGame(String selectedTypes) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "fastLoginGame " + selectedTypes);
        jsToJava.fastLoginGame(selectedTypes);
    }

    @JavascriptInterface
    public void checkEnv(String json) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "checkEnv:" + json);
        jsToJava.checkEnv(json);
    }

    @JavascriptInterface
    public void fastLoginGameWithOrder(String extra) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "fastLoginGameWithOrder:" + extra);
        jsToJava.fastLoginGameWithOrder(extra);
    }

    @JavascriptInterface
    public String getJymMeta() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getJymMeta");
        return jsToJava.getJymMeta();
    }

    @Deprecated
    @JavascriptInterface
    public String getFastLoginData() {
        LogUtil.d(JymaoClient.class.getSimpleName(), "getFastLoginData");
        return jsToJava.getFastLoginData();
    }

    /**
     * @param selectCount 选择图片的最大数量
     *
     */
    @JavascriptInterface
    public void selectPhotos(int selectCount, int widthDp) {
        LogUtil.d(JymaoClient.class.getSimpleName(), "selectPhotos maxCount=" + selectCount);
        // Builds maxSize and maxCount for the selectPhotos handler; selectPhotos(9, 120) sends
        // maxSize 120 and maxCount 9, so widthDp travels under maxSize.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("maxSize",widthDp);
        data.put("maxCount",selectCount);
        execute("selectPhotos", data.toJSONString());
    }

    /**
     *
     * @param encodeParam {onlyOne: false}
     */
    @JavascriptInterface
    public void previewPhotos(String encodeParam, int originWidth, boolean showBigImg, String showFirstLargePics) {
        LogUtil.d(JymaoClient.class.getSimpleName(),
            "previewPhotos:" + "\n" + encodeParam + "\n" + "--position:" + originWidth);
        // Passes showFirstLargePics by position and null for the current URL; previewPics reuses
        // this delegate call with its values shifted.
        String pictureJson = jsToJava.getPictureJson(encodeParam, originWidth, showBigImg, showFirstLargePics, null);
        if (pictureJson != null) {
            execute("previewPhotos", pictureJson);
        }
    }

    /**
     *
     * @param currentUrl 当前图片地址
     * @param imageUrls 图片列表
     * @param originWidth
     * @param desc
     */
    @JavascriptInterface
    public void previewPics(String currentUrl, String imageUrls, int originWidth, String desc) {
        LogUtil.d(JymaoClient.class.getSimpleName(), String.format(
            "previewPics:%s, %s, %s, %s", currentUrl, imageUrls, originWidth, desc));
        // imageUrls fills the encodeParam slot, showBigImg is fixed to false, desc fills the
        // showFirstLargePics slot and currentUrl the last one; a non-null result goes to the
        // previewPhotos handler.
        String pictureJson = jsToJava.getPictureJson(imageUrls, originWidth, false, desc, currentUrl);
        if (pictureJson != null) {
            execute("previewPhotos", pictureJson);
        }
    }

    @JavascriptInterface
    public void previewPicsWithThumbnails(String encodeParam, int wondowWidth, String desc) {
        //encodeParam{缩略图数组地址，[{url:"", thumbnailUrl:""}]},
        L.d("previewPicsWithThumbnails() called with: imageInfo = [%s], pos = [%s], desc = [%s]",
            encodeParam, wondowWidth, desc);

        // encodeParam is nested as the string value of imageInfo, so the handler receives it as
        // text inside the JSON rather than as a parsed array; wondowWidth travels as pos.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("imageInfo", encodeParam);
        data.put("pos", wondowWidth);
        data.put("desc", desc);

        execute("previewPicsWithThumbnails", data.toJSONString());
    }

    /**
     * @param imageUrls 中括号父数组和逗号
     */
    @JavascriptInterface
    public void preloadImages(String imageUrls) {
        LogUtil.d(JymaoClient.class.getSimpleName(), String.format("preloadImages:%s", imageUrls));
        jsToJava.preloadImages(imageUrls);
    }

    @JavascriptInterface
    public void aliPayAuth() {
        jsToJava.aliPayAuth();
    }

    @JavascriptInterface
    public void pageLoadComplete(String url) {
        LogUtil.d(JymaoClient.class.getSimpleName(), String.format("pageLoadComplete:%s", url));
        jsToJava.pageLoadComplete(url);
    }

    @JavascriptInterface
    public void bizLog(String json) {
        LogUtil.d(JymaoClient.class.getSimpleName(), String.format("bizLog:%s", json));
        // The JSON is handed unchanged to the bizLog handler.
        execute("bizLog", json);
    }

    /**
     * Dispatch point for handler-based calls: finds the handler in IBrowserService's cached map by
     * function name, runs it with the JSON and an optional container, and converts its
     * BridgeResult into a HybridResult holding the success flag and data.
     */
    private HybridResult execute(String function, String json) {
        // Only a BaseActivity host is passed as the container; any other context gives the handler
        // null.
        IHybridContainer container = mContext instanceof BaseActivity ? (IHybridContainer) mContext : null;
        BridgeResult result = ((BridgeHandler) Axis.Companion.getService(IBrowserService.class)
                .getCacheHandlerMap()
                .get(function))
                .execute(function, json, container);
        // A null BridgeResult becomes null, which hasPermission checks before reading the data.
        return result == null ? null : new HybridResult(result.getSuccess(), result.getData());
    }

    /**
     * 芝麻认证
     *
     * @param paramJson
     * @param orderInfo
     */
    @JavascriptInterface
    public void startZhimaAuth(String paramJson, String orderInfo) {
        L.d(String.format("%s startZhimaAuth:%s, %s", "JymaoClient", paramJson, orderInfo));
        // Both strings are forwarded unparsed to the delegate.
        jsToJava.startZhimaAuth(paramJson, orderInfo);
    }

    /**
     * A static constant, so the same name is returned without any instance.
     */
    public static String getInterfaceName() {
        return "jiaoyimaoClient";
    }
}
