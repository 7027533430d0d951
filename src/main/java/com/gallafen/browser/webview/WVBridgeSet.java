/*
 * Implements the native side of a web-view script bridge: each override takes the calling page's
 * source and a JSON argument object, does a platform task (clipboard, app launch, keyboard, photo
 * picking, sharing, navigation, login) and replies through the handler callback, while the
 * returned string is mostly a fixed "true". It also relays app-wide notifications to pages:
 * registerNotification records sources per event type as weak references and subscribes this
 * object with the runtime environment once per type, onNotify fans each event out to the
 * still-live sources as JSON, and unregisterNotification and clearNotifications drop sources and
 * unsubscribe a type once its list is empty. getClientInfo builds device and app details once into
 * a static cache and adds login and network fields on every call.
 */
package com.gallafen.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.browser.api.BridgeHandler;
import com.gallafen.browser.api.IBrowserService;
import com.gallafen.browser.api.IHybridContainer;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.api.ILoginService;
import com.gallafen.mall.login.api.callback.LoginCallback;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.picture.api.IPictureService;
import com.gallafen.share.api.IShareService;
import com.gallafen.share.api.ShareBean;
import com.gallafen.share.api.ShareCallback;
import com.gallafen.arch.core.axis.Axis;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.security.DiablobaseSecurity;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.r2.diablo.base.webview.handler.IWVBridgeHandler;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;

import com.gallafen.common.stat.BizLogBuilder;
import user.login.event.UserLoginEvent;
import com.r2.diablo.arch.component.navigation.Navigation;
import lib.framework.arch.core.runtime.env.notify.AppRuntime;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import lib.framework.arch.core.runtime.env.notify.Notifier;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import lib.framework.arch.core.common.base.task.TaskRunner;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import lib.framework.arch.core.common.base.util.JsonBundles;
import com.gallafen.mall.common.util.view.KeyboardUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WVBridgeSet implements IWVBridgeSet, Notifier {

    /**
     * Filled on the first getClientInfo call and shared by every instance; it holds only values
     * taken once per process, while uid and network type are added fresh on each call.
     */
    public static HashMap<String, String> clientInfoCache;

    // event type and notifications map.
    public final Map<String, ArrayList<WeakReference<IWVBridgeSource>>> listenersByEvent =
            new HashMap<>();

    // event types already registered with the notification center
    public final Set<String> registeredEvents = new HashSet<>();

    /**
     * Builds the intent with buildLaunchIntent and starts it; returns false when no intent could
     * be built or when startActivity throws, for example when no installed app handles the action,
     * so true means only that the start call returned.
     */
    public static boolean launchIntent(Context context, String pkg, String action, String extraUrl) {
        Intent intent = WVBridgeSet.buildLaunchIntent(context, pkg, action, extraUrl);
        if (intent != null) {
            try {
                // A new task is required when the context is not an activity, such as the
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // 检测指定应用是否安装
    @Override
    public String isAppInstalled(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // A missing or empty pkgName is reported as not installed; the callback's data string
        // mirrors the boolean, and the return value is "true" either way.
        String pkgName = json.getString("pkgName");
        if (!TextUtils.isEmpty(pkgName)) {
            boolean isInstall = Utility.isAppInstalled(AppContextHolder.getInstance().getContext(), pkgName);
            cb.onHandlerCallback(isInstall, "", isInstall ? "true" : "false");
        } else {
            cb.onHandlerCallback(false, "", "false");
        }

        return "true";
    }

    @Override
    public String copyToClipboard(@NonNull IWVBridgeSource source, JSONObject json) {
        // Nothing is copied for missing or empty text, yet "true" is still returned.
        String text = json.getString("text");
        if (!TextUtils.isEmpty(text)) {
            Utility.copyToClipboard(source.getContext(), text);
        }
        return "true";
    }

    @Override
    public void statBizLog(String appName, JSONObject json) {
        // Flattens each JSON value to text, e.g. {"id":5,"ok":true} becomes id="5" and ok="true";
        // a nested object becomes its JSON text and a null value becomes the string "null" through
        // String.valueOf.
        HashMap<String, String> params = new HashMap<>();
        Set<Map.Entry<String, Object>> entrySet = json.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            params.put(next.getKey(), String.valueOf(next.getValue()));
        }

        BizLogBuilder builder = BizLogBuilder.create(appName);
        builder.putAll(params);
        builder.commit();
    }

    @Override
    public JSONObject getAccountInfo() {
        // Round-trips the user information through a JSON string so the page gets a JSONObject
        // with fastjson's serialized field names; no field is filtered out here.
        return JSON.parseObject(JSON.toJSONString(Axis.getService(ILoginService.class)
                .getUserInformation()));
    }

    @Override
    public void login(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // An already logged-in user gets success with null data, while a fresh login success
        // returns the login info as JSON; cancel and failure both report false with no message.
        if (UserLoginHelper.isLogin()) {
            cb.onHandlerCallback(true, "", null);
        } else {
            UserLoginHelper.login(new LoginCallback() {
                @Override public void onCancel() {
                    cb.onHandlerCallback(false, null, null);
                }

                @Override public void onFailed(@NonNull Exception e) {
                    cb.onHandlerCallback(false, null, null);

                }

                @Override public void onSuccess(@NonNull UserLoginEvent result) {
                    cb.onHandlerCallback(true, null, JSON.toJSONString(result.getLoginInfo()));

                }
            });
        }
    }

    @Override
    public void logout(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // Logout is reported as successful as soon as the service call returns.
        Axis.getService(ILoginService.class).logout();
        cb.onHandlerCallback(true, null, "");
    }

    @Override
    public void bindThirdAccount(@NonNull IWVBridgeSource source, JSONObject json,
                                 IWVBridgeHandler.Callback cb) {

        cb.onHandlerCallback(false, null, "");
    }

    @Override
    public void startRPByNative(@NonNull IWVBridgeSource source, JSONObject json,IWVBridgeHandler.Callback cb) {

        cb.onHandlerCallback(false, "", "");
    }

    @Override
    public void startRNRPByNative(@NonNull IWVBridgeSource source, JSONObject json,IWVBridgeHandler.Callback cb) {
        cb.onHandlerCallback(false, "", "");
    }

    @Override
    public void startRNByNative(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        cb.onHandlerCallback(false, "", "");
    }

    @Override
    public String upgradeApp(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {

        cb.onHandlerCallback(false, "", "");
        return "true";

    }

    @Override
    public String openThirdApp(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        String pkgName = json.getString("pkgName");
        String action = json.getString("action");
        String data = json.getString("data");
        boolean result = launchIntent(source.getContext(), pkgName, action, data);
        cb.onHandlerCallback(result, "", result ? "true" : "false");
        return "true";

    }

    @Override
    public String toggleKeyboard(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // Keyboard and focus calls touch views, so all of it runs on the main thread; the callback
        // therefore fires after this method has already returned "true".
        TaskRunner.runOnMain(new Runnable() {
            @Override public void run() {
                boolean show = false;
                try {
                    // A missing key gives a null Boolean whose unboxing throws; the exception is
                    // caught and show stays false, so a request without "show" hides the keyboard.
                    show = json.getBoolean("show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (show) {
                    KeyboardUtil.showKeyboard(source.getContext());
                    // Focus is moved to the web view after showing the keyboard so typed input
                    // reaches the page.
                    source.getSourceView().requestFocus();
                } else {
                    // Hiding uses the current foreground activity rather than the source's
                    // context; with no current activity nothing is hidden, yet success is still
                    // reported.
                    Activity activity = AppRuntime.getInstance().getEnvironment().getCurrentActivity();
                    if (activity != null) {
                        KeyboardUtil.hideKeyboard(activity);
                    }
                }
                cb.onHandlerCallback(true, "", "true");
            }
        });
        return "true";

    }

    @Override
    public boolean setActivityTranslate(@NonNull IWVBridgeSource source, JSONObject json) {
        // The JSON arguments are not read; the source's translate state is cleared and true is
        // returned.
        source.clearTranslate();
        return true;
    }

    @Override
    public String selectPhotos(@NonNull final IWVBridgeSource source, JSONObject json, final IWVBridgeHandler.Callback cb) {

        Axis.getService(IPictureService.class).selectPhotos(
                source.getContext(), 1,1000000, new IResultListener() {
                    @Override public void onResult(final Bundle bundle) {
                        // The picker result is handled on the main thread, where the callback into
                        // the page is made.
                        TaskRunner.runOnMain(new Runnable() {
                            @Override public void run() {
                                if (bundle != null) {
                                    String photoUrl = null;
                                    try {
                                        // Only the first path in the list is returned; a missing
                                        // key, empty list or wrong type throws, is caught and
                                        // leaves photoUrl null, which is reported as failure.
                                        ArrayList<String> photoUrlList = (ArrayList<String>) bundle.get("extra_result_selection_path");
                                        photoUrl = photoUrlList.get(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(photoUrl)) {

                                        cb.onHandlerCallback(true, "", photoUrl);
                                    } else {
                                        cb.onHandlerCallback(false, "", "");
                                    }
                                } else {
                                    // A null result bundle is reported the same way as an empty
                                    // selection.
                                    cb.onHandlerCallback(false, "", "");
                                }
                            }
                        });
                    }
                }, "");
        return "true";
    }

    @Override
    public String selectPhotosAndUpload(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        cb.onHandlerCallback(false, "", "");
        return "true";

    }

    @Override
    public boolean share(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // Only BaseActivity contexts are cast to IHybridContainer; any other context passes a null
        // container to the cached handler.
        IHybridContainer container = null;
        if (source.getContext() instanceof BaseActivity) {
            container = (IHybridContainer) source.getContext();
        }

        // A cached "share" handler, if the browser service has one, runs first with the raw JSON
        // text; the share service below is called in every case, so one request can trigger both.
        ConcurrentHashMap<String, BridgeHandler> map = Axis.getService(IBrowserService.class).getCacheHandlerMap();
        if (map != null) {
            if (map.get("share") != null) {
                map.get("share").execute("share", json.toJSONString(), container);
            }
        }

        // Page keys map onto the bean as imgUrl to image URL, shareContent to content and desc to
        // title.
        ShareBean mShareBean = new ShareBean();
        mShareBean.setImgUrl(json.getString("imgUrl"));
        mShareBean.setContent(json.getString("shareContent"));
        mShareBean.setTitle(json.getString("desc"));
        Axis.getService(IShareService.class).share(mShareBean, new ShareCallback() {
            @Override
            public void onComplete(String s, int i) {
                // The callback's arguments are ignored; any completion is reported to the page as
                // success.
                cb.onHandlerCallback(true, "", "true");
            }
        });
        return true;

    }

    @Override
    public boolean shareContentById(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        // Reports failure with data "true" while returning true, without reading the arguments.
        cb.onHandlerCallback(false, "", "true");
        return true;

    }

    @Override
    public String previewPhoto(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {

        // The list holds at most the one URL taken from "url".
        final ArrayList<String> photos = new ArrayList<>();
        final String url = json.getString("url");
        if (!TextUtils.isEmpty(url)) {
            photos.add(url);
        }
        if (!photos.isEmpty()) {
            // The viewer is only posted to run later while the callback fires right away, so
            // success here means the viewer was scheduled, not that it opened.
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    // The viewer's result is received and dropped.
                    IResultListener listener = new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {

                        }
                    };
                    // Index 0 opens the viewer on the single URL in the list.
                    Axis.getService(IPictureService.class).showPic(photos, 0, null, false, false, null, listener);
                }
            });
            cb.onHandlerCallback(true, "", "true");
        } else {
            cb.onHandlerCallback(false, "", "false");
        }
        return "true";

    }

    @Override
    public String openWindow(@NonNull IWVBridgeSource source, JSONObject json, IWVBridgeHandler.Callback cb) {
        Logger.debug("WVBridgeSet openWindow " + json);
        // json 必须包含的是 url，否则无法正常跳转

        if (json != null) {
            // Without a non-empty url nothing is navigated, but the callback below still reports
            // success.
            String url = json.getString("url");
            if (!TextUtils.isEmpty(url)) {
                JSONObject args = json.getJSONObject("args");
                Bundle bundle = null;
                if (args != null) {
                    // Optional "args" are converted to a Bundle for the target; absent args
                    // navigate with a null bundle.
                    bundle = JsonBundles.toBundle(args);
                }
                Navigation.navigate(url, bundle);

            }
        }


        cb.onHandlerCallback(true, "", "true");
        return "true";

    }



    @Override
    public void registerNotification(@NonNull IWVBridgeSource source, String eventType) {
        // The per-event list is created on first registration for that type.
        ArrayList<WeakReference<IWVBridgeSource>> list = listenersByEvent.get(eventType);
        if (list == null) {
            list = new ArrayList<WeakReference<IWVBridgeSource>>();
            listenersByEvent.put(eventType, list);
        }
        boolean isExist = false;
        // Compares referents by identity, so the same source registered twice for one event is
        // stored only once.
        for (WeakReference<IWVBridgeSource> item : list) {
            if (item.get() == source) {
                isExist = true;
            }
        }
        if (!isExist) {
            list.add(new WeakReference<>(source));
        }
        // This object subscribes with the runtime at most once per event type, however many
        // sources listen; registeredEvents tracks which types are subscribed.
        if (!registeredEvents.contains(eventType)) {
            AppRuntime.getInstance().getEnvironment().registerNotification(eventType, this);
            registeredEvents.add(eventType);
        }

    }

    @Override
    public void unregisterNotification(@NonNull IWVBridgeSource source, String eventType) {
        // If the source is not in the list, itemToBeRemoved stays null and remove(null) leaves the
        // list unchanged; dead references are not pruned here, only in clearNotifications.
        ArrayList<WeakReference<IWVBridgeSource>> list = listenersByEvent.get(eventType);
        if (list != null) {
            WeakReference<IWVBridgeSource> itemToBeRemoved = null;
            for (WeakReference<IWVBridgeSource> item : list) {
                if (item.get() == source) {
                    itemToBeRemoved = item;
                }
            }
            list.remove(itemToBeRemoved);
            // Once the last source leaves, the type is unsubscribed so onNotify stops receiving
            // it.
            if (list.isEmpty()) {
                listenersByEvent.remove(eventType);
                registeredEvents.remove(eventType);
                AppRuntime.getInstance().getEnvironment().unregisterNotification(eventType, this);
            }
        }

    }

    @Override
    public void clearNotifications(@NonNull IWVBridgeSource source) {
        // copy all notification into a new map
        Map<String, ArrayList<WeakReference<IWVBridgeSource>>> copy = new HashMap<>(listenersByEvent);
        // One scratch list is reused for every event type and cleared at the start of each round.
        List<WeakReference<IWVBridgeSource>> itemsToBeRemoved = new ArrayList<>();

        // search for events by this source
        for (String eventType : copy.keySet()) {
            itemsToBeRemoved.clear();
            ArrayList<WeakReference<IWVBridgeSource>> list = copy.get(eventType);
            if (list != null) {
                // search for this source and dead objects
                for (WeakReference<IWVBridgeSource> item : list) {
                    // Dead references are pruned along with this source, e.g. [A, dead, B] cleared
                    // for A leaves [B].
                    if (item.get() == source || item.get() == null) {
                        itemsToBeRemoved.add(item);
                    }
                }
                list.removeAll(itemsToBeRemoved);
                if (list.isEmpty()) {
                    listenersByEvent.remove(eventType);
                    registeredEvents.remove(eventType);
                    AppRuntime.getInstance().getEnvironment().unregisterNotification(eventType, this);
                }
            }
        }
    }

    @Override
    public void sendNotification(@NonNull IWVBridgeSource source, String eventType, Bundle data) {
        // The source is not used; any page registered for the type, the sender included, gets the
        // event back through onNotify.
        AppRuntime.getInstance().getEnvironment().sendNotification(eventType, data);
    }

    @Override
    public void onNotify(Notification evt) {
        // Events for types with no list are ignored.
        ArrayList<WeakReference<IWVBridgeSource>> list = listenersByEvent.get(evt.type);
        if (list != null) {
            // The type is written into the event's own bundle so every page's JSON carries it,
            // e.g. {"type":"x", ...}.
            evt.bundle.putString("type", evt.type);
            // notify listeners
            for (WeakReference<IWVBridgeSource> item : list) {
                IWVBridgeSource listener = item.get();
                if (listener != null) {
                    // The bundle is converted and serialized again for each live listener.
                    listener.onBridgeEvent(evt.type,
                            JSON.toJSONString(bundleToMap(evt.bundle)), null);
                }
            }
        }

    }

    /**
     * Copies only top-level keys; values, including nested Bundles, are put in the map
     * unconverted, and a null bundle yields an empty map.
     */
    public final HashMap<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }


    @Override
    public JSONObject getClientInfo() {
        // A new object is built per call so the login and network fields never enter the shared
        // cache.
        JSONObject result = new JSONObject();
        Context context = DiablobaseApp.getInstance().getApplicationContext();
        // The first call fills the cache; later calls reuse it unchanged for the life of the
        // process.
        if (clientInfoCache == null) {

            clientInfoCache = new HashMap<String, String>();
            clientInfoCache.put("osver", android.os.Build.VERSION.RELEASE);
            clientInfoCache.put("brand", android.os.Build.BRAND);
            clientInfoCache.put("model", android.os.Build.MODEL);
            clientInfoCache.put("cpu", DeviceInfo.getCpuInfo());
            clientInfoCache.put("imsi", DeviceInfo.getImsi(context));
            clientInfoCache.put("imei", DeviceInfo.getImei(context));
            clientInfoCache.put("mac", DeviceInfo.getMacAddress(context));
            // Written as width, an x, then height, e.g. 1080x2340.
            clientInfoCache.put("pixels", DeviceInfo.getScreenWidth()
                    + "x" + DeviceInfo.getScreenHeight());
            clientInfoCache.put("platform", DiablobaseApp.getInstance().getOptions().getAppName());
            clientInfoCache.put("uuid", DiablobaseApp.getInstance().getOptions().getUuid());
            clientInfoCache.put("utdid", DiablobaseApp.getInstance().getOptions().getUtdid());
            clientInfoCache.put("channel", DiablobaseApp.getInstance().getOptions().getChannelId());
            clientInfoCache.put("vername", DiablobaseApp.getInstance().getOptions().getAppVersion());
            clientInfoCache.put("vercode", String.valueOf(DiablobaseApp.getInstance().getOptions().getAppVersionCode()));
            clientInfoCache.put("umid_token", DiablobaseSecurity.getInstance().getUmidToken());
            clientInfoCache.put("terminal", "android");
            clientInfoCache.put("pkg", DiablobaseApp.getInstance().getOptions().getApplicationId());
            clientInfoCache.put("app_key", DiablobaseApp.getInstance().getOptions().getAppKey());
            clientInfoCache.put("app_name", DiablobaseApp.getInstance().getOptions().getAppName());
        }
        // Copies every cached entry into this call's result.
        result.putAll(clientInfoCache);
        // 设置用户ID
        if (UserLoginHelper.isLogin()) {
            // uid is present only while logged in and absent otherwise.
            result.put("uid", UserLoginHelper.INSTANCE.getUid());
        }

        // The same network type is written under both "nettype" and "nt".
        String netType = NetworkUtil.getNetworkType(context);
        result.put("nettype", netType);
        result.put("nt", netType);

        return result;
    }

    @Override
    public long getUcId() {
        // Always returns 0.
        return 0;
    }

    /**
     * With an action, builds an explicit action intent with optional data URI and optional package
     * restriction; without one, asks the package manager for the package's launch intent, which is
     * null when the package has none, and launchIntent then returns false.
     */
    public static Intent buildLaunchIntent(Context context, String packageName, String action, String extraUrl) {
        Intent intent = null;
        if (action != null) {
            intent = new Intent(action);
            // Data is set only for a non-empty extraUrl, and a parse exception leaves the intent
            // without data.
            if (!TextUtils.isEmpty(extraUrl)) {
                try {
                    intent.setData(Uri.parse(extraUrl));
                } catch (Exception e) {
                    // Ignore.
                }
            }
            if (packageName != null) {
                intent.setPackage(packageName);
            }
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        return intent;
    }

    @Override
    public String bridgeHandle(@NonNull IWVBridgeSource source, String method, JSONObject json) {
        // Returns "false" for every method name passed here.
        return "false";
    }

    @Override
    public String bridgeHandleCallBack(@NonNull IWVBridgeSource source, String method, JSONObject json, IWVBridgeHandler.Callback cb) {
        // Returns "false" without calling the callback.
        return "false";
    }
}
