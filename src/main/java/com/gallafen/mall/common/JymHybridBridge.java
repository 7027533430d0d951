/*
 * Turns JSON routing requests from web pages into in-app navigation. handleJsRouter parses a
 * Router, runs only while the foreground activity is a BaseActivity, and branches on the router's
 * type: finish, open a web dialog, start a Weex page, load a url in the current web view, or open
 * an activity by page code. Three page codes go to helpers that read the free-form param (chat,
 * special game, games by pid). All other page codes go to openPage, which maps the code to an
 * intent action and handles the home and login pages specially. Router and IMParam are plain
 * Gson-bound holders, and every step reads the current activity from JymApplication.
 */
package com.gallafen.mall.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.WeexActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.imnative.activity.NativeChatActivity;
import com.gallafen.mall.imnative.enums.DialogTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * <br>描 述：hybrid  JS获取路由
 */

public class JymHybridBridge {

    /**
     * volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile JymHybridBridge instance;

    private JymHybridBridge() {

    }

    /**
     * Double-checked locking: the unlocked check avoids locking after creation, and the check
     * inside the lock ensures two racing threads create only one instance.
     */
    public static JymHybridBridge getInstance() {
        if (null == instance) {
            synchronized (JymHybridBridge.class) {
                if (null == instance) {
                    instance = new JymHybridBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转到游戏搜索面
     */
    private void toSearchByPid(Router router) {

        // param must be a JSON object string carrying the pid and "pName".
        Intent intent = new Intent();

        String aciton = PageActionType.ACTION_GAMES_WITH_PID.getAction();
        LogUtil.d("JymHybridBridge", "toSearchWitchPid =" + router.getParam());
        intent.setAction(aciton);

        Gson gson = new Gson();
        // Parsed into a raw HashMap, where Gson turns every JSON number into a Double.
        Map<String, Object> map = gson.fromJson(router.getParam(), HashMap.class);
        Object pId_ = map.get("");
        Object pName_ = map.get("pName");
        // A JSON 12 arrives as 12.0, is printed as "12.0", parsed back and cast to 12; a missing
        // key throws at toString, and nothing here catches it.
        int pId = (int) Double.parseDouble(pId_.toString());
        String pName = pName_.toString();

        intent.putExtra("", pId);
        intent.putExtra("pName", pName);
        // Started from the current activity, so unlike toSpecialGameZone no new-task flag is
        // needed.
        JymApplication.getInstance().getCurrentActivity().startActivity(intent);

    }


    /**
     * 跳转到特殊游戏的游戏界面
     */
    private void toSpecialGameZone(Router router) {

        Intent intent = new Intent();

        String aciton = PageActionType.ACTION_SPECIALGAME.getAction();
        LogUtil.d("JymHybridBridge", "toSpecialGameZone =" + router.getParam());
        intent.setAction(aciton);

        // For this page the whole param string is the url to open.
        String url = router.getParam();
        intent.putExtra("url", url);
        // Started from the application, not an activity: Android refuses that without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JymApplication.getInstance().startActivity(intent);

    }


    /**
     * Called with a JSON string whose field names match Router's fields.
     */
    public void handleJsRouter(String paramString) {
        Activity current = JymApplication.getInstance().getCurrentActivity();

        // A null current activity also fails instanceof, so the request is dropped.
        if (!(current instanceof BaseActivity)) {
            return;
        }

        Gson gson = new Gson();

        // Fields absent from the JSON keep Java defaults, so a missing "type" gives 0, which no
        // branch below matches, and nothing happens.
        Router router = gson.fromJson(paramString, Router.class);


        LogUtil.d("JymHybridBridge", "router：" + router);

        // Same activity the instanceof check above passed, re-read and cast.
        BaseActivity activity = (BaseActivity) JymApplication.getInstance().getCurrentActivity();
        /*关闭或后退当前activity*/
        if (router.getType() == Router.BACK_ACTIVITY) {
            activity.finish();
        } /*打开新的h5 dialog*/
        else if (router.getType() == Router.TYPE_WEB_OPEN_DIALOG) {
            String url = router.getUrl();
            // Only http or https urls open as a dialog; anything else is ignored.
            if (isWebUrl(url)) {
                DialogHelper.showWebDialog(activity, url);
            }
        } else if (router.getType() == Router.TYPE_OPEN_WEEX_NEW_ACTIVITY) {
            // The Weex page gets url, webUrl, param, needLogin and title under its own extra keys.
            Intent intent = new Intent(activity, WeexActivity.class);
            intent.putExtra("URL", router.getUrl());
            intent.putExtra("KEY_WEB_URL", router.getWebUrl());
            intent.putExtra("KEY_PARAM", router.getParam());
            intent.putExtra("KEY_NEED_LOGIN", router.isNeedLogin());
            intent.putExtra("KEY_TITLE", router.getTitle());
            activity.startActivity(intent);
        }
            /*在当前页面打开H5页面*/
        else if (router.getType() == Router.TYPE_OPEN_WEB_IN_SELF_ACTIVITY) {
            CustomWebView webView = activity.getWebView();
            // Proceeds only with a web view and a non-empty webUrl; the page loaded is url, and
            // only when it is http or https.
            if (webView != null && !TextUtils.isEmpty(router.getWebUrl())) {
                webView.setOpenType(router.getType());
                webView.setPageType(router.getPage());
                webView.setShowAni(false);
                if (isWebUrl(router.getUrl())) {
                    webView.loadUrl(router.getUrl());
                }
                if (!TextUtils.isEmpty(router.getTitle())) {
                    activity.getCustomActionBar().setTitle(router.getTitle());
                }
            } else {
                ToastUtil.showToast(activity, "this operation not supported in not-webView");
            }
        } /*跳转到其它activity*/
        else if (router.getType() == Router.TYPE_OPEN_ACTIVITY) {

            // Page codes are compared with the enum's boxed codes, unboxed with intValue.
            if (router.getPage() == PageActionType.ACTION_CHAT_NATIVE.getTypeCode().intValue()) {
                toNativeChat(router);
            } else if (router.getPage() == PageActionType.ACTION_SPECIALGAME.getTypeCode().intValue()) {
                toSpecialGameZone(router);
            } else if (router.getPage() == PageActionType.ACTION_GAMES_WITH_PID.getTypeCode().intValue()) {
                toSearchByPid(router);
            } else {
                openPage(activity, router);
            }
        }


    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 聊天跳转
     */
    private void toNativeChat(Router router) {
        // Any exception from parsing param or starting the chat is logged and swallowed.
        try {
            Gson gson = new Gson();
            LogUtil.e("JymHybridBridge", "toNativeChat :" + router.getParam());
            IMParam imParam = gson.fromJson(router.getParam(), IMParam.class);

            // moreItem is untyped, so a JSON object arrives as a Gson map and is passed on as that
            // map's toString text, not as the original JSON.
            Object o = imParam.getMoreItem();
            String moreItem = null;
            if (o != null) {
                moreItem = o.toString();
                LogUtil.e("JymHybridBridge", "toNativeChat moreItem:" + moreItem);
            }

            startNativeChat(imParam.getOrderNo(), imParam.getUserId(), router.getUrl(), moreItem, imParam.getDialogType());
        } catch (Exception ex) {
            LogUtil.e("JymHybridBridge", "toNativeChat fail");
            LogUtil.e("JymHybridBridge", ex.getMessage());
        }
    }

    /**
     * 开始聊天
     *
     * @param orderNo 订单号
     * @param userId  小白用户ID
     */
    private void startNativeChat(String orderNo, String userId, String url, String moreMenu, int dialogType) {
        // The chat starts from whichever activity is current, after Utility.prepareChat runs for
        // the user.
        Activity activity = JymApplication.getInstance().getCurrentActivity();
        Intent chatIntent = new Intent(activity, NativeChatActivity.class);
        chatIntent.putExtra("orderNo", orderNo);
        // Both branches use orderNo as dialogId; the seller branch goes through string
        // concatenation, which turns a null orderNo into the text "null".
        if (dialogType == DialogTypeEnum.SELLER.getValue()) {
            chatIntent.putExtra("dialogId", "" + orderNo);
        } else {
            chatIntent.putExtra("dialogId", orderNo);
        }
        chatIntent.putExtra("userId", userId);
        chatIntent.putExtra("url", url);
        chatIntent.putExtra("dialogType", dialogType);

        chatIntent.putExtra("menumore", moreMenu);
        Utility.prepareChat(activity,userId);
        activity.startActivity(chatIntent);
    }

    /**
     * Maps the page code to an intent action, fills the shared extras, then starts the page;
     * lookup or start failures are reported as statistics rather than thrown.
     */
    private void openPage(final BaseActivity activity, Router router) {
        try {
            Intent intent = new Intent();
            // If the lookup gives no entry for the code, getAction throws NullPointerException,
            // which the first catch below reports.
            String action = PageActionType.getEnum(router.getPage()).getAction();
            LogUtil.d("JymHybridBridge", "url=" + router.getUrl());
            intent.setAction(action);
            intent.putExtra("url", router.getWebUrl());
            // Default position 1000, which only the home page replaces.
            intent.putExtra("position", 1000);
            intent.putExtra("opentype", router.getType());
            intent.putExtra("pagetype", router.getPage());
            if (!TextUtils.isEmpty(router.getTitle())) {
                intent.putExtra("title", router.getTitle());
            }

            if (router.getPage() == PageActionType.ACTION_HOME.getTypeCode()) {
                try {
                    // For the home page param is a tab index, so "2" gives position 2; unparseable
                    // text is logged and 1000 stays.
                    intent.putExtra("position", Integer.parseInt(router.getParam()));
                } catch (Exception e) {
                    LogUtil.e("JymHybridBridge", e.getMessage());
                }
            }

            // Login has three cases: finish on an account page, go back and start login for a
            // result, or start login and finish.
            if (router.getPage() == PageActionType.ACTION_lOGIN.getTypeCode()) {
                CustomWebView webView = activity.getWebView();
                if (webView != null) {
                    String url = webView.getUrl();
                    // The current url ending in "/account" makes the activity simply finish.
                    if (url != null && url.endsWith("/account")) {

                        activity.finish();
                    }
                    else if (webView.canGoBack()) {
                        webView.goBack();
                        // Request code 101 lets the activity receive the login result.
                        activity.startActivityForResult(intent, 101);
                    }
                    else {
                        // With no history to go back to, login starts with rebackType 1 and the
                        // current activity finishes.
                        intent.putExtra("rebackType", 1);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // Without a web view, login starts for a result under request code 101.
                    intent.setAction(PageActionType.ACTION_lOGIN.getAction());
                    activity.startActivityForResult(intent, 101);
                }

            } else {
                activity.startActivity(intent);
            }

        } catch (NullPointerException e) {
            // Reached when no action exists for the page code; reported as a parameter error
            // naming the page and current activity.
            LogUtil.d("JymHybridBridge", "" + router.getPage());

            LogClient.uploadStatistics(activity,
                    LogClient.MODULE_DEFAULT, "js_to_java_params_error",
                    "openWindow",
                    "不存在pageType pageType =" + router.getPage(),
                    "current Activity = " + activity.getClass().getSimpleName());

        } catch (ActivityNotFoundException activityEx) {
            // Reached when no activity answers the action; reported the same way with a different
            // message.
            LogClient.uploadStatistics(activity,
                    LogClient.MODULE_DEFAULT, "js_to_java_params_error",
                    "openWindow",
                    "启动actvity失败，activity，不存在或未注册，pageType =" + router.getPage(),
                    "current Activity = " + activity.getClass().getSimpleName());

        }
    }


    /**
     * Gson fills these fields by name from the JSON; type selects the branch in handleJsRouter,
     * and page selects the target for TYPE_OPEN_ACTIVITY.
     */
    public static class Router {

        /**
         * Type values: -1 back, 1 load in the current web view, 2 open activity, 3 web dialog, 13
         * Weex page.
         */
        public static final int TYPE_OPEN_WEB_IN_SELF_ACTIVITY = 1;
        private int type;
        /**
         * 需要打开页面的id
         */
        private int page;
        /**
         * Meaning depends on the page: a JSON object for pid search and chat, a url for the
         * special game page, and an integer for the home page.
         */
        private String param;

        /**
         * 显示标题,optional
         */
        private String title;

        /**
         * 显示webview地址,optional
         */
        private String webUrl;

        /**
         * 需要打开的url
         */
        private String url;

        /**
         * Only the Weex branch forwards this flag.
         */
        private boolean needLogin;

        /**
         * back
         */
        public static final int BACK_ACTIVITY = -1;

        public static final int TYPE_WEB_OPEN_DIALOG = 3;

        public static final int TYPE_OPEN_WEEX_NEW_ACTIVITY = 13;

        public int getPage() {
            return page;
        }

        public String getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setParam(String param) {
            this.param = param;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }


        public void setUrl(String url) {
            this.url = url;
        }


        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public static final int TYPE_OPEN_ACTIVITY = 2;


        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        /**
         * Used by the debug log in handleJsRouter.
         */
        @Override
        public String toString() {
            return "Router{" +
                    "type=" + type +
                    ", page=" + page +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", webUrl='" + webUrl + '\'' +
                    ", param='" + param + '\'' +
                    ", needLogin=" + needLogin +
                    '}';
        }
    }


    /**
     * Parsed from Router's param for the chat branch; dialogType is compared with the seller value
     * to build dialogId.
     */
    public static class IMParam {

        private int dialogType;
        private Object moreItem;
        private String orderNo;
        private String userId;

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public Object getMoreItem() {
            return moreItem;
        }

        public void setMoreItem(Object moreItem) {
            this.moreItem = moreItem;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;

        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

}
