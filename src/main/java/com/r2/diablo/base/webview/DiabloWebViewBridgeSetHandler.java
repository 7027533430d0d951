/*
 * Routes calls coming from web content to one pluggable delegate and holds a fixed set of bridge
 * handler objects that callers fetch through getters. Every forwarding method reads the delegate
 * field on each call, so nothing is forwarded until register has stored a delegate. When none is
 * set, each method falls back: it returns false, "false", null, 0 or an empty string, and most
 * callback-taking methods also invoke the callback at once with (false, null, null). A true or
 * "true" result only means the call was handed to the delegate. The real outcome, if any, arrives
 * through the callback.
 */
package com.r2.diablo.base.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;
import com.r2.diablo.base.webview.handler.WVAccountBridgeHandle;
import com.r2.diablo.base.webview.handler.WVBaseBridgeHandler;
import com.r2.diablo.base.webview.handler.WVBizErrorLogBridgeHandler;
import com.r2.diablo.base.webview.handler.WVBizLogBridgeHandler;
import com.r2.diablo.base.webview.handler.WVEnvironmentBridgeHandler;
import com.r2.diablo.base.webview.handler.WVEventBridgeHandler;
import com.r2.diablo.base.webview.handler.WVKeyValueBridgeHandler;
import com.r2.diablo.base.webview.handler.WVNavigationBridgeHandler;
import com.r2.diablo.base.webview.handler.WVShareBridgeHandler;
import com.r2.diablo.base.webview.handler.WVToastBridgeHandler;

import com.r2.diablo.arch.library.base.log.Logger;

/**
 * Forwards web view bridge calls to the registered {@link IWVBridgeSet}.
 */
public class DiabloWebViewBridgeSetHandler {
    public static final String TAG = "DiabloWebView";
    /**
     * Null until register is called. Because it is public, it can also be set directly, which
     * skips register. Clearing it to null puts every method back on its fallback path.
     */
    public IWVBridgeSet mWVBridgeSet;

    /**
     * Each handler is built once when this object is constructed, not on first use. The getters
     * below return these same instances, so any state kept inside a handler is shared by every
     * caller of this object.
     */
    public WVEnvironmentBridgeHandler wvEnvironmentBridgeHandler = new WVEnvironmentBridgeHandler();
    public WVBizErrorLogBridgeHandler wvBizErrorLogBridgeHandler = new WVBizErrorLogBridgeHandler();
    public WVBizLogBridgeHandler wvBizLogBridgeHandler = new WVBizLogBridgeHandler();
    public WVEventBridgeHandler wvEventBridgeHandler = new WVEventBridgeHandler();
    public WVToastBridgeHandler wvToastBridgeHandler = new WVToastBridgeHandler();
    public WVAccountBridgeHandle wvAccountBridgeHandle = new WVAccountBridgeHandle();
    public WVKeyValueBridgeHandler wvKeyValueBridgeHandler = new WVKeyValueBridgeHandler();
    public WVNavigationBridgeHandler wvNavigationBridgeHandler = new WVNavigationBridgeHandler();
    public WVShareBridgeHandler wvShareBridgeHandler = new WVShareBridgeHandler();
    public WVBaseBridgeHandler wvBaseBridgeHandler = new WVBaseBridgeHandler();

    /**
     * Replaces any earlier delegate rather than adding to it. Passing null turns forwarding off.
     * The field is plain and not volatile, so callers on other threads rely on their own
     * synchronization to see the new value.
     */
    public void register(IWVBridgeSet iWVBridgeSet) {
        this.mWVBridgeSet = iWVBridgeSet;
    }

    /**
     * Returns the current field value. Because the field is public, the instance returned may have
     * been swapped after construction.
     */
    public WVEnvironmentBridgeHandler getEnvironmentHandle() {
        return wvEnvironmentBridgeHandler;
    }

    public WVBizErrorLogBridgeHandler getBizErrorHandle() {
        return wvBizErrorLogBridgeHandler;
    }

    public WVBizLogBridgeHandler getBizLogHandle() {
        return wvBizLogBridgeHandler;
    }

    public WVEventBridgeHandler getEventHandle() {
        return wvEventBridgeHandler;
    }

    public WVToastBridgeHandler getToastHandle() {
        return wvToastBridgeHandler;
    }

    public WVAccountBridgeHandle getAccountHandle() {
        return wvAccountBridgeHandle;
    }

    public WVKeyValueBridgeHandler getKeyValueHandle() {
        return wvKeyValueBridgeHandler;
    }

    public WVNavigationBridgeHandler getNavigationHandle() {
        return wvNavigationBridgeHandler;
    }

    public WVShareBridgeHandler getShareHandle() {
        return wvShareBridgeHandler;
    }

    public WVBaseBridgeHandler getWvBaseBridgeHandler() {
        return wvBaseBridgeHandler;
    }

    /**
     * Dereferences accountInfo for the log line before the delegate check, so a null accountInfo
     * throws NullPointerException even with a delegate set. In the fallback, callback is invoked
     * synchronously before false is returned, so callback must be non-null there.
     */
    public boolean bindThirdAccount(@NonNull IWVBridgeSource source, JSONObject accountInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>bindThirdAccount:" + accountInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.bindThirdAccount(source, accountInfo, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * Returns the delegate's string as is. The fallback is the literal "false", so a caller cannot
     * tell "no delegate" apart from a delegate that itself answered "false". params must be
     * non-null because it is logged first.
     */
    public String bridgeHandle(@NonNull IWVBridgeSource source, String name, JSONObject params) {
        Logger.d((Object) ("DiabloWebView=>bridgeHandle:" + name + "," + params.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.bridgeHandle(source, name, params);
        }
        return "false";
    }

    /**
     * Forwards to bridgeHandleCallBack rather than bridgeHandle. Unlike most callback methods
     * here, the fallback does not touch the callback. The caller learns of failure only from the
     * "false" return, and a callback waiting for a reply gets none.
     */
    public String bridgeHandle(@NonNull IWVBridgeSource source, String name, JSONObject params, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>bridgeHandle:" + name + "," + params.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.bridgeHandleCallBack(source, name, params, callback);
        }
        return "false";
    }

    /**
     * Has no callback. true only reports that the request was passed on, not that any notification
     * was cleared.
     */
    public boolean clearNotification(@NonNull IWVBridgeSource source) {
        Logger.d((Object) "DiabloWebView=>clearNotification:", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.clearNotifications(source);
            return true;
        }
        return false;
    }

    /**
     * The delegate answers synchronously, and its return value is wrapped into the callback. If it
     * returns value V, the callback receives (true, "", V), with true whatever V holds. Without a
     * delegate the callback receives (false, null, null).
     */
    public void copyToClipboard(@NonNull IWVBridgeSource source, JSONObject contentInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>copyToClipboard:" + contentInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            callback.onHandlerCallback(true,"",mWVBridgeSet.copyToClipboard(source, contentInfo));
        } else {
            callback.onHandlerCallback(false, null, null);
        }
    }

    /**
     * Callers must handle null. It is the fallback result, and the delegate may also return it.
     */
    public JSONObject getAccountInfo() {
        Logger.d((Object) "DiabloWebView=>getAccountInfo", new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.getAccountInfo();
        }
        return null;
    }

    public JSONObject getClientInfo() {
        Logger.d((Object) "DiabloWebView=>getClientInfo", new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.getClientInfo();
        }
        return null;
    }

    /**
     * Falls back to 0, so a zero result cannot by itself show whether a delegate was registered.
     */
    public long getUcId() {
        Logger.d((Object) "DiabloWebView=>getUcId", new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.getUcId();
        }
        return 0;
    }

    /**
     * Returns nothing; the answer comes only through the callback, either from the delegate or as
     * the immediate (false, null, null) fallback.
     */
    public void isAppInstalled(@NonNull IWVBridgeSource source, JSONObject appInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>isAppInstalled:" + appInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.isAppInstalled(source, appInfo, callback);
        } else {
            callback.onHandlerCallback(false, null, null);
        }
    }

    /**
     * Logs only the method name, so loginInfo is never dereferenced here. A null loginInfo reaches
     * the delegate instead of failing in this method. The same holds for logout and the three
     * start methods.
     */
    public boolean login(@NonNull IWVBridgeSource source, JSONObject loginInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) "DiabloWebView=>login", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.login(source, loginInfo, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    public boolean logout(@NonNull IWVBridgeSource source, JSONObject logoutInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) "DiabloWebView=>logout", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.logout(source, logoutInfo, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * Reports with the strings "true" and "false" instead of a boolean. "true" means only that the
     * delegate received the request; the result of opening comes through the callback.
     */
    public String openThirdApp(@NonNull IWVBridgeSource source, JSONObject info, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>openThirdApp:" + info.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.openThirdApp(source, info, callback);
            return "true";
        }
        callback.onHandlerCallback(false, null, null);
        return "false";
    }

    public String openWindow(@NonNull IWVBridgeSource source, JSONObject info, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>openWindow:" + info.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.openWindow(source, info, callback);
            return "true";
        }
        callback.onHandlerCallback(false, null, null);
        return "false";
    }

    public String previewPhoto(@NonNull IWVBridgeSource source, JSONObject photoInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>previewPhoto:" + photoInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.previewPhoto(source, photoInfo, callback);
            return "true";
        }
        callback.onHandlerCallback(false, null, null);
        return "false";
    }

    /**
     * Writes no log line, so contentInfo is never dereferenced here. The fallback is an empty
     * string rather than null.
     */
    public String getTrackId(@NonNull IWVBridgeSource source, JSONObject contentInfo) {
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.getTrackId(source, contentInfo);
        }
        return "";
    }

    /**
     * Same shape as getTrackId: no log line, and an empty string when no delegate is registered.
     */
    public String refreshTrackId(@NonNull IWVBridgeSource source, JSONObject contentInfo) {
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.refreshTrackId(source, contentInfo);
        }
        return "";
    }

    /**
     * name is concatenated into the log, so a null name is printed as "null" rather than throwing.
     * true means only that it was forwarded.
     */
    public boolean registerNotification(@NonNull IWVBridgeSource source, String name) {
        Logger.d((Object) ("DiabloWebView=>registerNotification:" + name), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.registerNotification(source, name);
            return true;
        }
        return false;
    }

    public String selectPhotos(@NonNull IWVBridgeSource source, JSONObject photoInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>selectPhotos:" + photoInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.selectPhotos(source, photoInfo, callback);
            return "true";
        }
        callback.onHandlerCallback(false, null, null);
        return "false";
    }

    /**
     * Forwards to selectPhotosAndUpload rather than selectPhotos. photoInfo must be non-null
     * because it is logged before the check.
     */
    public String selectPhotosUpload(@NonNull IWVBridgeSource source, JSONObject photoInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>selectPhotos:" + photoInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.selectPhotosAndUpload(source, photoInfo, callback);
            return "true";
        }
        callback.onHandlerCallback(false, null, null);
        return "false";
    }

    /**
     * Only name goes into the log, so the Bundle may be null here. Delivery itself is left to the
     * delegate.
     */
    public boolean sendNotification(@NonNull IWVBridgeSource source, String name, Bundle params) {
        Logger.d((Object) ("DiabloWebView=>sendNotification:" + name), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.sendNotification(source, name, params);
            return true;
        }
        return false;
    }

    /**
     * Passes the delegate's boolean through. false therefore means either that no delegate is set
     * or that the delegate returned false.
     */
    public boolean setActivityTranslate(@NonNull IWVBridgeSource source, JSONObject params) {
        Logger.d((Object) ("DiabloWebView=>setActivityTranslate:" + params.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            return mWVBridgeSet.setActivityTranslate(source, params);
        }
        return false;
    }

    /**
     * Returns true as soon as the delegate accepts the call. The share result, success or failure,
     * is reported later through the callback.
     */
    public boolean share(@NonNull IWVBridgeSource source, JSONObject shareInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>share:" + shareInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.share(source, shareInfo, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * Follows the same pattern as share, but forwards to the delegate's shareContentById.
     * shareInfo must be non-null because it is logged first.
     */
    public boolean shareContentById(@NonNull IWVBridgeSource source, JSONObject shareInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>shareContentById:" + shareInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.shareContentById(source, shareInfo, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * info is not logged, so it may be null without failing here. The fallback invokes callback
     * with (false, null, null) and returns false.
     */
    public boolean startRNByNative(@NonNull IWVBridgeSource source, JSONObject info, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) "DiabloWebView=>startRNByNative", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.startRNByNative(source, info, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * Same forwarding pattern as startRNByNative, but routed to the delegate's startRNRPByNative.
     */
    public boolean startRNRPByNative(@NonNull IWVBridgeSource source, JSONObject info, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) "DiabloWebView=>startRNRPByNative", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.startRNRPByNative(source, info, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    /**
     * Same forwarding pattern, routed to startRPByNative. The true return does not confirm that
     * anything started.
     */
    public boolean startRPByNative(@NonNull IWVBridgeSource source, JSONObject info, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) "DiabloWebView=>startRPByNative", new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.startRPByNative(source, info, callback);
            return true;
        }
        callback.onHandlerCallback(false, null, null);
        return false;
    }

    public void statBizLog(IWVBridgeSource source, String statType, JSONObject statInfo) {
        Logger.d((Object) ("DiabloWebView=>statBizLog:" + statType + "," + statInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.statBizLog(source, statType, statInfo);
        }
    }

    /**
     * Returns nothing. The outcome reaches the caller only through the callback, either from the
     * delegate or as the immediate failure fallback.
     */
    public void toggleKeyboard(@NonNull IWVBridgeSource source,JSONObject showInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>toggleKeyboard:" + showInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.toggleKeyboard(source,showInfo,callback);
        } else {
            callback.onHandlerCallback(false, null, null);
        }
    }

    /**
     * Mirrors registerNotification. true means only that the request was forwarded, not that a
     * registration existed.
     */
    public boolean unregisterNotification(@NonNull IWVBridgeSource source, String name) {
        Logger.d((Object) ("DiabloWebView=>unregisterNotification:" + name), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.unregisterNotification(source, name);
            return true;
        }
        return false;
    }

    /**
     * Like toggleKeyboard, its result travels only through the callback. upgradeInfo must be
     * non-null because toJSONString is called on it for logging before the delegate check.
     */
    public void upgradeApp(@NonNull IWVBridgeSource source, JSONObject upgradeInfo, IWVBridgeHandler.Callback callback) {
        Logger.d((Object) ("DiabloWebView=>upgradeApp:" + upgradeInfo.toJSONString()), new Object[0]);
        if (mWVBridgeSet != null) {
            mWVBridgeSet.upgradeApp(source, upgradeInfo,callback);
        } else {
            callback.onHandlerCallback(false, null, null);
        }
    }
}
