/*
 * Builds key/value log records, enriches them with session, device and app fields, and sends them
 * together with earlier stored records through one shared uploader. A process is set up once
 * through create, which stores the context and login details in static fields and schedules
 * deletion of expired stored records. Records are then built with newTechLog or newStatLog, filled
 * through put, and sent with uploadNow. uploadNow stamps time and network on the caller's thread,
 * then, on the shared executor, adds session fields and uploads. A record whose upload fails is
 * written back to the shared LogStore so a later upload can pick it up.
 */
package cn.selberix.ieu.member.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import member.sdk.internal.core.common.SdkConfig;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.r2.diablo.arch.library.base.log.Logger;
import member.sdk.internal.core.stat.DefaultLogUploader;
import cn.selberix.ieu.member.stat.LogData;
import member.sdk.internal.core.stat.LogStore;
import com.r2.diablo.arch.component.diablolog.LogUploader;
import member.sdk.internal.core.stat.LoginParams;
import ralvitix.stat.UploadCallback;
import member.sdk.internal.core.stat.init.StatInitializer;

import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class MemberLogBuilder {
    /**
     * When a patch object is present and reports support for a method's id, that method hands its
     * arguments to it and returns its result, skipping the body below; every non-trivial method
     * here starts with this check.
     */
    public static transient IpChange $ipChange;

    /**
     * Static state is shared by all builders: the first call to create sets the context and login
     * details that later session fields and the store are built from.
     */
    public static Context appContext;
    public static LogStore logStore;
    public static LogUploader uploader;
    public static LoginParams loginParams;
    public static Map<String, String> commonParams;
    /**
     * Guards the one-time filling of commonParams in getCommonParams.
     */
    public static final Object commonParamsLock = new Object();
    /**
     * Both uploadNow and the create constructor queue their work here, so session enrichment,
     * upload and expiry cleanup run on this executor rather than the caller's thread.
     */
    public static final Executor executor = MainThreadExecutor.getExecutor();

    // Logs older than 7 days are removed
    public long expireMillis = 604800000;

    /**
     * Null only for the instance made by create, so upload sends nothing for that instance.
     */
    public final LogData logData;

    public final LogOwner owner;

    public interface LogOwner {
    }

    /**
     * SESSION_ID is generated once, when the enum is first used, and then shared by every record
     * until the process ends.
     */
    public enum Lazy {
        INSTANCE;
        
        public final String SESSION_ID = UUID.randomUUID().toString();
    }

    public MemberLogBuilder(String str, String str2) {
        this(null, str, str2);
    }

    public static void callRemoveExpired(MemberLogBuilder memberLogBuilder) {
        memberLogBuilder.removeExpired();
    }

    public static void callAddSessionParams(MemberLogBuilder memberLogBuilder) {
        memberLogBuilder.addSessionParams();
    }

    /**
     * Overwrites the default "Y" that the action constructor sets.
     */
    public MemberLogBuilder setResultFailed() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1023891770")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("1023891770", new Object[]{this});
        }
        put("result", "N");
        return this;
    }

    public MemberLogBuilder setResultSuccess() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "653668787")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("653668787", new Object[]{this});
        }
        put("result", "Y");
        return this;
    }

    /**
     * Reaches the uploader only when logData is set, so instances from create send nothing.
     */
    public void upload() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-157785525")) {
            ipChange.ipc$dispatch("-157785525", new Object[]{this});
            return;
        }
        // Called again here in case the store or uploader could not be built when the builder was
        // constructed.
        initLogStore();
        initUploader();
        final long now = System.currentTimeMillis();
        LogStore store = logStore;
        Map map;
        // Without a store, only the current record is sent.
        if (store == null) {
            map = new HashMap<>();
        } else {
            map = store.query(now, 0, 200);
        }
        if (this.logData != null && map != null) {
            // The current record joins any stored records queried above under key
            // Integer.MAX_VALUE, and all values go out in one upload call.
            map.put(Integer.MAX_VALUE, this.logData.build());
            Logger.debug("IEUBizLogBuilder", "Mlog#upload log count : " + map.size());
            uploader.upload(map.values(), new UploadCallback() {
                public static transient IpChange $ipChange;

                @Override
                public void onUploadFailed(Exception e) {
                    IpChange ipChange1 = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange1, "-1258575671")) {
                        ipChange1.ipc$dispatch("-1258575671", new Object[]{this, e});
                        return;
                    }
                    if (e != null) {
                        Logger.error("IEUBizLogBuilder", "uploadErr:" + e.getMessage());
                        e.printStackTrace();
                    }
                    // On failure only the current record is written back, stamped with the same
                    // time the query used; the queried stored records are not re-inserted here.
                    LogStore failStore = MemberLogBuilder.getLogStore();
                    if (failStore != null) {
                        failStore.insert(now, 0, MemberLogBuilder.getLogData(MemberLogBuilder.this).build());
                    }
                }
            });
        }
    }

    public void uploadNow() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-83820341")) {
            ipChange.ipc$dispatch("-83820341", new Object[]{this});
            return;
        }
        // ct and network are captured on the caller's thread, so they reflect when uploadNow was
        // called rather than when the queued task runs.
        this.logData.put("ct", String.valueOf(System.currentTimeMillis()));
        this.logData.put("network", NetworkUtil.getNetworkState(appContext).getName());
        // Session fields must be added before upload, since upload serializes logData immediately;
        // errors in either step are only logged at debug level.
        executor.execute(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1663326106")) {
                    ipChange.ipc$dispatch("-1663326106", new Object[]{this});
                    return;
                }
                try {
                    MemberLogBuilder.callAddSessionParams(MemberLogBuilder.this);
                    MemberLogBuilder.this.upload();
                } catch (Exception e2) {
                    Logger.debug("IEUBizLogBuilder", "uploadNow error", e2);
                }
            }
        });
    }

    public static LogData getLogData(MemberLogBuilder memberLogBuilder) {
        return memberLogBuilder.logData;
    }

    public static LogStore getLogStore() {
        return logStore;
    }

    /**
     * Seeds every new record with its action plus defaults result "Y" and duration "0", which
     * later put calls can overwrite.
     */
    public MemberLogBuilder(LogOwner logOwner, String str, String str2) {
        this.owner = logOwner;
        this.logData = new LogData(str);
        initLogStore();
        initUploader();
        put("action", str);
        put("result", "Y");
        put("duration", "0");
    }

    /**
     * Adds no defaults, so a record built here (as clone does) keeps exactly the fields already in
     * logData.
     */
    public MemberLogBuilder(LogOwner logOwner, LogData logData) {
        this.owner = logOwner;
        this.logData = logData;
        initLogStore();
        initUploader();
    }

    public static MemberLogBuilder newTechLog(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "358039232")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("358039232", new Object[]{str});
        }
        return new MemberLogBuilder(str, "tech");
    }

    public static MemberLogBuilder newStatLog(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "403984906")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("403984906", new Object[]{str});
        }
        return new MemberLogBuilder(str, "stat");
    }

    /**
     * Null keys are skipped and other keys are turned into strings; each value then goes through
     * put's null and empty filtering.
     */
    public MemberLogBuilder putAll(Map map) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1239077468")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("1239077468", new Object[]{this, map});
        }
        if (map != null && map.size() > 0) {
            for (Object obj : map.keySet()) {
                if (obj != null) {
                    put(obj.toString(), map.get(obj));
                }
            }
        }
        return this;
    }

    public MemberLogBuilder put(String str, Object obj) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1432182361")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("1432182361", new Object[]{this, str, obj});
        }
        // A null key or value, or a value whose text is empty, is dropped. For example put("x",
        // "") stores nothing, while put("n", 0) stores "0".
        if (!(str == null || obj == null)) {
            String value = obj.toString();
            if (!TextUtils.isEmpty(value)) {
                this.logData.put(str, value);
            }
        }
        return this;
    }

    /**
     * The same as put.
     */
    public MemberLogBuilder put2(String key, Object value) {
        return put(key, value);
    }

    /**
     * The same as uploadNow.
     */
    public void uploadAsync() {
        uploadNow();
    }

    @Override
    public MemberLogBuilder clone() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "160633933")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("160633933", new Object[]{this});
        }
        // The new builder gets a cloned LogData and the same owner, so later puts on either
        // builder leave the other unchanged.
        return new MemberLogBuilder(this.owner, this.logData.clone());
    }

    public static MemberLogBuilder create(Context context, LoginParams loginParams) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2009364051")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("-2009364051", new Object[]{context, loginParams});
        }
        return new MemberLogBuilder(context, loginParams);
    }

    /**
     * Filled once under double-checked locking; after that the same map is returned and never
     * rebuilt.
     */
    public static Map getCommonParams() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2083824762")) {
            return (Map) ipChange.ipc$dispatch("-2083824762", new Object[0]);
        }
        if (commonParams == null) {
            synchronized (commonParamsLock) {
                if (commonParams == null) {
                    commonParams = new ConcurrentHashMap();
                    commonParams.put("os", "android");
                    commonParams.put("version", "1.0.72");
                    if (!TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
                        commonParams.put("os_id", DeviceUtil.getAndroidId());
                    }
                    commonParams.put("brand", Build.BRAND);
                    commonParams.put("model", Build.MODEL);
                    commonParams.put("rom", Build.DISPLAY);
                    commonParams.put("sdkVer", "1.0.72");
                    commonParams.put("os_ver", Build.VERSION.RELEASE);
                    try {
                        commonParams.put("version_code", String.valueOf(1041));
                        commonParams.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
                        Context context = appContext;
                        // Falls back to the context in SdkConfig. If neither exists, the map is
                        // returned without resolution, app version or package fields, and because
                        // it is already non-null those fields are never added later.
                        if (context == null) {
                            context = SdkConfig.getInstance().context;
                            if (context == null) {
                                return commonParams;
                            }
                        }
                        Display display = DeviceUtil.getDisplay(context);
                        // Uses "0x0" when no Display is available; a 1080 by 2340 display gives
                        // "1080x2340".
                        commonParams.put("resolution", display != null ? display.getWidth() + "x" + display.getHeight() : "0x0");
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            String str = packageInfo.versionName;
                            String num = Integer.toString(packageInfo.versionCode);
                            commonParams.put("appVer", str);
                            commonParams.put("appCode", num);
                        }
                        commonParams.put("pkgName", context.getPackageName());
                    } catch (PackageManager.NameNotFoundException e2) {
                        e2.printStackTrace();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return commonParams;
    }

    public MemberLogBuilder(Context context, LoginParams loginParams) {
        // Sets the static context and login details before the store is created, so a store first
        // built here uses this context; once a store exists it is kept.
        new StatInitializer(SdkConfig.getInstance());
        appContext = context;
        MemberLogBuilder.loginParams = loginParams;
        this.logData = null;
        this.owner = null;
        initLogStore();
        initUploader();
        // Expired-record deletion is queued on the executor instead of running inside the
        // constructor.
        executor.execute(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1270299096")) {
                    ipChange.ipc$dispatch("-1270299096", new Object[]{this});
                    return;
                }
                try {
                    MemberLogBuilder.callRemoveExpired(MemberLogBuilder.this);
                } catch (Exception e2) {
                    Logger.debug("IEUBizLogBuilder", "triggerRemoveExpires error", e2);
                }
            }
        });
    }

    /**
     * Locks on the class as well as the instance, so builders on different threads share a single
     * store. If construction throws, logStore stays null and is attempted again on the next call.
     */
    public final synchronized void initLogStore() {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1608628646")) {
            synchronized (MemberLogBuilder.class) {
                if (logStore == null) {
                    try {
                        logStore = new LogStore(appContext);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("-1608628646", new Object[]{this});
        }
    }

    public final synchronized void initUploader() {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-2118015476")) {
            // Created once and shared by all builders.
            if (uploader == null) {
                uploader = new DefaultLogUploader();
            }
        } else {
            ipChange.ipc$dispatch("-2118015476", new Object[]{this});
        }
    }

    public final void removeExpired() {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1709545938")) {
            Logger.debug("IEUBizLogBuilder", "Mlog#remove log count start.");
            LogStore store = logStore;
            if (store != null) {
                // Deletes records older than now minus expireMillis; with the default, records
                // stored more than 604800000 ms before the call are removed.
                Logger.debug("IEUBizLogBuilder", "Mlog#remove log count : " + store.deleteBefore(System.currentTimeMillis() - this.expireMillis));
            }
        } else {
            ipChange.ipc$dispatch("1709545938", new Object[]{this});
        }
    }

    public final MemberLogBuilder addUniqueLogId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "860497331")) {
            return (MemberLogBuilder) ipChange.ipc$dispatch("860497331", new Object[]{this});
        }
        // Joins a random UUID, the action and the ct timestamp; with action "login" and ct "12345"
        // the id is "<random uuid>_login_12345". It relies on uploadNow having set ct first.
        this.logData.put("unique_log_id", UUID.randomUUID().toString() + "_" + this.logData.get("action") + "_" + this.logData.get("ct"));
        return this;
    }

    /**
     * Runs on the executor just before upload, so login state and SDK identifiers are read at send
     * time rather than when the record was built.
     */
    public final void addSessionParams() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2085269580")) {
            ipChange.ipc$dispatch("-2085269580", new Object[]{this});
            return;
        }
        put("ac_session_id", Lazy.INSTANCE.SESSION_ID);
        LoginParams params = MemberLogBuilder.loginParams;
        // When no login details exist, "" is passed and put drops it, so the record carries no
        // sessionId or uid key at all.
        put("sessionId", params == null ? "" : params.getSessionId());
        LoginParams params2 = MemberLogBuilder.loginParams;
        put("uid", params2 != null ? params2.getUid() : "");
        put("bizId", SdkConfig.getInstance().bizId);
        // Defaults sceneId to "APP" only when the caller has not set one.
        if (TextUtils.isEmpty(this.logData.get("sceneId"))) {
            put("sceneId", "APP");
        }
        // These identifiers go straight into logData, bypassing put's filtering of null and empty
        // values.
        this.logData.put("utdid", SdkConfig.getInstance().utdid);
        this.logData.put("deviceId", SdkConfig.getInstance().deviceId);
        this.logData.put("umid", SdkConfig.getInstance().umid);
        this.logData.put("ttid", SdkConfig.getInstance().ttid);
        this.logData.put("module", "member-sdk");
        this.logData.put("appKey", SdkConfig.getInstance().appKey);
        // Device and app fields from getCommonParams are added last, followed by the unique id.
        this.logData.putAll(getCommonParams());
        addUniqueLogId();
    }
}
