/*
 * Exposes native app operations to scripts in web pages through @JavascriptInterface entry points.
 * Most either forward to the JsToJava helper or pack their arguments into a string, often a
 * fastjson object, and dispatch it through invokeCachedHandler to a BridgeHandler found by name in
 * the browser service's cached handler map. Handler-backed getters turn a missing handler or null
 * data into false, 0 or an empty string. logBridgeUse records bridge_use events when the flag read
 * at construction allows it. The httpPost entry points POST a parsed JSON body to the app domain
 * and report the outcome, the callback variant through the PostWithCallback helpers.
 */
package app.jsbridge.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.gallafen.browser.api.BridgeHandler;
import com.gallafen.browser.api.IBrowserService;
import com.gallafen.browser.api.IHybridContainer;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.login.JYMCookie;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.enums.WebLoginOrRegSuccType;
import com.gallafen.mall.uploadpics.activity.ListAlbumActivity;
import com.gallafen.mall.uploadpics.activity.SelectPictureActivity;
import com.gallafen.arch.core.axis.Axis;

import app.stats.log.ApiErrorLog;
import app.common.util.DialogUtil;
import app.stats.log.LogManager;
import app.domain.DomainUtil;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.browser.api.BridgeResult;
import com.r2.diablo.arch.component.navigation.ActivityStack;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import net.jalvovia.callback.TypedHttpHandler;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持与h5页面交互
 */

public class HybridJsBridge {

    /**
     * Page host for the bridge. invokeCachedHandler passes it to handlers only when it is a
     * BaseActivity, while fileChooser and the POST result paths cast it to Activity, so those
     * paths need an Activity here.
     */
    public Context context;
    /**
     * Target of every direct-forwarding entry point; logBridgeUse also reads its webView and
     * browserView fields to tag usage events with the current page URL.
     */
    public JsToJava jsToJava;
    /**
     * When false, logBridgeUse drops all usage events. It is set once in the constructor, so a
     * later change in storage does not reach a bridge that already exists.
     */
    public boolean bridgeUseEnabled = false;
    public HybridJsBridge(Context context, JsToJava jsToJava) {
        new Handler();
        this.context = context;
        this.jsToJava = jsToJava;
        // true is passed as the fallback argument, so usage logging is on unless the stored config
        // value says otherwise.
        bridgeUseEnabled = AppContextHolder.getInstance().getKeyValueStorage().get("os_config_app_upload_bridge_use", true);
    }

    /**
     * Static accessors through which the helper Runnables and handlers in this package, and the
     * anonymous classes below, reach the bridge's context and JsToJava from a bridge reference.
     */
    public static Context getContext(HybridJsBridge bridge) {
        return bridge.context;
    }

    /**
     * PostResultRunnable uses this to hand the POST outcome back to the page through
     * httpPostCallback.
     */
    public static JsToJava getJsToJava(HybridJsBridge bridge) {
        return bridge.jsToJava;
    }

    public static String getInterfaceName() {
        return "jiaoyimaoClient";
    }

    /**
     * Typical forwarding entry point: record usage, then delegate to JsToJava. Entry points that
     * go through invokeCachedHandler make no explicit logBridgeUse call, because that method
     * records the event under the handler key.
     */
    @JavascriptInterface
    public void toTorteMexAuthorSettings() {
        logBridgeUse("toTorteMexAuthorSettings");
        jsToJava.toTorteMexAuthorSettings();
    }

    /**
     * Reuses the setStatusBarStyle handler with the raw color string, so usage is recorded as
     * setStatusBarStyle, not setStatusBarColor. The two-argument setStatusBarStyle below sends a
     * JSON object with color and isDark to the same handler, so that handler receives two
     * different shapes of input.
     */
    @JavascriptInterface
    public void setStatusBarColor(String params) {
        LogUtil.d("JymaoClient", "setStatusBarColor color=" + params);
        invokeCachedHandler("setStatusBarStyle", params);
    }

    /**
     * Answered at once from the application context by checking whether one fixed package name is
     * installed; the page's own context is not used.
     */
    @JavascriptInterface
    public boolean isWXInstall() {
        logBridgeUse("isWXInstall");
        return Utility.isAppInstalled(AppContextHolder.getInstance().getContext(), "com.tencent.mm");
    }

    @JavascriptInterface
    public void checkEnv(String json){
        LogUtil.d("JymaoClient", "checkEnv:"+json);
        logBridgeUse("checkEnv");
        jsToJava.checkEnv(json);
    }

    @JavascriptInterface
    public void route(String params) {
        LogUtil.d("JymaoClient", "route" + params);
        logBridgeUse("route");
    }

    @Deprecated
    @JavascriptInterface
    public void toVerifyAccountPage(String params) {
        logBridgeUse("toVerifyAccountPage");
        jsToJava.toVerifyAccountPage(params);
    }

    @JavascriptInterface
    public void aliPayAuth(){
        logBridgeUse("aliPayAuth");
        jsToJava.aliPayAuth();
    }


    /**
     * The order info goes to the handler unchanged as its params string, and the returned
     * BridgeResult is discarded, so this call reports nothing back to the page.
     */
    @JavascriptInterface
    public void payByWX(String params) {
        LogUtil.d("JymaoClient", "payByWX orderInfo=" + params);
        invokeCachedHandler("payByWX", params);
    }

    @JavascriptInterface
    public void payByAlipay(String params) {
        LogUtil.d("JymaoClient", "PayByAlipay orderInfo=" + params);
        invokeCachedHandler("payByAlipay", params);
    }

    /**
     * Wraps both arguments in a fastjson object under the keys listenOnBackPress and callbackName;
     * for example (true, "onBack") sends an object with listenOnBackPress true and callbackName
     * "onBack".
     */
    @JavascriptInterface
    public void setWhetherCanCallback(boolean flag, String methodName) {
        LogUtil.d("JymaoClient", "setWhetherCanCallback flag=" + flag +" methodName= "+methodName);
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("listenOnBackPress", flag);
        param.put("callbackName", methodName);
        invokeCachedHandler("setWhetherCanCallback", param.toJSONString());
    }

    /**
     * Here the usage event is recorded after the delegate call, so an exception from JsToJava
     * skips it; entry points that log first record the event either way.
     */
    @JavascriptInterface
    public void whetherCanCallbackHiddenChanged(boolean params) {
        LogUtil.d("JymaoClient", "whetherCanCallbackHiddenChanged flag=" + params);
        jsToJava.whetherCanCallbackHiddenChanged(params);
        logBridgeUse("whetherCanCallbackHiddenChanged");
    }

    @JavascriptInterface
    public void collectEntranceHiddenChanged(boolean params) {
        LogUtil.d("JymaoClient", "collectEntranceHiddenChanged isShow=" + params);
        jsToJava.collectEntranceHiddenChanged(params);
        logBridgeUse("collectEntranceHiddenChanged");
    }


    /**
     *
     * @param title 标题
     * @param leftIcon 是否显示左上icon
     * @param rightIcon 是否显示右上icon
     * @param rightArr 右上更多按钮icon
     *
     * 顶部导航的控制
     */
    @JavascriptInterface
    public void showActionBar(String title, String leftIcon, String rightIcon, String rightArr) {
        LogUtil.d("JymaoClient", "showActionBar title=" + title +
                " ,showBack=" + leftIcon + " ,showIcon=" + rightIcon +
                " ,moreItemObject=" + rightArr);
        // The JavaScript names are renamed for the handler: leftIcon becomes showBack, rightIcon
        // showIcon and rightArr moreItemObject. All four stay strings, so the handler gets text
        // such as "true", not a boolean.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("title", title);
        param.put("showBack", leftIcon);
        param.put("showIcon" ,rightIcon);
        param.put("moreItemObject", rightArr);
        invokeCachedHandler("showActionBar", param.toJSONString());
    }

    /**
     *  标题顶部隐藏
     * @param params
     */
    @JavascriptInterface
    public void hideActionBar(boolean params) {
        LogUtil.d("JymaoClient", "hideActionBar");
        // The boolean is sent as the text "true" or "false", so hideActionBar(false) still reaches
        // the handler, carrying "false".
        invokeCachedHandler("hideActionBar" ,String.valueOf(params));
    }

    @JavascriptInterface
    public void setPullToRefresh(boolean showIcon) {
        LogUtil.d("JymaoClient", "setPullToRefresh isEnable = " + showIcon);
        // The handler key differs from the bridge name: setPullToRefresh dispatches to
        // setAppPullRefresh with "true" or "false" built by string concatenation.
        invokeCachedHandler("setAppPullRefresh", showIcon + "");
    }

    @JavascriptInterface
    public boolean isPullToRefresh() {
        LogUtil.d("JymaoClient", "isPullToRefresh");
        // A missing handler gives null data and so false. Non-null data is unboxed as a Boolean,
        // so a handler that returns any other type makes the cast throw ClassCastException into
        // the page call.
        BridgeResult bridgeResult = invokeCachedHandler("isPullToRefresh" ,null);
        if(bridgeResult.getData() == null){
            return false;
        }
        return (boolean)bridgeResult.getData();
    }

    /**
     * 显示更多按钮的文案
     * @param rightBtnTxt
     * @param showRedDot
     */
    @JavascriptInterface
    public void showActionBarMore(boolean hidden,String rightBtnTxt, String showRedDot) {
        LogUtil.d("JymaoClient", "showActionBarMore " + rightBtnTxt + " " + showRedDot);
        logBridgeUse("showActionBarMore");
        jsToJava.showActionBarMore(hidden,rightBtnTxt, showRedDot);
    }

    @Deprecated
    @JavascriptInterface
    public void setNativTitle(String title) {
        logBridgeUse("setNativTitle");
        jsToJava.setNativeTitle(title);
    }

    @JavascriptInterface
    public void closeDialog() {
        logBridgeUse("closeDialog");
        LogUtil.i("JymaoClient", "closeDialog");
        jsToJava.closeDialog();
    }

    @Deprecated
    @JavascriptInterface
    public String getFastLoginData() {
        logBridgeUse("getFastLoginData");
        LogUtil.d("JymaoClient" ,"getFastLoginData");
        return jsToJava.getFastLoginData();
    }

    @JavascriptInterface
    public int getDeviceType() {
        LogUtil.d("JymaoClient", "getDeviceType");
        logBridgeUse("getDeviceType");
        return jsToJava.getDeviceType();
    }

    @JavascriptInterface
    public void bindTaobao(String tbName, String callBack) {
        LogUtil.d("JymaoClient", "bindTaobao token = " + tbName + " url = " + callBack);
        jsToJava.bindTaobao(tbName, callBack);
        logBridgeUse("bindTaobao");
    }

    @Deprecated
    @JavascriptInterface
    public void openWindow(String type, String p_type, String url) {
        logBridgeUse("openWindow");
        // Does nothing while the app is not in the foreground. Both type strings are parsed as
        // decimal integers, so "1" and "2" become 1 and 2, and a non-numeric value throws
        // NumberFormatException before JsToJava is reached. This overload passes empty strings for
        // the content and the extra JSON.
        if (ActivityStack.getInstance().isForeground()) {
            LogUtil.d("JymaoClient", "openWindow openType=" + type + " ,url=" + url +
                    " ,pageType=" + p_type);
            jsToJava.openWindow(Integer.parseInt(type),
                    Integer.parseInt(p_type), url, "" ,"");
        }
    }
    @Deprecated
    @JavascriptInterface
    public void openWindow(String type, String p_type, String url ,String content) {
        logBridgeUse("openWindow");
        // Same foreground check and parsing as the overload above, but the page's content is
        // passed through and only the extra JSON defaults to an empty string.
        if (ActivityStack.getInstance().isForeground()) {
            LogUtil.d("JymaoClient", "openWindow openType=" + type + " ,url=" + url +
                    " ,pageType=" + p_type);
            jsToJava.openWindow(Integer.parseInt(type),
                    Integer.parseInt(p_type), url, content ,"");
        }
    }
    @JavascriptInterface
    public void openWindow(String type, String p_type, String url ,String content,String extraStrJson) {
        logBridgeUse("openWindow");
        // The full form passes every argument through; the extra JSON is forwarded as an unparsed
        // string.
        if (ActivityStack.getInstance().isForeground()) {
            LogUtil.d("JymaoClient", "openWindow openType=" + type + " ,url=" + url +
                    " ,pageType=" + p_type + " ,expandJson=" + extraStrJson);
            jsToJava.openWindow(Integer.parseInt(type),
                    Integer.parseInt(p_type), url,content, extraStrJson);
        }
    }

    @JavascriptInterface
    public void fastLoginGame(String params) {
        LogUtil.d("JymaoClient", "fastLoginGame " + params);
        logBridgeUse("fastLoginGame");
        jsToJava.fastLoginGame(params);
    }

    @JavascriptInterface
    public void fastLoginGameWithOrder(String params) {
        LogUtil.d("JymaoClient", "fastLoginGameWithOrder:" + params);
        logBridgeUse("fastLoginGameWithOrder");
        jsToJava.fastLoginGameWithOrder(params);
    }

    /**
     * web页面登录注册成功，通知客户端
     */
    @JavascriptInterface
    public void webLoginOrRegSucc(int isTB, String uid) {
        logBridgeUse("webLoginOrRegSucc");
        LogUtil.d("JymaoClient", "webLoginOrRegSucc type=" + isTB);
        // Dispatches on the numeric type. The first matching code broadcasts a web-login intent
        // carrying the account type and the uid, and the second broadcasts a forgot-password
        // intent with no extras. Any other value does nothing beyond the usage event. The
        // broadcasts use the application context, not the page's context.
        if (isTB == WebLoginOrRegSuccType.TAOBAO.getCode()) {
            //淘宝
            Intent intent = new Intent("com.gallafen.intent.action.webLogin");
            intent.putExtra("accountType", LoginAccountType.TAOBAO_WEB.getCode());
            intent.putExtra("data", uid);
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);
        } else if (isTB == WebLoginOrRegSuccType.FORGETPW.getCode()) {
            //忘记密码
            Intent intent = new Intent("com.gallafen.intent.action.webForgetPW");
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);

        }
    }

    @JavascriptInterface
    public void startZhimaAuth(String param, String type) {
        Logger.debug(String.format("%s startZhimaAuth:%s, %s", "JymaoClient" , param , type));
        jsToJava.startZhimaAuth(param, type);
        logBridgeUse("startZhimaAuth");
    }

    @JavascriptInterface
    public void startZuhaoApp(String authParam, String url) {
        LogUtil.d("JymaoClient", "startZuhaoApp authCode = " + authParam + " ,appDownloadUrl = " + url);
        jsToJava.startZuhaoApp(authParam, url);
        logBridgeUse("startZuhaoApp");
    }


    @Deprecated
    @JavascriptInterface
    public void startYanhao(String param) {
        LogUtil.d("JymaoClient", "startYanhao authCode = " + param);
        jsToJava.startYanhao(param);
        logBridgeUse("startYanhao");
    }

    @JavascriptInterface
    public void openWeb(String params) {
        LogUtil.d("JymaoClient", "openWeb url=" + params);
        logBridgeUse("openWeb");
        jsToJava.openWeb(params);
    }

    @JavascriptInterface
    public void openUrl(String params) {
        logBridgeUse("openUrl");
        LogUtil.d("JymaoClient", "openUrl url=" + params);
        jsToJava.openUrl(params);
    }

    @JavascriptInterface
    public void openVideoDetail(String params, int position) {
        LogUtil.d("JymaoClient", "openVideoDetail");
        logBridgeUse("openVideoDetail");
    }

    /**
     * 帖子分享功能
     * @param params
     */
    @JavascriptInterface
    public void setSharedInfo(String params) {
        // This single-argument form goes through the setSharedInfo handler, while the deprecated
        // two-argument overload below calls JsToJava directly; the two differ only in argument
        // count.
        LogUtil.d("JymaoClient", "share jsonContent=" + params);
        invokeCachedHandler("setSharedInfo" ,params);

    }
    /**
     * 帖子分享功能
     * @param oldParam
     * @param newParam
     */
    @Deprecated
    @JavascriptInterface
    public void setSharedInfo(String oldParam,String newParam) {
        logBridgeUse("setSharedInfo");
        LogUtil.d("JymaoClient", "setSharedInfo url=" + oldParam +
                " ,content=" + newParam);
        jsToJava.setSharedInfo(oldParam, newParam);
    }

    @JavascriptInterface
    public void share(String jsonContent) {
        LogUtil.d("JymaoClient", "share jsonContent=" + jsonContent);
        invokeCachedHandler("share" ,jsonContent);
    }


    @JavascriptInterface
    public void clearTranslate() {
        LogUtil.d("JymaoClient", "clearTranslate");
        // Handlers that need no input are given null as their params string.
        invokeCachedHandler("clearTranslate" ,null);
    }
    @JavascriptInterface
    public String getJymMeta() {
        LogUtil.d("JymaoClient", "getJymMeta");
        // Returns "" when no handler is registered or the handler produced no data; otherwise the
        // data's toString, so a structured value reaches the page as its string form.
        BridgeResult bridgeResult = invokeCachedHandler("getJymMeta" ,null);
        if(bridgeResult.getData() == null){
            return "";
        }
        return bridgeResult.getData().toString();
    }
    @JavascriptInterface
    public String getRunTimeValue(String params) {
        LogUtil.d("JymaoClient", "getRunTimeValue key=" + params);
        BridgeResult bridgeResult = invokeCachedHandler("getRunTimeValue" ,params);
        if(bridgeResult.getData() == null){
            return "";
        }
        return bridgeResult.getData().toString();
    }

    @JavascriptInterface
    public void toast(String param) {
        LogUtil.d("JymaoClient", "toast msg=" + param);
        invokeCachedHandler("toast" ,param);
    }

    @JavascriptInterface
    public void toast(String param ,boolean isShort) {
        LogUtil.d("JymaoClient", "toast msg=" + param + " isShort = " + isShort);
        invokeCachedHandler("toast", param);
    }
    @JavascriptInterface
    public void goBack() {
        LogUtil.d("JymaoClient", "goBack");
        invokeCachedHandler("goBack" ,null);
    }
    /**
     * Two overloads share the getClientData handler: this one sends the key, and the no-argument
     * one sends null. Both return "" when there is no data.
     */
    @JavascriptInterface
    public String getClientData(String params) {
        LogUtil.d("JymaoClient", "getClientData key = " + params);
        BridgeResult bridgeResult = invokeCachedHandler("getClientData" ,params);
        if(bridgeResult.getData() == null){
            return "";
        }
        return bridgeResult.getData().toString();
    }

    @JavascriptInterface
    public void showYanHaoBuyerTipsLayer() {
        LogUtil.d("JymaoClient", "showYanHaoBuyerTipsLayer");
        jsToJava.showYanHaoBuyerTipsLayer();
        logBridgeUse("showYanHaoBuyerTipsLayer");
    }

    @JavascriptInterface
    public void showYanHaoSellerTipsLayer() {
        LogUtil.d("JymaoClient", "showYanHaoSellerTipsLayer");
        jsToJava.showYanHaoSellerTipsLayer();
        logBridgeUse("showYanHaoSellerTipsLayer");
    }

    @JavascriptInterface
    public void startAudit(String method, String jsonString) {
        LogUtil.d("JymaoClient", "startAudit " + method + " " + jsonString);
        // Serialises with JsonUtils rather than fastjson. The page's payload stays a string nested
        // under "jsonString", so ("face", "{\"a\":1}") becomes an object whose function is "face"
        // and whose jsonString is the escaped text "{\"a\":1}".
        HashMap<String ,String> map = new HashMap<>();
        map.put("function", method);
        map.put("jsonString", jsonString);
        invokeCachedHandler("startAudit", JsonUtils.toJson(map));
    }

    @JavascriptInterface
    public void startAudit(String method,String certScene ,String ticketId , String jsonString) {
        LogUtil.d("JymaoClient", "startAudit " + method + " "  +certScene  + " "+ ticketId
                + " " + jsonString);
        // Same handler and map as the two-argument form, with certScene and ticketId added as
        // extra string entries.
        HashMap<String ,String> map = new HashMap<>();
        map.put("function", method);
        map.put("jsonString", jsonString);
        map.put("certScene", certScene);
        map.put("ticketId", ticketId);
        invokeCachedHandler("startAudit", JsonUtils.toJson(map));
    }

    /**
     * 申请权限
     * @param permission location
     */
    @JavascriptInterface
    public void requestPermission(String funcName,String callMethod ,String permission) {
        LogUtil.d("JymaoClient", "requestPermission" + permission);
        // Only "location" is handled. It maps to ACCESS_FINE_LOCATION and reuses the startAudit
        // key layout, with funcName under "function" and callMethod under "jsonString". Any other
        // permission string returns without calling a handler or recording usage.
        if("location".equals(permission)){
            HashMap<String ,String> map = new HashMap<>();
            map.put("function", funcName);
            map.put("jsonString", callMethod);
            map.put("permission", "android.permission.ACCESS_FINE_LOCATION");
            invokeCachedHandler("requestPermission", JsonUtils.toJson(map));
        }
    }

    @JavascriptInterface
    public boolean hasPermission(String permission) {
        LogUtil.d("JymaoClient", "hasPermission " + permission);
        // Unlike the other getters, this one also checks the BridgeResult itself for null. An
        // unsupported permission, a missing handler or null data all give false.
        if("location".equals(permission)){
            BridgeResult bridgeResult = invokeCachedHandler("hasPermission", "android.permission.ACCESS_FINE_LOCATION");
            if(bridgeResult != null && bridgeResult.getData() != null){
                return (boolean) bridgeResult.getData();
            }
        }
        return false;
    }

    /**
     * 检查游戏安装信息
     * @param jsonString
     * @return
     */
    @JavascriptInterface
    public boolean checkGameInstallInfo(String jsonString){
        LogUtil.d("JymaoClient", "js invoke checkGameInstallInfo" + jsonString);
        logBridgeUse("checkGameInstallInfo");
        boolean aBoolean = false;
        // JsToJava is asked only when the reported system version is at least 14; below that the
        // answer is false and no statistic is uploaded. A true answer uploads a guide statistic
        // carrying the page's JSON.
        if(DeviceInfoUtil.getSystemVersion()>=14){
            aBoolean = jsToJava.checkGameInstallInfo(jsonString);

        }
        if(aBoolean){
            LogManager.uploadStatisticLog(AppContextHolder.getInstance().getContext() ,StatisticsLogActionEnum.FLOAT_ENTER_SHOW_START_BTN.getDesc() ,jsonString ,"guide","");
        }
        return aBoolean;
    }

    @JavascriptInterface
    public void downloadLink(String url) {
        LogUtil.d("JymaoClient", "js invoke downloadLink: " + url);
        logBridgeUse("downloadLink");
        jsToJava.downloadLink(url);
    }

    @JavascriptInterface
    public void startLeaseGame(String selectObj, long uid ,String str1){
        LogUtil.d("JymaoClient", "startLeaseGame token = " + selectObj +", time = " + uid + "， ext = " + str1);
        logBridgeUse("startLeaseGame");
    }

    @JavascriptInterface
    public void startVerifyGame(String selectObj, long uid ,String str1){
        LogUtil.d("JymaoClient", "startVerifyGame token = " + selectObj +", time = " + uid + "， ext = " + str1);
        logBridgeUse("startVerifyGame");
    }

    @JavascriptInterface
    public void startGame(String s1, String jsonString) {
        LogUtil.d("JymaoClient", "js invoke startGame" + jsonString);
        jsToJava.startGame(s1,jsonString);
        logBridgeUse("startGame");
        // The start-game statistic is uploaded after delegating, whatever JsToJava did with the
        // request.
        LogManager.uploadStatisticLog(AppContextHolder.getInstance().getContext() ,StatisticsLogActionEnum.FLOAT_ENTER_START_GAME.getDesc()  ,"guide",jsonString,"");
    }

    @JavascriptInterface
    public boolean isAppInstalled(String callMethod) {
        logBridgeUse("isAppInstalled");
        LogUtil.d("JymaoClient", "js invoke isAppInstalled: " + callMethod);
        return jsToJava.isAppInstalled(callMethod);
    }

    /**
     * 预加载图片
     * @param imgLins
     */
    @JavascriptInterface
    public void preloadImages(String imgLins) {
        LogUtil.d("JymaoClient", String.format("preloadImages:%s" , imgLins));
        invokeCachedHandler("preloadImages" ,imgLins);
    }

    /**
     *  加载页面完毕
     * @param title
     */
    @JavascriptInterface
    public void pageLoadComplete(String title) {
        LogUtil.d("JymaoClient", String.format("pageLoadComplete:%s" , title));
        jsToJava.pageLoadComplete(title);
        logBridgeUse("pageLoadComplete");
    }

    /**
     * Same pattern as setWhetherCanCallback, but with the keys intercept and callbackMethod and
     * sent to the interceptBack handler.
     */
    @JavascriptInterface
    public void interceptBack(boolean enable, String methodName) {
        LogUtil.d("JymaoClient", String.format("interceptBack:%s, %s", enable, methodName));
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("intercept", enable);
        param.put("callbackMethod", methodName);
        invokeCachedHandler("interceptBack", param.toJSONString());
    }

    @JavascriptInterface
    public void toExecScriptPage(String productId, String showId, String kfCallMethod, String referType, boolean interceptBack){
        logBridgeUse("toExecScriptPage");
        jsToJava.toExecScriptPage(productId, showId, kfCallMethod, referType, interceptBack);
    }

   @JavascriptInterface
    public void toExecScriptPageSilent(String callMethod, String msg) {
        logBridgeUse("toExecScriptPageSilent");
        jsToJava.toExecScriptPageSilent(callMethod, msg);
    }

    @JavascriptInterface
    public void openPublishEntrance(String url) {
        LogUtil.d("JymaoClient", "openPublishEntrance json=" + url);
        logBridgeUse("openPublishEntrance");
    }

    /**
     * 打开聊天室
     * @param url
     */
    @JavascriptInterface
    public void startChatRoom(String url) {
        LogUtil.d("JymaoClient", "startChatRoom url=" + url);
        logBridgeUse("startChatRoom");
    }

    @JavascriptInterface
    public void commitVerifyTask(String url ) {
        invokeCachedHandler("commitVerifyTask" ,url);
    }

    @JavascriptInterface
    public void finishActivity() {
        LogUtil.d("JymaoClient", "finishActivity");
        jsToJava.finishActivity();
        logBridgeUse("finishActivity");
    }

    @JavascriptInterface
    public void getPics(String params) {
        // A null result from JsToJava suppresses the handler call. The two-argument overload
        // behaves the same but forces compression on.
        String pics = jsToJava.getPics(params);
        if(pics !=null){
            invokeCachedHandler("getPics", pics);
        }
    }


    @JavascriptInterface
    public void getPics(String params,int count) {
        LogUtil.i("JymaoClient", "getPics");
        String pics = jsToJava.getPics(params,count,true);
        if(pics!=null){
            invokeCachedHandler("getPics", pics);
        }
    }

    @JavascriptInterface
    public void getPics(String params,int count ,boolean compress) {
        LogUtil.i("JymaoClient", "getPics");
        // Unlike the other two overloads, this one forwards JsToJava's result without a null
        // check, so the handler may receive null.
        invokeCachedHandler("getPics", jsToJava.getPics(params,count,compress));
    }

    @JavascriptInterface
    public void fileChooser(String params) {
        logBridgeUse("fileChooser");
        // Requests READ_EXTERNAL_STORAGE with a rationale title and message; when it is denied the
        // callback returns and nothing else happens. When it is granted, a dialog titled "相册图片" is
        // shown on the page's Activity with "取消" as its cancel button.
        PermissionUtil.requestPermission(context,true, false, false, "",
                "需要获取你的文件读取权限",
                "开启后可在发布商品、意见反馈等场景中使用拍照上传功能", (granted, permission) -> {
                    if (!granted) {
                        return;
                    }
                    DialogInterface.OnClickListener confirmClick = (dialog, which) -> {
                        // A failed dismiss is logged and ignored, so the album still opens.
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException e) {
                            LogUtil.e(e);
                        }
                        Intent intent = new Intent(context, ListAlbumActivity.class);
                        context.startActivity(intent);
                        // The upload limit is a static field on SelectPictureActivity shared
                        // across the app. For example, params "9" sets it to 9, while a
                        // non-numeric value leaves the previous limit unchanged.
                        try {
                            SelectPictureActivity.MAX_UPLOADPIC = Integer.parseInt(params);
                        } catch (NumberFormatException e) {
                            LogUtil.e(e);
                        }
                    };
                    // Inside the lambda, this still refers to the bridge, because lambdas do not
                    // rebind it. The cast on the next line requires context to be an Activity.
                    DismissClickListener cancelClick = new DismissClickListener(this);
                    DialogUtil.showPopDialog( (Activity) context,"相册图片" ,"取消" ,confirmClick, cancelClick);

                }, "android.permission.READ_EXTERNAL_STORAGE");
        LogUtil.d("JymaoClient", "limit--" + params);


    }

    @JavascriptInterface
    public void selectPhotos(int count ,int maxSize) {
        LogUtil.d("JymaoClient", "selectPhotos maxCount=" + count);
        // For example, selectPhotos(9, 2048) sends an object with maxSize 2048 and maxCount 9 to
        // the selectPhotos handler.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("maxSize", maxSize);
        param.put("maxCount", count);
        invokeCachedHandler("selectPhotos", param.toJSONString());
    }

    @JavascriptInterface
    public void selectProduct(int game_id ,String product) {
        LogUtil.d("JymaoClient", "selectProduct limitCount=" + game_id + " json=" + product);
        logBridgeUse("selectProduct");
    }

    @JavascriptInterface
    public void previewPhotos(String imgJson, int index ,boolean canDownload,String nextMethod) {
        LogUtil.d("JymaoClient", "previewPhotos:\n" + imgJson + "\n--position:" + index);
        // JsToJava builds the handler payload; a null result stops the call before the handler is
        // reached. The fifth argument is left null here.
        String result = jsToJava.previewPhotos(imgJson, index, canDownload, nextMethod, null);
        if(result == null){
            return;
        }
        invokeCachedHandler("previewPhotos" ,result);
    }

    @JavascriptInterface
    public void previewPics(String next_method, String imas ,int position,String type) {
        LogUtil.d("JymaoClient", String.format("previewPics:%s, %s, %s, %s", next_method,imas,position,type));
        // Maps onto the previewPhotos signature: imas is the image JSON, downloads are disabled,
        // type fills the nextMethod slot and next_method fills the last slot. The result goes to
        // the same previewPhotos handler.
        String result = jsToJava.previewPhotos(imas, position, false, type, next_method);
        if(result == null){
            return;
        }
        invokeCachedHandler("previewPhotos" ,result);
    }

    @JavascriptInterface
    public void previewPicsWithThumbnails(String image_urls ,int position,String type) {
        Logger.debug("previewPicsWithThumbnails() called with: imageInfo = [%s], pos = [%s], desc = [%s]",
                image_urls, position, type);
        // Renames the arguments for the handler as imageInfo, pos and desc; the position stays a
        // number inside the JSON.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("imageInfo", image_urls);
        param.put("pos", position);
        param.put("desc", type);
        invokeCachedHandler("previewPicsWithThumbnails", param.toJSONString());
    }

    /**
     * 是否开启通知
     * @return
     */
    @JavascriptInterface
    public boolean isNotificationEnabled() {
        // JsToJava is queried twice, once for the log line and again for the returned value.
        LogUtil.d("JymaoClient", "isNotificationEnabled = " + jsToJava.isNotificationEnabled());
        logBridgeUse("isNotificationEnabled");
        return jsToJava.isNotificationEnabled();
    }

    /**
     * 打开系统设置通知页面
     */
    @JavascriptInterface
    public void openNotificationSettingPage() {
        LogUtil.d("JymaoClient", "openNotificationSettingPage");
        jsToJava.openNotificationSettingPage();
        logBridgeUse("openNotificationSettingPage");
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        // The logged height comes from JsToJava, but the returned height comes from the
        // getStatusBarHeight handler, defaulting to 0. The direct cast to int requires the handler
        // to return an Integer.
        LogUtil.d("JymaoClient", "getStatusBarHeight = " + jsToJava.getStatusBarHeight());
       BridgeResult bridgeResult  = invokeCachedHandler("getStatusBarHeight" ,null);
        if(bridgeResult.getData() == null){
            return 0;
        }
        return (int) bridgeResult.getData();
    }

    @JavascriptInterface
    public int setActivityTranslate(boolean isTranslate) {
        LogUtil.d("JymaoClient", "setActivityTranslate");
        // The flag is sent as "true" or "false". Going through Number accepts any numeric type the
        // handler returns, so a Long 48 becomes 48; a missing handler gives 0.
        BridgeResult bridgeResult  = invokeCachedHandler("setActivityTranslate" ,""+isTranslate);
        if(bridgeResult.getData() == null){
            return 0;
        }
        return ((Number) bridgeResult.getData()).intValue();
    }

    @JavascriptInterface
    public int setActivityTranslateAndHideActionBar(boolean isTranslate) {
        LogUtil.d("JymaoClient", "setActivityTranslate");
        BridgeResult bridgeResult  = invokeCachedHandler("setActivityTranslateAndHideActionBar" ,""+isTranslate);
        if(bridgeResult.getData() == null){
            return 0;
        }
        return ((Number) bridgeResult.getData()).intValue();
    }

    @JavascriptInterface
    public void setStatusBarStyle(String style,boolean isDarkFont) {
        LogUtil.d("JymaoClient", "setStatusBarStyle color=" + style + " isDark=" + isDarkFont);
        // For example, ("#FFFFFF", true) sends an object with color "#FFFFFF" and isDark true to
        // the same handler that setStatusBarColor uses.
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("color", style);
        param.put("isDark", isDarkFont);
        invokeCachedHandler("setStatusBarStyle", param.toJSONString());
    }
    @JavascriptInterface
    public int getVersionCode() {
        LogUtil.d("JymaoClient", "getVersionCode versionCode = 185");
        // The returned code comes from the getVersionCode handler, and is 0 when there is no
        // handler or no data.
        BridgeResult bridgeResult = invokeCachedHandler("getVersionCode" , null);
        if(bridgeResult.getData() == null){
            return 0;
        }
        return (int)bridgeResult.getData();
    }

    @JavascriptInterface
    public void buyerNotifySellerOnline(String onlineMsg) {
        LogUtil.d("JymaoClient", "sellerNotifyBuyerViewImage");
        jsToJava.buyerNotifySellerOnline(onlineMsg);
        logBridgeUse("buyerNotifySellerOnline");
    }

    @JavascriptInterface
    public void bizLog(String param) {
        LogUtil.d("JymaoClient", String.format("bizLog:%s", param));
        invokeCachedHandler("bizLog", param);
    }

    @JavascriptInterface
    public void subscribeOneTimeWXMsg(String param) {
        logBridgeUse("subscribeOneTimeWXMsg");
        LogUtil.d("JymaoClient", "subscribeOneTimeWXMsg json=" + param);
        jsToJava.subscribeOneTimeWXMsg(param);
    }

    @JavascriptInterface
    public void bindByWx(){
        logBridgeUse("bindByWx");
    LogUtil.d("JymaoClient","bindByWx");
        jsToJava.bindByWx();
    }

    @JavascriptInterface
    public boolean startApp(String callMethod, String jsonString) {
        LogUtil.d("JymaoClient", "js invoke startApp: " + callMethod+", authCode: "+jsonString);
        logBridgeUse("startApp");
        return jsToJava.startApp(callMethod, jsonString);
    }

    @JavascriptInterface
    public void startupIM(String orderNo, String userId, String url, String orderType, int dialogType) {
        logBridgeUse("startupIM");
        // This overload and the long-id overload act only while the app is in the foreground; the
        // two- and three-argument startupIM overloads below delegate without that check.
        if (ActivityStack.getInstance().isForeground()) {
            LogUtil.d("JymaoClient", "startup IM, orderNo:" + orderNo + " userId:" + userId + "--url--" + url + "dialogType=" + dialogType);
            jsToJava.startupIM(orderNo, userId, url, orderType, dialogType);
        }
    }

    @JavascriptInterface
    public void showIMHistory(String orderNo, String userId, int type) {
        LogUtil.d("JymaoClient", "show IM history, orderNo:" + orderNo + " userId:" + userId + " dialogType:" + type);
        logBridgeUse("showIMHistoryOrder");
        // String.valueOf on a String argument turns null into the text "null" instead of passing
        // null on. Usage is recorded as showIMHistoryOrder, separate from the two-argument
        // overload's showIMHistory.
        jsToJava.showIMHistory(String.valueOf(orderNo), String.valueOf(userId), type);
    }

    @JavascriptInterface
    public void startupIM(long orderNo, long userId, String url , String jsonString ) {
        logBridgeUse("startupIM");
        if (ActivityStack.getInstance().isForeground()) {
            LogUtil.d("JymaoClient", "startup IM, orderNo:" + orderNo + " userId:" + userId + "--url--" + url);
            // Numeric ids become decimal strings before delegating, so 1024 becomes "1024".
            jsToJava.startupIM(String.valueOf(orderNo), String.valueOf(userId), url, jsonString);
        }
    }

    @JavascriptInterface
    public void showIMHistory(long orderNo, long userId) {
        LogUtil.d("JymaoClient", "show IM history, dailogId:" + orderNo + " userId:" + userId);
        logBridgeUse("showIMHistory");
        jsToJava.showIMHistory(String.valueOf(orderNo), String.valueOf(userId));
    }

    @Deprecated
    @JavascriptInterface
    public void browserIMMsg(int msgType) {
        logBridgeUse("browserIMMsg");
        LogUtil.d("JymaoClient", "browserIMMsg msgType=" + msgType);
        jsToJava.browserIMMsg(msgType);
    }

    @Deprecated
    @JavascriptInterface
    public void reloadWeb() {
        logBridgeUse("reloadWeb");
        jsToJava.reloadWeb();
    }

    @Deprecated
    @JavascriptInterface
    public void showSearchBar(String index, String showBack) {
        logBridgeUse("showSearchBar");
        LogUtil.d("JymaoClient", "showSearchBar index=" + index + " ,showBack=" + showBack);
        jsToJava.showSearchBar(index, showBack);
    }

    @Deprecated
    @JavascriptInterface
    public void showSearchBarNew(String url, String showBack) {
        logBridgeUse("showSearchBarNew");
        LogUtil.d("JymaoClient", "showSearchBarNew url=" + url + " ,showBack=" + showBack);
        jsToJava.showSearchBarNew(url, showBack);
    }

    /**
     * No foreground check here, unlike the five- and four-argument overloads.
     */
    @JavascriptInterface
    public void startupIM(String uid, String s) {
        logBridgeUse("startupIM");
        LogUtil.d("JymaoClient", "startup IM, orderNo:" + uid + " userId:" + s);
        jsToJava.startupIM(uid, s);
    }

    @JavascriptInterface
    public void startupIM(String orderNo, String userId, String url) {
        logBridgeUse("startupIM");
        LogUtil.d("JymaoClient", "startup IM, orderNo:" + orderNo + " userId:" + userId + "--url--" + url);
        jsToJava.startupIM(orderNo, userId, url);
    }

    @JavascriptInterface
    public String getClientData() {
        LogUtil.d("JymaoClient", "getClientData");
        BridgeResult bridgeResult = invokeCachedHandler("getClientData" , null);
        if(bridgeResult.getData() == null){
            return "";
        }
        return bridgeResult.getData().toString();
    }


    @JavascriptInterface
    public void httpPost(String call,String param,String callMethod,String jsonString) {
        // Each call records two usage events: httpPost here, then doHttpPostWithCallback's own.
        logBridgeUse("httpPost");
        doHttpPostWithCallback(call, param, callMethod, jsonString);
    }

    @JavascriptInterface
    public void httpPost(String call,String param) {
        // Recorded as httpPostIm; this form returns no result to the page, only toasts and logs.
        logBridgeUse("httpPostIm");
        doHttpPostNoCallback(call, param);
    }
    
    /**
     * Central dispatch for handler-backed entry points: it records usage under the handler key,
     * resolves the optional container, looks up the BridgeHandler by name and returns its result.
     */
    public final BridgeResult invokeCachedHandler(String methodName, String params) {
        logBridgeUse(methodName);
        IHybridContainer container = null;
        // The page is passed to handlers as the container only when it is a BaseActivity;
        // otherwise handlers receive null.
        if (context instanceof BaseActivity) {
            container = (IHybridContainer) context;
        }
        // A missing map or a missing entry returns a failed result built with null data. The
        // getters above turn that into their default, and the void entry points ignore it.
        if (Axis.getService(IBrowserService.class).getCacheHandlerMap() == null || Axis.getService(IBrowserService.class).getCacheHandlerMap().get(methodName) == null) {
            return new BridgeResult(false, null);
        }
        // The service's map is fetched again for the call. The entry is cast to BridgeHandler and
        // given the method name, the params string (which may be null) and the container.
        return ((BridgeHandler) Axis.getService(IBrowserService.class).getCacheHandlerMap().get(methodName)).execute(methodName, params, container);
    }

    /**
     * Builds a bridge_use event from the name and the current page URL. It does nothing when the
     * config flag read in the constructor is off.
     */
    public final void logBridgeUse(String name) {
        if (!bridgeUseEnabled) {
            return;
        }
        try {
            BizLogBuilder event = BizLogBuilder.create("bridge_use");
            event.put("name", name);
            // Null checks on both jsToJava and its views let events be recorded even when the
            // bridge has no web view attached.
            if (jsToJava != null && jsToJava.webView != null) {
                event.put("url", jsToJava.webView.getUrl());
            }

            // If both views are set, the browserView URL replaces the webView URL, because both
            // are stored under the same url key.
            if (jsToJava != null && jsToJava.browserView != null) {
                event.put("url", jsToJava.browserView.getCurrentUrl());
            }
            event.commit();
        } catch (Exception e) {
            Logger.error(e);
            BizLogBuilder errorEvent = BizLogBuilder.create("bridge_use_error");
            errorEvent.put("message", e.getMessage());
            errorEvent.commit();
        }
    }

    public void doHttpPostNoCallback(final String url, final String data) {
        logBridgeUse("doHttpPostNoCallback");
        LogUtil.d("JymaoClient", "httpPostNocallback url=" + url + ",data=" + data);
        // A Handler built with no arguments is bound to the calling thread's Looper. The request
        // is therefore built in a later message, after this method has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("JymaoClient", "httpPostNocallback----" + url + "----" + data);
                JSONObject dataObj = null;
                // Invalid JSON is reported to both the statistics and the API error logs but does
                // not stop the request: the POST still goes out with an empty parameter map.
                try {
                    dataObj = new JSONObject(data);
                } catch (JSONException e) {
                    LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT, "js_to_java_params_error", "doHttpPostNoCallback", "data params is not a jsonString  " + data, " ");
                    ApiErrorLog.logApiMessage(JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post", url, "数据解析失败，原始数据：" + data);
                }
                final HashMap<String, Object> params = new HashMap<>();
                if (dataObj != null) {
                    // Copies each top-level key with its JSON value unchanged, so nested objects
                    // and arrays stay as JSON types. For example, {"id":7,"tag":"x"} becomes a map
                    // with id 7 and tag "x".
                    for (Iterator iterator = dataObj.keys(); iterator.hasNext(); ) {
                        final String k = (String) iterator.next();
                        try {
                            Object value = dataObj.get(k);
                            params.put(k, value);
                            LogUtil.d("JymaoClient", "key--" + k + "--value--" + value);
                        } catch (JSONException e) {
                            LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT, "js_to_java_params_error", "doHttpPostNoCallback", "data params not containts key, key = " + k + " ,data=" + data, "");
                            ApiErrorLog.logApiMessage(JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post", url, "数据解析失败，原始数据：" + data);
                        }
                    }

                }
                // The relative url is appended to the app-domain base by plain concatenation, with
                // no separator added.
                String baseUrl = DomainUtil.getHttpUrl(HybridJsBridge.getContext(HybridJsBridge.this), DomainType.APP);
                final String fullUrl = baseUrl+url;
                JymaoHttpClient.getJymHttpInstance().doPost(fullUrl, params, new TypedHttpHandler<Object>(new TypeToken<Object>() {
                }.getType()) {
                    // Transport failure: a server-busy toast is shown on the page Activity's UI
                    // thread, and the failure is logged with the status code, the throwable's
                    // message, the params and the body. The message is read unconditionally, so a
                    // null throwable would throw here.
                    @Override
                    public void handleFailure(int i, Header[] headers, Throwable throwable, final String s, Object o) {
                        LogUtil.e("JymaoClient", "onFailure--" + s);
                        ((Activity) HybridJsBridge.getContext(HybridJsBridge.this)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HybridJsBridge.getContext(HybridJsBridge.this), "服务器繁忙，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        });
                        // The logged URL is rebuilt as baseUrl plus url, which equals fullUrl.
                        ApiErrorLog.logApiErrorWithMap(HybridJsBridge.getContext(HybridJsBridge.this), "native_js_do_post", baseUrl + url, i, throwable.getMessage(), params, s);
                    }

                    // Success at the HTTP level still means checking the server's state code on
                    // the UI thread before reporting the result.
                    @Override
                    public void handleSuccess(final int i, Header[] headers, final String s, Object o) {
                        ((Activity)HybridJsBridge.getContext(HybridJsBridge.this)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // base is the response object held by the TypedHttpHandler
                                // superclass. stateCode stays 0 when base is null, and that case
                                // takes the failure branch.
                                int stateCode = 0;
                                if (base != null) {
                                    stateCode = base.getStateCode();
                                }
                                if (base != null && StateCode.SUCCESS.getCode() == stateCode) {
                                    Toast.makeText(HybridJsBridge.getContext(HybridJsBridge.this), "操作成功", Toast.LENGTH_LONG).show();
                                } else {
                                    ApiErrorLog.logApiErrorWithMap(HybridJsBridge.getContext(HybridJsBridge.this), "native_js_do_post", baseUrl + url, i, "", params, s);
                                    Toast.makeText(HybridJsBridge.getContext(HybridJsBridge.this), "操作失败，请联系客服进行操作", Toast.LENGTH_LONG).show();
                                    // A NO_LOGIN state also clears the stored cookies, after the
                                    // failure toast is shown.
                                    if (StateCode.NO_LOGIN.getCode() == stateCode) {
                                        JYMCookie.clear();
                                    }
                                    // do_post_error records the full URL, the state code, the
                                    // server message (or "" when there is no response) and, under
                                    // k1 to k4, the login flag, the sent params, a fixed client
                                    // tag and the session ids.
                                    BizLogBuilder event = BizLogBuilder.create("do_post_error");
                                    event.put("url", fullUrl);
                                    event.put("code", stateCode);
                                    event.put("message", base == null ? "" : base.getMessage());
                                    event.put("k1", UserLoginHelper.isLogin());
                                    event.put("k2", params);
                                    event.put("k3", "jymao_client");
                                    event.put("k4", SsidsUtil.getSsids());
                                    event.commit();

                                }
                            }
                        });
                        LogUtil.d("JymaoClient", "onSuccess--" + s + "---arg3=" + o);
                    }
                });
            }
        });
    }


    /**
     * Same request flow as the no-callback variant, but handed to PostWithCallbackTask, whose
     * handler also reports the outcome to the page through JsToJava.httpPostCallback. The function
     * name and jsonString are carried along unchanged.
     */
    public void doHttpPostWithCallback(String url, String data, String function, String jsonString) {
        logBridgeUse("doHttpPostWithCallback");
        LogUtil.d("JymaoClient", "httpPostNocallback url="
                + url + ",data=" + data + ",function=" + function + ",jsonString=" + jsonString);
        // Posted through a new Handler on the calling thread's Looper, so the task runs after this
        // bridge call returns.
        new Handler().post(new PostWithCallbackTask(this, url, data, function, jsonString));
    }
}
