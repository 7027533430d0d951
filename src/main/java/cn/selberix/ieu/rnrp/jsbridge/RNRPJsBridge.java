/*
 * Exposes named actions that H5 pages call through the WindVane bridge. execute sends each action
 * name to a private handler that parses the JSON params and then starts identity verification,
 * opens web windows, reports platform or support info, or closes the hosting web view. Most
 * handlers answer the bridge callback synchronously. Results of the verification flows arrive
 * later and are pushed to the page as WindVane events on the same web view. startRPByJS stores the
 * ticket id in currentTicketId, and closeActivityByJS later attaches it to the SUCCESS
 * notification, so that value depends on a verification having been started first.
 */
package cn.selberix.ieu.rnrp.jsbridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.r2.diablo.arch.component.navigation.Navigation;
import cn.selberix.ieu.rnrp.OnRNRPStateChangeListener;
import cn.selberix.ieu.rnrp.RNRPManager;
import cn.selberix.ieu.rnrp.RespInfo;
import cn.selberix.ieu.rnrp.gui.RNRPCustomDialogFragment;
import cn.selberix.ieu.rnrp.gui.RNRPCustomDialogFragment2;
import cn.selberix.ieu.rnrp.log.MLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.diablolog.DiabloLog;
import com.r2.diablo.base.analytics.DiablobaseAnalytics;
import com.r2.diablo.base.webview.DiabloUCWebView;
import com.r2.diablo.framework.windvane.DiabloUCWebViewDialogFragment;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

/**
 * H5与身份认证框交互桥：Java层接收H5调用的请求并响应
 */
@Keep
public class RNRPJsBridge extends WVApiPlugin {

    /**
     * Static hook checked at the top of every method here and in each anonymous listener; when
     * AndroidInstantRuntime.support reports a key as supported, the whole call goes to
     * ipc$dispatch and the local body is skipped.
     */
    public static transient IpChange $ipChange;
    public static final String TAG = "RNRPJsBridge";
    /**
     * Ticket id from the latest startRPByJS call that passed the token check; it stays empty until
     * then and is overwritten on each such call, possibly with null when params lack ticketId.
     * closeActivityByJS reads it to build its data payload.
     */
    public String currentTicketId = "";

    /**
     * Navigation page type backed by RNRPCustomDialogFragment; openWindow jumps to it with the URL
     * in a bundle.
     */
    public static final Navigation.PageType CUSTOM_BROWSER = new Navigation.PageType("RNRPcustomBrowser", "RNRPcustomBrowser",
            RNRPCustomDialogFragment.class.getName());
    /**
     * Names that isSupportByJS reports as supported; the list is matched exactly and
     * case-sensitively and is kept separately from the branches in execute.
     */
    public String[] SUPPORT_API_ARRAY = {"startRPByJS", "callbackByJS", "closeActivityByJS", "close", "openWindow", "openWindowInTab",
            "startRNByJS", "startRNRPByJS", "startOriginalRPByJS", "getPlatformInfoByJS", "startQuickRPByJS"};

    /**
     * Routes the action name to a handler by exact string match; every matched action returns true
     * even if the handler later answers callback.error, so the return value only tells whether the
     * name was recognised.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "20800771")) {
            return ((Boolean) $ipChange.ipc$dispatch("20800771", new Object[]{this, action, params, callback})).booleanValue();
        }
        MLog.d("RN-Sdk", "execute() called with: action = [" + action + "], callback = [" + callback + "]");
        // hasSync true means a passing audit is followed by syncRPInfo before the result event is
        // posted.
        if ("startRPByJS".equals(action)) {
            startRPByJS(params, callback, true);
            return true;
        } else
            //实名认证结束的回调
            if ("callbackByJS".equals(action)) {
                callbackByJS(params, callback);
                return true;
            } else if ("closeActivityByJS".equals(action)) {
                closeActivityByJS(params, callback);
                return true;
            } else if ("close".equals(action)) {
                MLog.d("RN-Sdk", "invoke close()");
                ((DiabloUCWebView) this.mWebView).getWVBridgeSource().close();
                callback.success();
                return true;
            } else if ("openWindow".equals(action)) {
                // The names cross over: "openWindow" runs openWindowNewTab, which shows a dialog
                // fragment, and "openWindowInTab" runs openWindow, which navigates to
                // CUSTOM_BROWSER.
                openWindowNewTab(params, callback);
                return true;
            } else if ("openWindowInTab".equals(action)) {
                openWindow(params, callback);
                return true;
            } else if ("startRNByJS".equals(action)) {
                startRNByJS(params, callback);
                return true;
            } else if ("startRNRPByJS".equals(action)) {
                startRNRPByJS(params, callback);
                return true;
            } else if ("startOriginalRPByJS".equals(action)) {
                // Same verification flow with hasSync false, so a passing audit is posted to the
                // page at once without the sync step.
                startRPByJS(params, callback, false);
                return true;
            } else if ("startQuickRPByJS".equals(action)) {
                startQuickRPByJS(params, callback);
                return true;
            } else if ("getPlatformInfoByJS".equals(action)) {
                getPlatformInfoByJS(params, callback);
                return true;
            } else if ("isSupportByJS".equals(action)) {
                isSupportByJS(params, callback);
                return true;
            }
        // Unrecognised names, including null, fail the callback and return false.
        callback.error();
        return false;
    }

    /**
     * Starts RPVerify with the croToken from params and answers the callback right away; the
     * verification outcome is delivered later as an onIEURPSdkEventListener event, not through
     * this callback.
     */
    private void startRPByJS(String params, final WVCallBackContext callback, final boolean hasSync) {
        if (AndroidInstantRuntime.support($ipChange, "43092778")) {
            $ipChange.ipc$dispatch("43092778", new Object[]{this, params, callback, Boolean.valueOf(hasSync)});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            final String croToken = jsonObject.getString("croToken");
            // A missing or empty croToken is still answered with callback.success, where data
            // holds a JSON string with code -1 and an error message, so the page must inspect data
            // rather than wait for error.
            if (TextUtils.isEmpty(croToken)) {
                JSONObject object = new JSONObject();
                object.put("code", -1);
                object.put("msg", "token参数为空");
                MLog.d(TAG, "JS rp code: " + object.toJSONString());
                WVResult result = new WVResult();
                result.addData("data", object.toJSONString());
                if (callback != null) {
                    callback.success(result);
                }
                return;
            }
            final String userToken = jsonObject.getString("userToken");
            final String ticketId = jsonObject.getString("ticketId");
            // Saved before verification starts, so closeActivityByJS can include it even if the
            // page closes before the result arrives.
            currentTicketId = ticketId;

            MLog.d("RN-Sdk", "invoke startRPByJS(ticketId=" + ticketId + ")");

            // userToken and ticketId are final so the sync step inside the listener can reuse them
            // after this method has returned.
            RPVerify.start(getContext(), croToken, new RPEventListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onFinish(final RPResult auditResult, final String s, final String s1) {
                    if (AndroidInstantRuntime.support($ipChange, "-241688505")) {
                        $ipChange.ipc$dispatch("-241688505", new Object[]{this, auditResult, s, s1});
                        return;
                    }
                    // Result handling is posted to the main looper, so logging, the sync start,
                    // the dialog dismissal and the event posts all run on the UI thread whatever
                    // thread called onFinish.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            // 在这里更新UI
                            if (AndroidInstantRuntime.support($ipChange, "-1516929540")) {
                                $ipChange.ipc$dispatch("-1516929540", new Object[]{this});
                                return;
                            }
                            // When auditResult is null, the two string arguments take the place of
                            // code and message here, in the analytics event and in the failure
                            // payload.
                            if (auditResult != null) {
                                MLog.d("RN-Sdk", "code:" + auditResult.code + " message:" + auditResult.message);
                            } else {
                                MLog.d("RN-Sdk", "code:" + s + " extra:" + s1);
                            }
                            // The analytics event is skipped when no "rnrp" log instance is
                            // returned.
                            DiabloLog diabloLog = DiablobaseAnalytics.getInstance().getLogInstance("rnrp");
                            if (diabloLog != null) {
                                diabloLog.event("realperson_commit_sdk_js")
                                        .put("a1", "" + RNRPManager.get().getCurrentUserId())
                                        .put("a2", "realname_person")
                                        .put("a3", auditResult != null ? auditResult.code : s)
                                        .put("a4", auditResult != null ? auditResult.message : s1)
                                        .put("a5", "js")
                                        .put("a5", Boolean.toString(hasSync))
                                        .put("result", "Y")
                                        .commit();
                            }
                            // Compared by reference with the AUDIT_PASS constant; a null
                            // auditResult falls to the else branch, which is why only this branch
                            // reads auditResult fields without a null check.
                            if (RPResult.AUDIT_PASS == auditResult) {
                                if (hasSync) {
                                    // Casts the web view's context to Activity for the sync; the
                                    // event is posted only once IInternalCallback.onDataCallback
                                    // fires.
                                    RNRPManager.get().syncRPInfo((Activity) mWebView.getContext(), ticketId, userToken, new IInternalCallback() {
                                        public static transient IpChange $ipChange;

                                        @Override
                                        public void onDataCallback(String code, String msg) {
                                            if (AndroidInstantRuntime.support($ipChange, "-1740383082")) {
                                                $ipChange.ipc$dispatch("-1740383082", new Object[]{this, code, msg});
                                                return;
                                            }
                                            // The progress dialog is dismissed on both sync
                                            // outcomes, before the page is notified.
                                            RNRPManager.get().dismissProgressDialog();
                                            JSONObject object = new JSONObject();
                                            // A sync SUCCESS keeps the audit code and message; any
                                            // other code replaces them, e.g. code "FAIL" with msg
                                            // "timeout" posts {"code":"FAIL","msg":"timeout"} even
                                            // though the audit itself passed.
                                            if (TextUtils.equals(code, "SUCCESS")) {
                                                object.put("code", auditResult.code);
                                                object.put("msg", auditResult.message);
                                            } else {
                                                object.put("code", code);
                                                object.put("msg", msg);
                                            }
                                            MLog.d(TAG, "JS2 rp code: " + object.toJSONString());
                                            WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURPSdkEventListener", object.toJSONString());
                                        }
                                    });
                                } else {
                                    JSONObject object = new JSONObject();
                                    object.put("code", auditResult.code);
                                    object.put("msg", auditResult.message);
                                    MLog.d(TAG, "JS rp code: " + object.toJSONString());
                                    WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURPSdkEventListener", object.toJSONString());
                                }
                            } else {
                                // Any non-pass or null result is posted with the audit values or
                                // the fallback strings, with no sync.
                                JSONObject object = new JSONObject();
                                object.put("code", auditResult != null ? auditResult.code : s);
                                object.put("msg", auditResult != null ? auditResult.message : s1);
                                MLog.d(TAG, "JS rp code: " + object.toJSONString());
                                WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURPSdkEventListener", object.toJSONString());
                            }
                        }
                    });
                }
            });
            // Runs as soon as RPVerify.start returns, before the user finishes, so success here
            // only means the flow was launched.
            if (callback != null) {
                callback.success();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.error();
        }
    }

    /**
     * Relays the page's final code, msg and data to RNRPManager state listeners; if anything
     * throws, listeners instead receive FAILURE with the exception message and empty data.
     */
    private void callbackByJS(String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "-2082936311")) {
            $ipChange.ipc$dispatch("-2082936311", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            String data = jsonObject.getString("data");
            MLog.d("RN-Sdk", "invoke callbackByJS(" + code + "," + msg + "," + data + ")");
            RNRPManager.get().notifyRNRPStateChange(code, msg, data);

            if (callback != null) {
                callback.success();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Listeners are notified with FAILURE even when parsing fails, so a malformed call
            // still produces a state change.
            RNRPManager.get().notifyRNRPStateChange("FAILURE", e.getMessage(), "");
            if (callback != null) callback.error();
        }
    }

    /**
     * Sends a SUCCESS notification carrying the stored ticket id, then closes the hosting web
     * view.
     */
    private void closeActivityByJS(String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "1971367619")) {
            $ipChange.ipc$dispatch("1971367619", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            String data = "";
            // With currentTicketId "T100" data becomes {"ticketId":"T100"}; if no startRPByJS call
            // has set it, data stays empty.
            if (!TextUtils.isEmpty(currentTicketId)) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("ticketId", currentTicketId);
                data = jsonObject1.toJSONString();
            }
            // 仅在SUCCESS状态时通知状态变化
            if (!TextUtils.isEmpty(code) && TextUtils.equals("SUCCESS", code)) {
                RNRPManager.get().notifyRNRPStateChange(code, msg, data);
            }
            ((DiabloUCWebView) this.mWebView).getWVBridgeSource().close();
            MLog.d("RN-Sdk", "invoke closeActivityByJS()");
        } catch (Throwable e) {
            if (callback != null) callback.error();
            return;
        }
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * Replies with bizId and croStrategy from the RNRPManager configuration and a fixed SDK
     * version, wrapped under data.
     */
    private void getPlatformInfoByJS(String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "1764444211")) {
            $ipChange.ipc$dispatch("1764444211", new Object[]{this, params, callback});
            return;
        }
        try {
            MLog.d("RN-Sdk", "invoke getPlatformInfoByJS()");
            // Uses org.json, whose put declares JSONException; that and any other failure are
            // caught below and answered with callback.error.
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("bizId", RNRPManager.get().getConfiguration().getBizId());
            object.put("croStrategy", RNRPManager.get().getConfiguration().getCroStrategy());
            object.put("ver", "1.0.5.21");
            WVResult result = new WVResult();
            result.addData("data", object);
            if (callback != null) {
                callback.success(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.error();
        }
    }

    /**
     * Answers whether apiName appears in SUPPORT_API_ARRAY, giving result as the strings "true" or
     * "false" under data.
     */
    private void isSupportByJS(String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "260967525")) {
            $ipChange.ipc$dispatch("260967525", new Object[]{this, params, callback});
            return;
        }
        try {
            MLog.d("RN-Sdk", "invoke isSupportByJS(" + params + ")");
            JSONObject jsonObject = JSON.parseObject(params);
            String apiName = jsonObject.getString("apiName");
            // An empty or missing apiName is answered with a WVResult built from the string
            // "false" rather than the data object used below, so pages see a different shape in
            // this case.
            if (TextUtils.isEmpty(apiName)) {
                WVResult result = new WVResult(Boolean.toString(false));
                if (callback != null) {
                    callback.success(result);
                }
                return;
            }
            org.json.JSONObject object = new org.json.JSONObject();
            WVResult result = new WVResult();
            // The loop does not stop at a match; later iterations simply leave the value
            // unchanged. Example: apiName "close" yields result "true", while "foo" matches
            // nothing and falls to the check below.
            for (String api_name : SUPPORT_API_ARRAY) {
                if (TextUtils.equals(api_name, apiName)) {
                    object.put("result", Boolean.toString(true));
                }
            }
            if (!object.has("result")) {
                object.put("result", Boolean.toString(false));
            }
            result.addData("data", object);
            if (callback != null) {
                callback.success(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.error();
        }
    }

    /**
     * Navigates to CUSTOM_BROWSER with the URL from params; a missing url is put into the bundle
     * as null.
     */
    private void openWindow(String params, WVCallBackContext callback) {
        if (AndroidInstantRuntime.support($ipChange, "-211802860")) {
            $ipChange.ipc$dispatch("-211802860", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String url = jsonObject.getString("url");
            Bundle bundle = new Bundle();
            bundle.putString(DiabloUCWebViewFragment.URL, url);
            MLog.d("RN-Sdk", "invoke openWindow(" + url + ")");
            // Navigation failures are caught and answered with callback.error.
            CUSTOM_BROWSER.jumpTo(bundle);
        } catch (Throwable e) {
            if (callback != null) callback.error();
            return;
        }
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * 打开弹框webview
     */
    private void openWindowNewTab(String params, WVCallBackContext callback) {
        // Adds an RNRPCustomDialogFragment2 showing the URL to the manager's current
        // FragmentActivity, falling back to openWindow when there is none.
        if (AndroidInstantRuntime.support($ipChange, "-888002369")) {
            $ipChange.ipc$dispatch("-888002369", new Object[]{this, params, callback});
            return;
        }
        try {
            // Also covers a null activity, since instanceof is false for null; openWindow then
            // answers the callback, so this method returns without answering it again.
            Activity activity = RNRPManager.get().getCurrentFragmentActivity();
            if (!(activity instanceof FragmentActivity)) {
                openWindow(params, callback);
                return;
            }
            JSONObject jsonObject = JSON.parseObject(params);
            String url = jsonObject.getString("url");
            Bundle bundle = new Bundle();
            bundle.putString(DiabloUCWebViewDialogFragment.URL, url);
            MLog.d("RN-Sdk", "invoke openWindow(" + url + ")");
            RNRPCustomDialogFragment2 fragment2 = new RNRPCustomDialogFragment2();
            fragment2.setBundleArguments(bundle);
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment2, "rnrpweb")
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            if (callback != null) callback.error();
            return;
        }
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * 轻量级极简人脸识别
     *
     * @param params   token
     */
    private void startQuickRPByJS(String params, WVCallBackContext callback) {
        // Runs the lightweight face check through RNRPManager.startQuickRPByNative with
        // params.token, answers the callback at once and posts the outcome later as
        // onIEURPSdkEventListener.
        if (AndroidInstantRuntime.support($ipChange, "1014753701")) {
            $ipChange.ipc$dispatch("1014753701", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String token = jsonObject.getString("token");
            // Same empty-token reply as startRPByJS: success with code -1 inside data.
            if (TextUtils.isEmpty(token)) {
                JSONObject object = new JSONObject();
                object.put("code", -1);
                object.put("msg", "token参数为空");
                MLog.d(TAG, "JS rp code: " + object.toJSONString());
                WVResult result = new WVResult();
                result.addData("data", object.toJSONString());
                if (callback != null) {
                    callback.success(result);
                }
                return;
            }
            MLog.d("RN-Sdk", "invoke startQuickRPByJS()");

            // Prefers the manager's current activity and falls back to the plugin context only
            // when it is an Activity; otherwise null is passed on.
            Activity activity = RNRPManager.get().getCurrentFragmentActivity();
            if (activity == null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }

            RNRPManager.startQuickRPByNative(activity, token, new OnRNRPStateChangeListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onStart() {
                    if (AndroidInstantRuntime.support($ipChange, "1918327952")) {
                        $ipChange.ipc$dispatch("1918327952", new Object[]{this});
                        return;
                    }
                    MLog.d("RN-Sdk", "onStart");
                }

                @Override
                public void onFinish(boolean state, RespInfo respInfo) {
                    if (AndroidInstantRuntime.support($ipChange, "-474275971")) {
                        $ipChange.ipc$dispatch("-474275971", new Object[]{this, Boolean.valueOf(state), respInfo});
                        return;
                    }
                    JSONObject object = new JSONObject();
                    if (respInfo != null) {
                        // Codes that are not all digits are replaced with -1, e.g. "1001" passes
                        // through as the string "1001" while "E01" becomes -1.
                        if (!TextUtils.isDigitsOnly(respInfo.getCode())) {
                            object.put("code", -1);
                        } else {
                            object.put("code", respInfo.getCode());
                        }
                        object.put("msg", respInfo.getMessage());
                    } else {
                        // Without a RespInfo the check is reported as not completed, with code -1.
                        object.put("code", -1);
                        object.put("msg", "未完成认证");
                    }
                    MLog.d(TAG, "JS rp code: " + object.toJSONString());
                    WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURPSdkEventListener", object.toJSONString());
                }
            });
            // As in startRPByJS, success here only means the check was launched.
            if (callback != null) {
                callback.success();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.error();
        }
    }

    /**
     * 打开业务, 并携带参数
     */
    private void startRNByJS(String params, WVCallBackContext callback) {
        // Starts a business flow for targetBizId and targetSid via startRNByNative and relays its
        // finish as onIEURNSdkEventListener with the state and the RespInfo JSON.
        if (AndroidInstantRuntime.support($ipChange, "409280940")) {
            $ipChange.ipc$dispatch("409280940", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String targetBizId = jsonObject.getString("targetBizId");
            String targetSid = jsonObject.getString("targetSid");
            // windowFeature and gameId are unboxed to primitives, so a missing key throws
            // NullPointerException, which is caught below and answered with callback.error.
            int windowFeature = jsonObject.getInteger("windowFeature");
            String scene = jsonObject.getString("scene");
            long gameId = jsonObject.getLong("gameId");
            MLog.d("RN-Sdk", "invoke startRNByJS(" + jsonObject.toJSONString() + ")");
            Activity activity = RNRPManager.get().getCurrentFragmentActivity();
            if (activity == null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }
            // Needs a FragmentActivity from the manager or the plugin context; anything else,
            // including null, is answered with callback.error and no flow starts.
            if (activity instanceof FragmentActivity) {
                RNRPManager.startRNByNative((FragmentActivity) activity, targetBizId, targetSid, windowFeature, scene, gameId, new OnRNRPStateChangeListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onStart() {
                        if (AndroidInstantRuntime.support($ipChange, "-859963469")) {
                            $ipChange.ipc$dispatch("-859963469", new Object[]{this});
                            return;
                        }
                    }

                    @Override
                    public void onFinish(boolean state, RespInfo respInfo) {
                        if (AndroidInstantRuntime.support($ipChange, "-2092127046")) {
                            $ipChange.ipc$dispatch("-2092127046", new Object[]{this, Boolean.valueOf(state), respInfo});
                            return;
                        }
                        JSONObject object = new JSONObject();
                        // msg carries the whole RespInfo serialised as a JSON string rather than a
                        // message field, e.g. {"state":true,"msg":"{...}"}.
                        object.put("state", state);
                        object.put("msg", respInfo.toJSONString());

                        MLog.d(TAG, "JS rn code: " + object.toJSONString());
                        WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURNSdkEventListener", object.toJSONString());
                    }
                });
            } else {
                MLog.w("RN-Sdk", "is not FrameActivity");
                if (callback != null) {
                    callback.error();
                }
                return;
            }
        } catch (Throwable e) {
            if (callback != null) callback.error();
            return;
        }
        // Reached only after the flow was started; its finish arrives later as an event.
        if (callback != null) {
            callback.success();
        }
    }

    /**
     * 打开实名认证业务, 并携带参数
     */
    private void startRNRPByJS(String params, WVCallBackContext callback) {
        // Takes the same parameters and follows the same activity rules as startRNByJS, but starts
        // the real-name verification flow and reports on onIEURNRPSdkEventListener.
        if (AndroidInstantRuntime.support($ipChange, "-533962706")) {
            $ipChange.ipc$dispatch("-533962706", new Object[]{this, params, callback});
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            String targetBizId = jsonObject.getString("targetBizId");
            String targetSid = jsonObject.getString("targetSid");
            // Same unboxing as in startRNByJS: a missing windowFeature or gameId ends in
            // callback.error.
            int windowFeature = jsonObject.getInteger("windowFeature");
            String scene = jsonObject.getString("scene");
            long gameId = jsonObject.getLong("gameId");
            MLog.d("RN-Sdk", "invoke startRNRPByJS(" + jsonObject.toJSONString() + ")");

            Activity activity = RNRPManager.get().getCurrentFragmentActivity();
            if (activity == null && getContext() instanceof Activity) {
                activity = (Activity) getContext();
            }
            // Only a FragmentActivity can host the flow; a null or plain activity is rejected
            // below.
            if (activity instanceof FragmentActivity) {
                // 拉起认证
                RNRPManager.startRNRPByNative((FragmentActivity) activity, targetBizId, targetSid, windowFeature, scene, gameId, new OnRNRPStateChangeListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onStart() {
                        if (AndroidInstantRuntime.support($ipChange, "-1365522094")) {
                            $ipChange.ipc$dispatch("-1365522094", new Object[]{this});
                        }
                    }

                    @Override
                    public void onFinish(boolean state, RespInfo respInfo) {
                        if (AndroidInstantRuntime.support($ipChange, "-121187589")) {
                            $ipChange.ipc$dispatch("-121187589", new Object[]{this, Boolean.valueOf(state), respInfo});
                            return;
                        }
                        JSONObject object = new JSONObject();
                        object.put("state", state);
                        object.put("msg", respInfo.toJSONString());

                        MLog.d(TAG, "JS rnrp code: " + object.toJSONString());
                        // Uses a different event name from startRNByJS, so pages must listen on
                        // onIEURNRPSdkEventListener to get this flow's result.
                        WVStandardEventCenter.postNotificationToJS(mWebView, "onIEURNRPSdkEventListener", object.toJSONString());
                    }
                });
            } else {
                MLog.w("RN-Sdk", "is not FrameActivity");
                if (callback != null) {
                    callback.error();
                }
                return;
            }
        } catch (Throwable e) {
            if (callback != null) callback.error();
            return;
        }
        // Reached only after startRNRPByNative was called; the verification result follows as an
        // event.
        if (callback != null) {
            callback.success();
        }
    }

}
