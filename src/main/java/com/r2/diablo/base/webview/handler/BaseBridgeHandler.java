/*
 * Base bridge handler that groups a set of named methods under one handler name. Instances are
 * built through the nested Builder, which collects the name, an ordered list of methods without
 * duplicates, and the inner-observer flag; the constructor shares the builder's list instead of
 * copying it. handleAsync is the default asynchronous path: it calls handleSync on the calling
 * thread, then posts the outcome to the main thread through the callback. A subclass that only
 * answers synchronously therefore needs to override just handleSync. The default handleSync
 * returns null, which handleAsync reports as a failure.
 */
package com.r2.diablo.base.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.webview.IWVBridgeSource;

import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

public class BaseBridgeHandler implements IWVBridgeHandler {
    /**
     * Subclasses pass the METHOD_ names to Builder.addMethod and compare them with the incoming
     * method string, so changing one changes the name that pages must call.
     */
    public static final String METHOD_AVAILABLE_METHOD = "getAvailableMethod";
    public static final String METHOD_BACK_INTERCEPT = "setBackIntercept";
    public static final String METHOD_BIND_THIRD_ACCOUNT = "bindThirdAccount";
    public static final String METHOD_BIZ_AC_LOG = "bizRalvitix";
    public static final String METHOD_BIZ_ERROR_REPORT = "bizErrorReport";
    public static final String METHOD_BIZ_LOG = "bizLog";
    public static final String METHOD_BIZ_UT_LOG = "bizUtlog";
    public static final String METHOD_CLEAR_TRANSLATE = "clearTranslate";
    public static final String METHOD_CLOSE_WINDOW = "closeWindow";
    public static final String METHOD_COPY_TO_CLIPBOARD = "copyToClipboard";
    public static final String METHOD_GET_ACCOUNT_INFO = "getAccountInfo";
    public static final String METHOD_GET_CACHE = "getCache";
    public static final String METHOD_GET_CLIENT_INFO = "getClientInfo";
    public static final String METHOD_GET_ENV = "getEnv";
    public static final String METHOD_GET_SESSION = "getSession";
    public static final String METHOD_GET_STATUS_BAR_HEIGHT = "getStatusBarHeight";
    public static final String METHOD_GET_TRACKID = "getTrackId";
    public static final String METHOD_GET_UCID = "getUCID";
    public static final String METHOD_GO_BACK = "goBack";
    public static final String METHOD_HIDE_ACTION_BAR = "hideActionBar";
    public static final String METHOD_IS_PAGE_FOREGROUND = "isPageForeground";
    public static final String METHOD_IS_PULL_TO_REFRESH = "isPullToRefresh";
    public static final String METHOD_IS_THIRDA_PPINSTALLED = "isThirdAppInstalled";
    public static final String METHOD_LOGIN = "login";
    public static final String METHOD_LOGOUT = "logout";
    public static final String METHOD_ON_PAGE_LOAD_COMPLETE = "onPageLoadComplete";
    public static final String METHOD_OPEN_APP = "openThirdApp";
    public static final String METHOD_OPEN_WINDOW = "openWindow";
    public static final String METHOD_PREVIEW_PHOTOS = "previewPhotos";
    public static final String METHOD_REFRESH_JYMST = "refreshJymSt";
    public static final String METHOD_REFRESH_TRACKID = "refreshTrackId";
    public static final String METHOD_RELOAD = "reload";
    public static final String METHOD_SELECT_PHOTOS = "selectPhotos";
    public static final String METHOD_SELECT_PHOTOS_UPLOAD = "selectPhotosAndUpload";
    public static final String METHOD_SEND_MTOP = "sendMtop";
    public static final String METHOD_SET_ACTIVITY_TRANSLATE = "setActivityTranslate";
    public static final String METHOD_SET_CACHE = "setCache";
    public static final String METHOD_SET_PULL_TO_REFRESH = "setPullToRefresh";
    public static final String METHOD_SET_SESSION = "setSession";
    public static final String METHOD_SET_TITLE = "setTitle";
    public static final String METHOD_SHARE = "share";
    public static final String METHOD_SHARE_BY_ID = "shareByContentId";
    public static final String METHOD_SHOW_ACTION_BAR = "showActionBar";
    public static final String METHOD_START_RN = "startRNByNative";
    public static final String METHOD_START_RN_RP = "startRNRPByNative";
    public static final String METHOD_START_RP = "startRPByNative";
    public static final String METHOD_TOGGLE_KEYBOARD = "toggleKeyboard";
    public static final String METHOD_UPGRADE_APP = "upgradeApp";
    public static final String MSG_ID_CLEAR_EVENT = "clearEvent";
    public static final String MSG_ID_REGISTER = "registerEvent";
    public static final String MSG_ID_TRIGGER = "triggerEvent";
    public static final String MSG_ID_UNREGISTER = "unregisterEvent";
    public static final String TAG = "DiabloWVApi";
    /**
     * Text forms of a boolean answer sent back to pages; the account handler returns "false" for a
     * sync method it does not know, and the error handler returns "true" after handling a report.
     */
    public static final String WV_FAILED_RESULT = "false";
    public static final String WV_SUCCESS_RESULT = "true";
    public static transient IpChange $ipChange;
    /**
     * Name under which this handler's methods are grouped; observeHandle returns it.
     */
    public String handleName;
    /**
     * Flag read through isInnerObserver and changeable later with setIsInnerObserver; each
     * subclass shown here builds with it set to true.
     */
    public boolean innerObserver;
    /**
     * Method names this handler answers. It is the same list object the builder filled, so later
     * addMethod calls on that builder also show up here.
     */
    public List<String> methods;

    /**
     * Fluent builder: each setter returns this so that calls chain, as in the subclass
     * constructors.
     */
    public static final class Builder {
        public static transient IpChange $ipChange;
        public String handleName;
        public boolean innerObserver;
        /**
         * Starts as an empty ArrayList, so build() without any addMethod gives an empty method
         * list rather than null.
         */
        public List<String> methods = new ArrayList<>();

        public Builder() {
        }

        @NonNull
        public BaseBridgeHandler build() {
            IpChange change = $ipChange;
            // Each method in this file starts the same way: when AndroidInstantRuntime reports
            // that $ipChange supports the given id, the whole call goes to $ipChange.ipc$dispatch
            // with the receiver and arguments, and the body below is skipped.
            if (AndroidInstantRuntime.support(change, "-384975083")) {
                return (BaseBridgeHandler) change.ipc$dispatch("-384975083", new Object[]{this});
            }
            return new BaseBridgeHandler(this);
        }

        public String getHandleName() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "1091044519")) {
                return (String) change.ipc$dispatch("1091044519", new Object[]{this});
            }
            return this.handleName;
        }

        public List<String> getMethods() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "354065979")) {
                return (List) change.ipc$dispatch("354065979", new Object[]{this});
            }
            return this.methods;
        }

        public boolean isInnerObserver() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-29683260")) {
                return (Boolean) change.ipc$dispatch("-29683260", new Object[]{this});
            }
            return this.innerObserver;
        }

        public Builder addMethod(String method) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-729965432")) {
                return (Builder) change.ipc$dispatch("-729965432", new Object[]{this, method});
            }
            // Duplicates are dropped by a linear contains check: adding "login" twice keeps one
            // entry, and names keep the order in which they were first added.
            if (!this.methods.contains(method)) {
                this.methods.add(method);
            }
            return this;
        }

        public Builder setHandleName(String handleName) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-810417605")) {
                return (Builder) change.ipc$dispatch("-810417605", new Object[]{this, handleName});
            }
            this.handleName = handleName;
            return this;
        }

        public Builder setInnerObserver(boolean innerObserver) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "841649948")) {
                return (Builder) change.ipc$dispatch("841649948", new Object[]{this, innerObserver});
            }
            this.innerObserver = innerObserver;
            return this;
        }

        /**
         * Copies the fields shallowly, so both builders share one methods list and addMethod on
         * either one changes both.
         */
        public Builder(@NonNull Builder builder) {
            this.handleName = builder.handleName;
            this.methods = builder.methods;
            this.innerObserver = builder.innerObserver;
        }
    }

    public BaseBridgeHandler(Builder builder) {
        this.handleName = builder.handleName;
        // The list is shared, not copied: the handler holds the builder's own list object.
        this.methods = builder.methods;
        this.innerObserver = builder.innerObserver;
    }

    @Override
    public void handleAsync(@NonNull IWVBridgeSource source, final String method, JSONObject params, final IWVBridgeHandler.Callback callback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1902200894")) {
            change.ipc$dispatch("-1902200894", new Object[]{this, source, method, params, callback});
            return;
        }
        // Run the synchronous handler and report its result through the callback.
        final String result = handleSync(source, method, params);
        MainThreadExecutor.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange runChange = $ipChange;
                if (AndroidInstantRuntime.support(runChange, "925272417")) {
                    runChange.ipc$dispatch("925272417", new Object[]{this});
                    return;
                }
                // Success depends only on result being non-null, and the message argument is
                // always empty. A subclass that returns "false" is still reported as a success
                // with "false" as the result; only null counts as failure.
                callback.onHandlerCallback(result != null, "", result);
            }
        });
    }

    @Override
    public boolean isInnerObserver() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1461978171")) {
            return (Boolean) change.ipc$dispatch("1461978171", new Object[]{this});
        }
        return this.innerObserver;
    }

    @Override
    public String observeHandle() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "295059307")) {
            return (String) change.ipc$dispatch("295059307", new Object[]{this});
        }
        return this.handleName;
    }

    @Override
    public List<String> observeMethods() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2093084948")) {
            return (List) change.ipc$dispatch("-2093084948", new Object[]{this});
        }
        return this.methods;
    }

    @Override
    public void setIsInnerObserver(boolean innerObserver) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-397089853")) {
            change.ipc$dispatch("-397089853", new Object[]{this, innerObserver});
            return;
        }
        this.innerObserver = innerObserver;
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject params) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1196165990")) {
            return (String) change.ipc$dispatch("-1196165990", new Object[]{this, source, method, params});
        }
        // Default answer for every method; null makes handleAsync report failure.
        return null;
    }
}
