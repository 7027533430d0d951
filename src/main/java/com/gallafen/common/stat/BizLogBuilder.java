/*
 * Builds one analytics event around a BizLogItem taken from BizLog. Static factories create the
 * builder with ac_action and event_id, and chained calls add either top-level item fields or
 * per-event args. commit and uploadNow hand the builder to BizLog's executor; while logging is
 * disabled they queue it in static lists, which setBizLogEnable(true) replays. On the executor,
 * beforeCommit adds the time, args, device, network and fixed client fields, the session id and a
 * unique id just before the item is committed or uploaded. An optional static adapter receives
 * errors, upload requests and two hooks during beforeCommit.
 */
package com.gallafen.common.stat;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.base.common.DeviceIdUtil;
import com.gallafen.base.net.NetworkStateManager;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;
import com.r2.diablo.arch.library.base.GlobalConfig;
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.ipc.ProcessManager;
import com.r2.diablo.arch.library.base.util.ChannelUtil;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.gallafen.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BizLogBuilder {
    /**
     * Created once when the class loads, so every event shares one session_id.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    /**
     * Written only under the class lock in setBizLogEnable; commit and uploadNow read it first
     * without the lock and again under it before queueing.
     */
    private static boolean sBizLogEnable;
    private static Map<String, String> sFixedClientInfo;
    /**
     * Optional hooks for errors, uploads and beforeCommit; each use checks for null, so without an
     * adapter those steps are skipped.
     */
    private static BizLogAdapter sAdapter;
    /**
     * Builders queued while logging is disabled; each list is created on first use and set to null
     * once setBizLogEnable(true) has replayed it.
     */
    private static ArrayList<BizLogBuilder> sPendingItemCommit;
    private static ArrayList<BizLogBuilder> sPendingItemUpload;
    private final BizLogBundleKeyFilter mBundleKeyFilter;
    private final BizLogItem mLogItem;
    /**
     * Re-read from the device on every change of the enable flag and copied into each event by
     * beforeCommit; until the first change they are null, which BizLogItem.addAll turns into empty
     * strings.
     */
    private static String sIMEI = null;
    private static String sIMSI = null;
    private static String sMACAddress = null;
    /**
     * Per-event args, created on the first putArg and sent as one JSON object under args; while it
     * is null no args field is written.
     */
    private Map<String, String> mArgs;

    /** The id that ties the logs of one track of the user's actions (a page's flow) together. */
    private static volatile String sTrackId = UUID.randomUUID().toString();

    public static String getTrackId() {
        return sTrackId;
    }

    /** Starts a new track: logs from here on carry a new track id. */
    public static void refreshTrackId() {
        sTrackId = UUID.randomUUID().toString();
    }

    public static void setBizLogEnable(boolean enable) {
        synchronized (BizLogBuilder.class) {
            // Only a real change acts; calling again with the current value does nothing, not even
            // re-reading the device ids.
            if (sBizLogEnable != enable) {
                sBizLogEnable = enable;
                sIMEI = DeviceUtil.getDeviceIMEI(EnvironmentSettings.getInstance().getApplication());
                sIMSI = DeviceUtil.getDeviceIMSI(EnvironmentSettings.getInstance().getApplication());
                sMACAddress = DeviceUtil.getMacAddress(EnvironmentSettings.getInstance().getApplication());

                // Queued commits replay before queued uploads, each in queue order. Holding the
                // class lock stops new items from queueing meanwhile, and each replayed call now
                // sees the flag true and goes straight to the executor.
                if (sBizLogEnable) {
                    if (sPendingItemCommit != null) {

                        for (BizLogBuilder item : sPendingItemCommit) {
                            item.commit();
                        }

                        sPendingItemCommit.clear();
                    }

                    if (sPendingItemUpload != null) {
                        for (BizLogBuilder item : sPendingItemUpload) {
                            item.uploadNow();
                        }
                        sPendingItemUpload.clear();
                    }

                    sPendingItemCommit = null;
                    sPendingItemUpload = null;
                }
            }
        }
    }

    public static void setAdapter(BizLogAdapter adapter) {
        sAdapter = adapter;
    }

    static void dispatchError(Throwable throwable) {
        if (sAdapter != null) {
            sAdapter.onBizLogError(throwable);
        }
    }

    static void doUpload(String folderName, String fileName, @NonNull JSONArray array, BizLogAdapter.BizLogUploadCallback cb) {
        // Without an adapter the batch is dropped and cb is never called.
        if (sAdapter != null) {
            sAdapter.onBizLogUpload(folderName, fileName, array, cb);
        }
    }

    private BizLogBuilder(String action, String eventId, String logType) {
        this(null, action, eventId, logType);
    }

    private BizLogBuilder(BizLogBundleKeyFilter bundleKeyFilter, String action, String eventId, String logType) {
        mBundleKeyFilter = bundleKeyFilter;

        // A null action or eventId is stored as an empty string by putItem.
        mLogItem = BizLog.getInstance().newItem(action, logType);
        putItem("ac_action", action);
        putItem("event_id", eventId);
    }

    private BizLogBuilder(BizLogBundleKeyFilter bundleKeyFilter, BizLogItem logItem) {
        mBundleKeyFilter = bundleKeyFilter;
        // Used by clone: the copied item already carries ac_action and event_id, so they are not
        // added again.
        mLogItem = logItem;
    }

    /** The form the favourites list calls {@link #withSpm(String, BizLogPage)} by. */
    public BizLogBuilder withPage(String spmCnt, BizLogPage page) {
        return withSpm(spmCnt, page);
    }

    public BizLogBuilder withSpm(String spmCnt, BizLogPage page) {
        // With a null page only spm_cnt is set; otherwise the bundle's spm and spm1 values become
        // spm_url and spm_pre.
        String pageName = null;
        String spmUrl = null;
        String spmPre = null;
        if (page != null) {
            pageName = page.getBizLogPageName();

            BundleWrapper wrapper = page.getBizLogPageBundleWrapper();
            if (wrapper != null) {
                spmUrl = wrapper.getString("spm");
                spmPre = wrapper.getString("spm1");
            }
        }

        return withSpm(pageName, spmCnt, spmUrl, spmPre);
    }

    /** Tags the event with its spm and the page (the screen's class name) it happened on. */
    public BizLogBuilder trackEvent(String spm, Object page) {
        return putPage(spm, page);
    }

    /** Same as trackEvent. */
    public BizLogBuilder putPage(String spm, Object page) {
        // spm goes into args through put, while the page name goes to the item's own page field;
        // an anonymous class has an empty simple name, so then no page field is written.
        put("spm", spm);
        if (page != null) {
            putPage(page.getClass().getSimpleName());
        }
        return this;
    }

    public BizLogBuilder putPage(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            putItem("page", pageName);
        }

        return this;
    }

    public BizLogBuilder withSpm(String pageName, String spmCnt, String spmUrl, String spmPre) {
        // Each null or empty value is skipped, so a value set earlier for that key stays.
        if (!TextUtils.isEmpty(pageName)) {
            putItem("page", pageName);
        }

        if (!TextUtils.isEmpty(spmCnt)) {
            putItem("spm_cnt", spmCnt);
        }

        if (!TextUtils.isEmpty(spmUrl)) {
            putItem("spm_url", spmUrl);
        }

        if (!TextUtils.isEmpty(spmPre)) {
            putItem("spm_pre", spmPre);
        }

        return this;
    }

    public static BizLogBuilder make(String action, String eventId) {
        return new BizLogBuilder(action, eventId, "stat");
    }

    /**
     * These four differ only in the fixed event_id they pass to make.
     */
    public static BizLogBuilder makeApp(String action) {
        return make(action, "1012");
    }

    public static BizLogBuilder makePage(String action) {
        return make(action, "2001");
    }

    public static BizLogBuilder makeClick(String action) {
        return make(action, "2101");
    }

    public static BizLogBuilder makeShow(String action) {
        return make(action, "2201");
    }

    public static BizLogBuilder makeTech(String action) {
        // Technical events use log type tech and their own fixed event_id instead of going through
        // make.
        return new BizLogBuilder(action, "55555", "tech");
    }

    /**
     * Writes a top-level item field, unlike putArg, which writes into args; an empty key is
     * ignored and null becomes an empty string.
     */
    private BizLogBuilder putItem(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }

            mLogItem.add(key, value.toString());
        }

        return this;
    }

    public BizLogBuilder putArg(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }

            // Locked on this, the monitor beforeCommit holds while copying mArgs, so an arg is
            // either fully in a sent snapshot or not in it at all. A repeated key keeps the last
            // value, stored as text: 3 becomes "3".
            synchronized (this) {
                getArgs().put(key, value.toString());
            }
        }

        return this;
    }
    /** Puts the arg only when the value is there; putArg writes an empty one for null. */
    public BizLogBuilder putOptionalArg(String key, Object value) {
        return value == null ? this : putArg(key, value);
    }

    public BizLogBuilder putArgs(Map params) {
        if (params != null && params.size() > 0) {
            Set keySet = params.keySet();
            for (Object k : keySet) {
                // Null keys are skipped here because k.toString() would throw; a null value is
                // sent as an empty string.
                if (k == null) {
                    continue;
                }
                Object v = params.get(k);
                putArg(k.toString(), v);
            }
        }

        return this;
    }

    public BizLogBuilder putArgs(JSONObject params) {
        if (params != null && params.size() > 0) {
            Set<String> keySet = params.keySet();
            for (String k : keySet) {
                Object v = params.get(k);
                putArg(k, v);
            }
        }

        return this;
    }

    @Override
    public BizLogBuilder clone() {
        // Only the item's fields are copied; the copy starts with no args, so args put on this
        // builder are not carried over.
        return new BizLogBuilder(mBundleKeyFilter, mLogItem.clone());
    }

    /** A technical event; same as makeTech. */
    public static BizLogBuilder create(String action) {
        return makeTech(action);
    }

    /** Same as makeTech. */
    public static BizLogBuilder event(String action) {
        return makeTech(action);
    }

    /** Same as makeTech. */
    public static BizLogBuilder newEvent(String action) {
        return makeTech(action);
    }

    /** Same as makeClick. */
    public static BizLogBuilder newClickEvent(String action) {
        return makeClick(action);
    }

    /** Same as makeShow. */
    public static BizLogBuilder newShowEvent(String action) {
        return makeShow(action);
    }

    /** Same as putArg. */
    public BizLogBuilder withArg(String key, Object value) {
        return putArg(key, value);
    }

    /** Same as putArg. */
    public BizLogBuilder putTrackParams(String key, Object value) {
        return put(key, value);
    }

    public BizLogBuilder put(String key, Object value) {
        return putArg(key, value);
    }

    /** Same as putArg. */
    public BizLogBuilder param(String key, Object value) {
        return putArg(key, value);
    }

    /** Same as putArg. */
    public BizLogBuilder add(String key, Object value) {
        return putArg(key, value);
    }

    /** Same as putArg. */
    public BizLogBuilder addParam(String key, Object value) {
        return putArg(key, value);
    }

    /** Same as putArgs. */
    public BizLogBuilder putAll(Map params) {
        return putArgs(params);
    }

    /** Same as withSpm. */
    public BizLogBuilder page(String spmCnt, BizLogPage page) {
        return withSpm(spmCnt, page);
    }

    /** Same as withSpm. */
    public BizLogBuilder setSpm(String spmCnt, BizLogPage page) {
        return withSpm(spmCnt, page);
    }

    /** Same as withSpm. */
    public BizLogBuilder setSpm(String pageName, String spmCnt, String spmUrl, String spmPre) {
        return withSpm(pageName, spmCnt, spmUrl, spmPre);
    }

    /** Same as commit. */
    /** Where the event happened: the page, the block on it and the position in the block. */
    public BizLogBuilder location(String page, String block, String position) {
        // All three go into args through put, not into the item's own page field that withSpm and
        // putPage(String) write.
        return put("page", page).put("block", block).put("position", position);
    }

    /** Same as location. */
    public BizLogBuilder setArgs(String page, String block, String position) {
        return location(page, block, position);
    }

    /** Same as location (the chat cards' form). */
    public BizLogBuilder setLocation(String page, String block, String position) {
        return location(page, block, position);
    }

    /** Same as location (the chat cards' form). */
    public BizLogBuilder withArgs(String page, String block, String position) {
        return location(page, block, position);
    }

    /** The card's own statistics parameters, added as they are. */
    public BizLogBuilder withBizParams(Map params) {
        // A null map leaves the builder unchanged; otherwise null keys are skipped and null values
        // become empty strings.
        return params == null ? this : putAll(params);
    }

    /** Same as withSpm: the event's spm on the page it happened on. */
    public BizLogBuilder bindPage(String spmCnt, BizLogPage page) {
        return withSpm(spmCnt, page);
    }

    public void send() {
        commit();
    }

    /** Same as commit. */
    public void report() {
        commit();
    }

    public void commit() {
        // The unlocked check is the fast path once logging is enabled. The re-check happens under
        // the class lock, the same lock setBizLogEnable replays under, so an item either runs now
        // or is queued before the replay and is never lost between the two. Committing one builder
        // twice while disabled queues it twice.
        if (sBizLogEnable) {
            doCommit();
        } else {
            synchronized (BizLogBuilder.class) {
                if (sBizLogEnable) {
                    doCommit();
                } else {
                    BizLogL.w("BizLogBuilder commit not enable yet, add into pending: " + mLogItem);
                    if (sPendingItemCommit == null) {
                        sPendingItemCommit = new ArrayList<>();
                    }
                    sPendingItemCommit.add(this);
                }
            }
        }
    }

    public void uploadNow() {
        // Same locking as commit; queued uploads replay after queued commits.
        if (sBizLogEnable) {
            doUploadNow();
        } else {
            synchronized (BizLogBuilder.class) {
                if (sBizLogEnable) {
                    doUploadNow();
                } else {
                    BizLogL.w("BizLogBuilder uploadNow not enable yet, add into pending: " + mLogItem);
                    if (sPendingItemUpload == null) {
                        sPendingItemUpload = new ArrayList<>();
                    }
                    sPendingItemUpload.add(this);
                }
            }
        }
    }

    private void doCommit() {
        // Fields are stamped on the executor thread, so ac_time records when the task runs, not
        // when commit was called.
        BizLog.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                beforeCommit();
                mLogItem.commit();
            }
        });
    }

    private void doUploadNow() {
        BizLog.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                beforeCommit();
                // Here the item goes to tryUploadNow instead of its own commit.
                BizLog.getInstance().tryUploadNow(mLogItem);
            }
        });
    }

    private synchronized void beforeCommit() {
        // Later adds overwrite earlier keys in the item, so the order below decides which value
        // wins; unique_log_id comes last so it uses the final ac_action.
        mLogItem.add("ac_time", String.valueOf(System.currentTimeMillis()));
        if (mArgs != null) {
            JSONObject jo = new JSONObject();
            jo.putAll(mArgs);

            // Args are copied into a new object here, so args put later, even by
            // adapter.beforeCommit, are not sent.
            mLogItem.add("args", jo);
        }

        String recentRoot = ActivityStatusManager.getInstance().getRecentRoot();
        if (!TextUtils.isEmpty(recentRoot)) {
            mLogItem.add("recent_root", recentRoot);
        }

        BizLogL.d("BizLogBuilder beforeCommit: " + mLogItem);

        JSONObject extraJsonObject = new JSONObject();

        EnvironmentSettings.getInstance().getApplication();
        extraJsonObject.put("network", NetworkStateManager.getNetworkState().getName());
        extraJsonObject.put("imei", sIMEI);
        extraJsonObject.put("imsi", sIMSI);
        extraJsonObject.put("mac", sMACAddress);
        boolean isForeground = ActivityStatusManager.getInstance().isAppForeground();
        extraJsonObject.put("foreground", String.valueOf(isForeground));

        Map clientInfo = getClientInfo();
        // The fixed client info comes after the per-event fields, and adapter.appendClientInfo may
        // add to or replace any of them before all are flattened into the item as strings.
        extraJsonObject.putAll(clientInfo);

        BizLogAdapter adapter = sAdapter;
        if (adapter != null) {
            adapter.appendClientInfo(extraJsonObject);
        }

        mLogItem.addAll(extraJsonObject);

        putItem("session_id", SESSION_ID);
        putItem("save_type", "save_type_json");

        if (adapter != null) {
            // The adapter sees the builder with every field set except unique_log_id.
            adapter.beforeCommit(this);
        }
        addUniqueLogId();
    }

    @NonNull
    private Map<String, String> getArgs() {
        // Double-checked creation under this, so concurrent first putArg calls share one map.
        if (mArgs == null) {
            synchronized (this) {
                if (mArgs == null) {
                    mArgs = new HashMap<>();
                }
            }
        }

        return mArgs;
    }

    @NonNull
    private static Map getClientInfo() {
        // Built once, on the first event, and kept for the life of the class, so later changes to
        // channel, ids or display size are not picked up.
        if (sFixedClientInfo == null) {
            synchronized (BizLogBuilder.class) {
                if (sFixedClientInfo == null) {
                    sFixedClientInfo = new HashMap();
                    sFixedClientInfo.put("os", "android");
                    sFixedClientInfo.put("package_name", GlobalConfig.APPLICATION_PACKAGE_NAME);
                    sFixedClientInfo.put("process", ProcessManager.getInstance().getCurrentProcessName());

                    String utf8VersionName = StringUtils.ensureUtf8Str(GlobalConfig.VERSION_NAME);
                    // When the UTF-8 check returns empty, the raw VERSION_NAME is kept.
                    if (TextUtils.isEmpty(utf8VersionName)) {
                        utf8VersionName = GlobalConfig.VERSION_NAME;
                    }
                    sFixedClientInfo.put("version", utf8VersionName);
                    sFixedClientInfo.put("version_code", GlobalConfig.VERSION_CODE);
                    sFixedClientInfo.put("build", GlobalConfig.BUILD);

                    Application app = EnvironmentSettings.getInstance().getApplication();
                    sFixedClientInfo.put("channel", ChannelUtil.getChannelId());
                    sFixedClientInfo.put("android_id", DeviceUtil.getAndroidId());
                    sFixedClientInfo.put("ut", DeviceUtil.getUtdid());
                    sFixedClientInfo.put("uuid", DeviceIdUtil.INSTANCE.getUUID());
                    sFixedClientInfo.put("oaid", DeviceIdUtil.INSTANCE.getOaid());

                    // Stays 0x0 when no display is available; otherwise it is width by height in
                    // pixels from getSize, for example 1080x2340.
                    String resolution = "0x0";
                    Display display = DeviceUtil.getDisplay(app);
                    if (display != null) {
                        Point point = new Point();
                        display.getSize(point);
                        resolution = point.x + "x" + point.y;
                    }
                    sFixedClientInfo.put("resolution", resolution);

                    sFixedClientInfo.put("brand", Build.BRAND);
                    sFixedClientInfo.put("model", Build.MODEL);
                    sFixedClientInfo.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
                    sFixedClientInfo.put("rom", Build.DISPLAY);
                    sFixedClientInfo.put("cpu", DeviceUtil.getCpu());
                }
            }
        }

        return sFixedClientInfo;
    }

    private BizLogBuilder addUniqueLogId() {
        // The constructor always sets ac_action and clone copies it, so the id is a random UUID,
        // an underscore and the action; a null action leaves a UUID with a trailing underscore.
        // Each commit makes a new id.
        String acAction = mLogItem.getStringValue("ac_action");
        StringBuilder sb = new StringBuilder();
        sb.append(UUID.randomUUID().toString())
                .append("_")
                .append(acAction);

        mLogItem.add("unique_log_id", sb.toString());

        return this;
    }

    /**
     * Marker type with no methods; the builder only stores the filter and passes it to its clone.
     */
    public interface BizLogBundleKeyFilter {
    }
}
