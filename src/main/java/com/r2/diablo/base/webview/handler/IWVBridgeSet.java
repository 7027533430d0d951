/*
 * Declares the native operations a page can reach through the bridge, each taking the
 * IWVBridgeSource of the calling page so the app can act on that page's host. Methods that take an
 * IWVBridgeHandler.Callback may answer later through it, while their String or boolean return
 * gives an immediate answer. Methods without a callback answer only by their return value, or not
 * at all when they return void.
 */
package com.r2.diablo.base.webview.handler;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.webview.IWVBridgeSource;

/**
 * The app's side of the page bridge (WebViewSettings.bridgeSet, registered in
 * DiabloWebViewBridgeSetHandler): account, navigation, photos, share, notifications and the
 * generic bridgeHandle for methods no registered handler takes.
 */
public interface IWVBridgeSet {

    String bridgeHandle(@NonNull IWVBridgeSource source, String method, JSONObject params);

    /**
     * The same fallback as bridgeHandle, but with a callback so the answer can come after the call
     * returns.
     */
    String bridgeHandleCallBack(@NonNull IWVBridgeSource source, String method, JSONObject params,
                                IWVBridgeHandler.Callback callback);

    /**
     * login, logout and bindThirdAccount return nothing, so the page learns how they ended only
     * through the callback.
     */
    void login(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    void logout(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    void bindThirdAccount(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    /**
     * getAccountInfo, getClientInfo and getUcId take no source and no params, so their answer
     * cannot depend on the calling page.
     */
    JSONObject getAccountInfo();

    JSONObject getClientInfo();

    long getUcId();

    String getTrackId(@NonNull IWVBridgeSource source, JSONObject params);

    String refreshTrackId(@NonNull IWVBridgeSource source, JSONObject params);

    String openWindow(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String openThirdApp(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String isAppInstalled(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String copyToClipboard(@NonNull IWVBridgeSource source, JSONObject params);

    boolean setActivityTranslate(@NonNull IWVBridgeSource source, JSONObject params);

    String toggleKeyboard(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String selectPhotos(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String selectPhotosAndUpload(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String previewPhoto(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    boolean share(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    boolean shareContentById(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    String upgradeApp(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    void startRPByNative(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    void startRNRPByNative(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    void startRNByNative(@NonNull IWVBridgeSource source, JSONObject params, IWVBridgeHandler.Callback callback);

    /**
     * registerNotification and unregisterNotification take both the source and an eventId,
     * clearNotifications takes only the source, and sendNotification carries its payload as a
     * Bundle.
     */
    void registerNotification(@NonNull IWVBridgeSource source, String eventId);

    void unregisterNotification(@NonNull IWVBridgeSource source, String eventId);

    void clearNotifications(@NonNull IWVBridgeSource source);

    void sendNotification(@NonNull IWVBridgeSource source, String eventId, Bundle data);

    void statBizLog(@NonNull IWVBridgeSource source, String statType, JSONObject params);
}
