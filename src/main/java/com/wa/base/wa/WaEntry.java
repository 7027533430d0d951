/*
 * Records statistics events and state items per category and drives their caching, flushing and
 * upload. Callers go through stat, statEv or statPv, where preHit first applies sampling and
 * session checks. The item is then either put into a per-category cache or, when caching is
 * disallowed, handed to that cache's immediate upload path together with a quota-carrying
 * callback. Caches are created lazily in a synchronized static map, and a related category's cache
 * is created first and linked. handleMsg drives the lifecycle: it flushes a throttled status
 * snapshot, flushes caches and settings on pause, exit or crash, and for combined codes starts a
 * file upload whose size limit depends on Wi-Fi versus mobile quota. init sets the app name and
 * resets the upload clock before marking the application inited.
 */
package com.wa.base.wa;

import android.os.Looper;
import android.util.Log;

import com.ali.fixHelper;
import com.wa.base.wa.adapter.WaApplication;
import com.wa.base.wa.cache.AvgStruct;
import com.wa.base.wa.cache.SumStruct;
import com.wa.base.wa.cache.WaBody;
import com.wa.base.wa.cache.WaCache;
import com.wa.base.wa.cache.WaCacheConfig;
import com.wa.base.wa.cache.WaCacheCreater;
import com.wa.base.wa.cache.WaCacheInterface;
import com.wa.base.wa.cache.WaCacheItemInterface;
import com.wa.base.wa.cache.WaOperStrategyInterface;
import com.wa.base.wa.cache.WaSystemDataHelper;
import com.wa.base.wa.cache.WaTmpBody;
import com.wa.base.wa.component.WaSettingProvider;
import com.wa.base.wa.config.WaConfig;
import com.wa.base.wa.config.WaConfigItem;
import com.wa.base.wa.config.WaHitAttribute;
import com.wa.base.wa.config.WaIpcHelper;
import com.wa.base.wa.config.WaSetting;
import com.wa.base.wa.model.WaModel;
import com.wa.base.wa.net.WaNet;
import com.wa.base.wa.thread.WaThreadHelper;
import com.wa.base.wa.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WaEntry {
    /**
     * FLAG_* values are bit flags tested by matchFlag with a bitwise AND, so they can be combined,
     * e.g. FLAG_FROM_SERVIE | FLAG_FLUSH_CACHE_SYNC is 3 and matches both.
     */
    protected static final int FLAG_NONE = 0;
    protected static final int FLAG_FROM_SERVIE = 1;
    public static final int FLAG_FLUSH_CACHE_SYNC = 0x02;

    /**
     * Message codes for handleMsg are powers of two. handleMsg also accepts 3, 5 and 9, which are
     * MSG_UPLOAD_FILE plus MSG_PAUSED, MSG_EXITED or MSG_CRASHED, and those both flush and upload.
     */
    public static final int MSG_UPLOAD_FILE = 1;
    public static final int MSG_PAUSED = 2;
    public static final int MSG_EXITED = 4;
    public static final int MSG_CRASHED = 8;

    /**
     * Config types accepted by updateConfig; any other value is ignored and updateConfig still
     * returns true.
     */
    public static final int CFG_TYPE_DISABLE_ID = 1;
    public static final int CFG_TYPE_MAX_PER_MIN = 2;
    public static final int CFG_TYPE_MAX_CACHE_TOTAL_LINE = 3;
    public static final int CFG_TYPE_APPNAME = 4;

    /**
     * Result codes handed to upload callbacks; uploadFile gives E_NONE to a service callback when
     * it skips an upload because the interval has not elapsed.
     */
    public static class WaErrorCode {
        public static final int E_NONE = -1;
        public static final int E_SUCCESS = 0;
        public static final int E_FAIL = 1;
        public static final int E_FAIL_NETWORK_CHANGED = 2;
        public static final int E_FAIL_NETWORK_FAIL = 3;
        public static final int E_FAIL_RESPONSE_FAIL = 4;
        public static final int E_FAIL_VNO_NULL = 5;
        public static final int E_FAIL_DATA_NULL = 6;
        public static final int E_FAIL_RESPONSE_NULL = 7;
        public static final int E_FAIL_WRITE_EXCEPTION = 8;
        public static final int E_FAIL_FINALLY_IO_EXCEPTION = 9;
        public static final int E_FAIL_START_SERVICE_EXCEPTION = 10;
        public static final int E_FAIL_REQUEST_URL_EMPTY = 11;
    }

    /**
     * Pairs a category's cache with the config that getCache recomputed for this one call; it is a
     * short-lived return value and is never stored.
     */
    private static class CacheStruct {
        private WaCacheInterface cache;
        private WaCacheConfig config;

        private CacheStruct(WaCacheInterface paramCache, WaCacheConfig paramConfig) {
            cache = paramCache;
            config = paramConfig;
        }
    }

    static {
        // Makes sure the application adapter is initialized before any static state below is used;
        // getCache and handleMsg call it again on entry as well.
        WaApplication.makeSureInit();
    }

    /**
     * One cache per category name, filled lazily by getCache; every read and write of this map
     * happens inside synchronized(gWaCacheMapping).
     */
    private static HashMap<String, WaCacheInterface> gWaCacheMapping = new HashMap<String, WaCacheInterface>();
    private static IWaItem.IWaProtocolHelper gWaProtocolHelper = new IWaItem.IWaProtocolHelper() {
        // The native method bodies are bound by fixHelper when the class is loaded.
        static {
            fixHelper.fixfunc(new int[]{13168, 13169, 13170, 13171});
        }

        @Override
        public native void buildAssigned(HashMap<String, String> body, String event);

        @Override
        public native void buildEv(HashMap<String, String> body);

        @Override
        public native void buildPv(HashMap<String, String> body);

        @Override
        public native void buildSt(HashMap<String, String> body);
    };

    /**
     * Returns the category's cache, creating it on first use. If the category's config names a
     * related category, that cache is created first by a recursive call inside the same lock,
     * which is allowed because Java monitors are reentrant. It is then attached with
     * setRelatedCache. The cache config is recomputed on every call with the given strategy, which
     * is null when called from timeBegin and timeEnd.
     */
    private static CacheStruct getCache(String category, WaOperStrategyInterface waThreadStrategy) {
        WaApplication.makeSureInit();

        WaCacheInterface cache;
        WaCacheConfig cacheConfig;
        synchronized (gWaCacheMapping) {
            cache = gWaCacheMapping.get(category);

            if (cache == null) {
                WaConfig waConfig = WaConfig.getInstance(category);
                String relatedCategory = waConfig.getRelatedCategory();

                if (relatedCategory != null) {
                    // The recursive call only ensures the related cache exists in the map so the
                    // lookup below finds it; its returned struct is discarded.
                    getCache(relatedCategory, null);
                }

                cache = WaCacheCreater.create(category);
                gWaCacheMapping.put(category, cache);

                if (relatedCategory != null) {
                    WaCacheInterface relatedCache = gWaCacheMapping.get(relatedCategory);
                    cache.setRelatedCache(relatedCache);
                }
            }

            // Runs on every call, not only on creation, so the returned config reflects the
            // strategy of the current item.
            cacheConfig = WaCacheCreater.updateCacheConfig(category, cache, waThreadStrategy);
        }
        return new CacheStruct(cache, cacheConfig);
    }

    /**
     * A category with no related category must not contain '_'; a violation is reported through
     * assertFail before putCategorieId is reached.
     */
    public static void initPutCategorieId(String category, WaConfig waConfig) {
        if (waConfig.getRelatedCategory() == null && category.contains("_")) {
            WaApplication.getInstance().assertFail("independent category contains '_'");
        }

        WaConfig.putCategorieId(category, waConfig);
    }

    public enum AggTmCfg {
        DISABLE, END,
    }

    public static void initSetGlobalAutoCfg(String[] autoSystemHead, String[] autoSystemBody, AggTmCfg aggTmCfg,
            String[] autoSystemAggBody) {
        WaConfigItem.setForceCfg(autoSystemHead, autoSystemBody, aggTmCfg, autoSystemAggBody);
    }

    public static void initSetSystemDataImpl(WaSystemDataProvider waSystemDataImpl) {
        WaSystemDataHelper.setWaSystemDataImpl(waSystemDataImpl);
    }

    public static void initSetWaTester(IWaTester waTester) {
        WaConfig.setWaTester(waTester);
    }

    public static void initSetWaTesterUploadingStateProvider(IWaTester.IUploadingStateProvider uploadingStateProvider) {
        WaConfig.setWaTesterUploadingStateProvider(uploadingStateProvider);
    }

    /**
     * Sets up IPC, then the app name and a delayed upload clock, then refreshes IPC state with
     * update, and only after all of that marks the application inited.
     */
    public static void init(String appName) {
        WaIpcHelper.init();

        WaConfig.setAppName(appName);
        resetUploadedTime(true);
        WaIpcHelper.update();

        WaApplication.setInited(true);
    }

    public static String convertInvalidChar(String oldValue) {
        return Utils.convertInvalidChar(oldValue);
    }

    /**
     * Backdates the last upload time by one full interval (mobile or Wi-Fi, whichever network is
     * current) so an upload is due immediately, or after the startup delay when isDelay is set.
     * Example: interval 60000 ms, delay 10000 ms at time T gives T-50000, so the next upload falls
     * due at T+10000.
     */
    public static void resetUploadedTime(boolean isDelay) {
        long uploadTimeInterval;
        if (WaApplication.getInstance().isMobileNetwork()) {
            uploadTimeInterval = WaSetting.getMobileUploadTimeInterval();
        } else {
            uploadTimeInterval = WaSetting.getWifiUploadTimeInterval();
        }
        long l = System.currentTimeMillis() - uploadTimeInterval;
        WaNet.initLastUploadedTime(l + (isDelay ? WaSetting.getUploadStartupDelayTime() : 0));
    }

    /**
     * Looks up the hit attribute by the body's ev_ct and ev_ac values, first through the static
     * per-category lookup and then through the category's own config. Returns null when there is
     * no builder or its body has not been inited.
     */
    private static WaHitAttribute getWaHitAttribute(String category, WaBodyBuilder waBodybuilder) {
        WaHitAttribute hitAttribute = null;

        if (waBodybuilder != null) {
            WaBody waBody = waBodybuilder.getWaBodyInstance();

            if (waBody.isBodyInited()) {
                WaConfig waConfig = WaConfig.getConfig(category);
                HashMap<String, String> bodyMap = waBody.getBody();
                hitAttribute = WaConfig.getHitAttribute(category, bodyMap.get("ev_ct"), bodyMap.get("ev_ac"));
                if (hitAttribute == null) {
                    hitAttribute = waConfig.getHitAttribute(bodyMap.get("ev_ct"), bodyMap.get("ev_ac"));
                }
            }
        }

        return hitAttribute;
    }

    /**
     * Returns true only when sampling decides to drop the item. For stat calls, the sample check
     * result selects the case: 0 leaves content unchanged, 1 stamps the sampler's cached server
     * date as ev_sd with rate 1, and 2 asks the sample policy to either stamp its rate as ev_sr or
     * drop the item. Session checking runs for both hit and stat whenever an attribute is found. A
     * null content yields no attribute, so nothing happens.
     */
    private static boolean preHit(String category, WaBodyBuilder content, boolean isStat) {
        boolean isNotHitBySampler = false;
        WaHitAttribute waHitAttribute = getWaHitAttribute(category, content);

        if (waHitAttribute != null) {
            if (isStat) {
                switch (waHitAttribute.checkSamplePolicyAndTrySample()) {
                case 0:
                    break;
                case 1:
                    String cachedServerDate = WaHitAttribute.WaSampler.getCachedServerDate();
                    if (cachedServerDate == null) {
                        WaApplication.getInstance().assertFail("");
                    }
                    content.build("ev_sd", cachedServerDate);
                    content.build("ev_sr", String.valueOf(1));
                    break;
                case 2:
                    WaHitAttribute.WaSampler.WaSamplePolicy waSamplePolicy = waHitAttribute.getWaSamplePolicy();

                    if (waSamplePolicy.shouldSample()) {
                        if (content != null && !content.isEmpty()) {
                            // Only non-empty content gets an ev_sr field, so an empty body that is
                            // sampled in is kept without a rate.
                            content.build("ev_sr", String.valueOf(waSamplePolicy.getSampleRate()));
                        }
                    } else {
                        isNotHitBySampler = true;
                    }
                    break;
                default:
                    // Any sample check result other than 0, 1 or 2 is reported through assertFail
                    // and the item is kept.
                    WaApplication.getInstance().assertFail("");
                    break;
                }
            }

            waHitAttribute.checkAndTriggerSession(category, content);
        }

        return isNotHitBySampler;
    }

    /**
     * Only triggers the session check of preHit; sampling is skipped because isStat is false, and
     * nothing is cached or uploaded.
     */
    public static void hit(String category, WaBodyBuilder content) {
        preHit(category, content, false);
    }

    public static void stat(String category, boolean allowCache, IWaItem waItem, WaBodyBuilder content,
            String... keys) {
        WaStatParams waStatParams = new WaStatParams();
        waStatParams.allowCache = allowCache;

        stat(category, waStatParams, waItem, content, keys);
    }

    /**
     * Optional per-call options for stat; a null instance acts as allowCache true with no realtime
     * callback.
     */
    public static class WaStatParams {
        public final static boolean DEFAULT_ALLOW_CACHE = true;

        public boolean allowCache = DEFAULT_ALLOW_CACHE;
        public IRealtimeStatCallback realtimeStatCallback = null;
    }

    /**
     * After sampling, one of three paths runs. With allowCache false, the item goes through
     * uploadOrCache unless all reporting is disabled. With allowCache true and a body lacking
     * either its main or temporary part, the item goes into the category cache. Otherwise each
     * aggregated temporary value (last, avg, sum, max, min) is re-issued as its own stat call.
     * With allowCache true, a null waItem does nothing.
     */
    public static void stat(String category, WaStatParams waStatParams, IWaItem waItem, WaBodyBuilder content, String... keys) {
        boolean isNotHitBySampler = preHit(category, content, true);

        if (!isNotHitBySampler) {
            boolean allowCache = (waStatParams == null ? WaStatParams.DEFAULT_ALLOW_CACHE : waStatParams.allowCache);
            IRealtimeStatCallback realtimeStatCallback = (waStatParams == null ? null : waStatParams.realtimeStatCallback);

            if (!allowCache) {
                if (!WaConfig.isAllDisable()) {
                    uploadOrCache(category, realtimeStatCallback, waItem, content, keys);
                }
            } else {
                if (waItem != null) {
                    CacheStruct cacheStruct = getCache(category, waItem);
                    WaBody waBody = null;
                    if (content != null) {
                        waBody = content.getWaBodyInstance();
                    }

                    // A builder without aggregated values goes straight into the cache; the return
                    // keeps it from also running the aggregation loops below.
                    if (waBody == null || !waBody.isBodyInited() || !waBody.isTmpBodyInited()) {
                        cacheStruct.cache.putData(new WaCacheItemInterface() {
                            static {
                                fixHelper.fixfunc(new int[]{13150, 13151});
                            }

                            @Override
                            public native String getData(String key);

                            @Override
                            public native void onFillProtocolBodyData(HashMap<String, String> body);
                        }, cacheStruct.config, waBody, keys);
                        return;
                    }

                    HashMap<String, String>keyValueMap = waBody.getBody();
                    WaTmpBody waTmpBody = waBody.getTmpBody();

                    if (waTmpBody.isLastBodyInited()) {
                        Set<Map.Entry<String, String>>set = waTmpBody.getLastBody().entrySet();

                        for (Map.Entry<String, String> entry: set) {
                            // The entry key is a template filled from the main body map. Each
                            // entry becomes a separate stat with a fresh builder, sent through the
                            // four-argument overload, so it is always cached regardless of
                            // waStatParams and passes through preHit again.
                            String pvKey = WaKeyBuilder.newInstance(entry.getKey()).build(keyValueMap).getValue();

                            stat(category, waItem, WaBodyBuilder.newInstance().aggBuildLast(pvKey, entry.getValue()), keys);
                        }
                    }

                    if (waTmpBody.isAvgInited()) {
                        Set<Map.Entry<String, AvgStruct>>set = waTmpBody.getAvgBody().entrySet();

                        for (Map.Entry<String, AvgStruct> entry: set) {
                            String pvKey = WaKeyBuilder.newInstance(entry.getKey()).build(keyValueMap).getValue();

                            stat(category, waItem, WaBodyBuilder.newInstance().aggBuildAvg(pvKey, entry.getValue().getValue()), keys);
                        }
                    }

                    if (waTmpBody.isSumInited()) {
                        Set<Map.Entry<String, SumStruct>>set = waTmpBody.getSumBody().entrySet();

                        for (Map.Entry<String, SumStruct> entry: set) {
                            String key = entry.getKey();
                            SumStruct sumStruct = entry.getValue();

                            String pvKey = WaKeyBuilder.newInstance(key).build(keyValueMap).getValue();

                            // Sum aggregates pass the accumulated value, the sample count N and
                            // whether an aggregate count should be calculated.
                            stat(category, waItem, WaBodyBuilder.newInstance().aggBuildSum(pvKey, sumStruct.getValue(), sumStruct.getN(),
                                    sumStruct.isEnabledCalcAggCount()), keys);
                        }
                    }

                    if (waTmpBody.isMaxInited()) {
                        Set<Map.Entry<String, Long>>set = waTmpBody.getMaxBody().entrySet();

                        for (Map.Entry<String, Long> entry: set) {
                            String pvKey = WaKeyBuilder.newInstance(entry.getKey()).build(keyValueMap).getValue();

                            stat(category, waItem, WaBodyBuilder.newInstance().aggBuildMax(pvKey, entry.getValue()), keys);
                        }
                    }

                    if (waTmpBody.isMinInited()) {
                        Set<Map.Entry<String, Long>>set = waTmpBody.getMinBody().entrySet();

                        for (Map.Entry<String, Long> entry: set) {
                            String pvKey = WaKeyBuilder.newInstance(entry.getKey()).build(keyValueMap).getValue();

                            stat(category, waItem, WaBodyBuilder.newInstance().aggBuildMin(pvKey, entry.getValue()), keys);
                        }
                    }
                }
            }
        }
    }

    public static void stat(String category, IWaItem waItem, WaBodyBuilder content, String... keys) {
        stat(category, true, waItem, content, keys);
    }

    /**
     * Pushes a named start time into the category cache; timeEnd must use the same category and
     * key to pull it back.
     */
    public static void timeBegin(String category, String timeKey) {
        CacheStruct cacheStruct = getCache(category, null);

        cacheStruct.cache.pushTime(timeKey);
    }

    /**
     * Returns whatever the category cache reports for the key. A null strategy is passed to
     * getCache, so the config is updated without an item.
     */
    public static long timeEnd(String category, String timeKey) {
        CacheStruct cacheStruct = getCache(category, null);

        return cacheStruct.cache.pullTime(timeKey);
    }

    /**
     * Events are created with argument 1 and always allow caching; the overloads below differ only
     * in how caching options are supplied.
     */
    public static void statEv(String category, WaBodyBuilder content, String... keys) {
        IWaItem waItem = IWaItem.WaEvent.createWaItem(1);
        stat(category, true, waItem, content, keys);
    }

    @Deprecated
    public static void statEv(String category, boolean allowCache, WaBodyBuilder content, String... keys) {
        IWaItem waItem = IWaItem.WaEvent.createWaItem(1);
        stat(category, allowCache, waItem, content, keys);
    }

    public static void statEv(String category, WaStatParams waStatParams, WaBodyBuilder content, String... keys) {
        IWaItem waItem = IWaItem.WaEvent.createWaItem(1);
        stat(category, waStatParams, waItem, content, keys);
    }

    /**
     * A null builder gives a null key, and the count defaults to 1.
     */
    @Deprecated
    public static void statEvCount(String category, WaKeyBuilder keyBuilder) {
        String pvKey = null;
        if (keyBuilder != null) {
            pvKey = keyBuilder.getValue();
        }

        statEvCount(category, pvKey, 1);
    }

    @Deprecated
    public static void statEvCount(String category, WaKeyBuilder keyBuilder, int num) {
        String pvKey = null;
        if (keyBuilder != null) {
            pvKey = keyBuilder.getValue();
        }

        statEvCount(category, pvKey, num);
    }

    @Deprecated
    public static void statEvCount(String category, String pvKey, int num) {
        // The count is recorded as a sum aggregate under the key, and a null keys array is passed
        // on.
        statEv(category, WaBodyBuilder.newInstance().buildSum(pvKey, num), null);
    }

    /**
     * State items allow caching by default; the next overload lets the caller choose.
     */
    public static void statPv(String category, WaBodyBuilder content, String... keys) {
        IWaItem waItem = IWaItem.WaState.createWaItem();
        stat(category, true, waItem, content, keys);
    }

    public static void statPv(String category, boolean allowCache, WaBodyBuilder content, String... keys) {
        IWaItem waItem = IWaItem.WaState.createWaItem();
        stat(category, allowCache, waItem, content, keys);
    }

    /**
     * Calls made from the WA looper's own thread are reported as a dead lock and dropped. The
     * mobile quota is the stored quota plus whatever calcMobileQuota grants for the time since the
     * forecast upload. For example, a forecast time 120000 ms ago adds calcMobileQuota(120000). A
     * stored time of zero or less adds calcMobileQuota(0).
     */
    private static void uploadOrCache(String category, IRealtimeStatCallback realtimeStatCallback, IWaItem waItem,
            WaBodyBuilder content, String... keys) {
        if (WaThreadHelper.getWaLooper() == Looper.myLooper()) {
            WaApplication.getInstance().assertFail("dead lock");
            return;
        }

        boolean isMobile = WaApplication.getInstance().isMobileNetwork();
        final long curTime = System.currentTimeMillis();
        long lastUploadedWaTime = WaSetting.getForecastUploadedTime();
        final long quotaTimeInterval;

        if (lastUploadedWaTime > 0) {
            quotaTimeInterval = curTime - lastUploadedWaTime;
        } else {
            quotaTimeInterval = 0;
        }

        long oldQuota = WaSetting.getQuota();

        final long quota = oldQuota + WaConfig.calcMobileQuota(quotaTimeInterval);
        final boolean isMobileNetwork = isMobile;

        // The callback captures the quota, request time and network type computed at request time
        // for use when the cache upload finishes.
        doUpload(category, new UploadCacheCallback(quota, curTime, isMobileNetwork) {
            static {
                fixHelper.fixfunc(new int[]{13499, 1});
            }

            @Override
            public native void onUploadFinished(int errorCode, int succCount, float invalidRateThreshold, Object waUploadCacheState);
        }, waItem, content, keys);
    }

    /**
     * Holds the quota, request time and mobile flag for one immediate upload; its completion
     * handler is native.
     */
    private static class UploadCacheCallback implements IUploadCallback<Object> {
        private long mQuota;
        private long mCurTime;
        private boolean mIsMobile;

        static {
            fixHelper.fixfunc(new int[]{3249, 1});
        }

        public UploadCacheCallback(long quota, long curTime, boolean isMobile) {
            mQuota = quota;
            mCurTime = curTime;
            mIsMobile = isMobile;
        }

        @Override
        public native void onUploadFinished(int errorCode, int succCount, float invalidRateThreshold, Object waUploadCacheState);
    }

    /**
     * Returns false and logs a stack trace when waItem is null. Otherwise it asks the category
     * cache to upload the item with the given callback. It returns true once the request is handed
     * off, not when the upload succeeds.
     */
    private static boolean doUpload(String category, IUploadCallback<Object> uploadCallback, IWaItem waItem,
            WaBodyBuilder content, String... keys) {
        boolean result;

        if (waItem == null) {
            Log.e("gzm_wa_WaEntry", "", new Throwable());
            result = false;
        } else {
            WaBody waBody = null;
            if (content != null) {
                waBody = content.getWaBodyInstance();
            }

            CacheStruct cacheStruct = getCache(category, waItem);
            cacheStruct.cache.uploadData(new WaCacheItemInterface() {
                static {
                    fixHelper.fixfunc(new int[]{13488, 13489});
                }

                @Override
                public native String getData(String key);

                @Override
                public native void onFillProtocolBodyData(HashMap<String, String> body);
            }, uploadCallback, cacheStruct.config, waBody, keys);

            result = true;
        }

        return result;
    }

    /**
     * A null listener is ignored rather than registered.
     */
    public static void registerListener(String category, WaListenerInterface listener) {
        if (listener != null) {
            WaNet.registerListener(category, listener);
        }
    }

    public static void unRegisterListener(String category) {
        WaNet.unRegisterListener(category);
    }

    /**
     * onInvoked receives one of the INVOKED_TYPE_* values as its type.
     */
    public interface WaListenerInterface {
        public final static int INVOKED_TYPE_UPLOADING = 0x01;
        public final static int INVOKED_TYPE_UPLOADING_END = 0x02;
        public final static int INVOKED_TYPE_UPLOADED_RET = 0x03;

        public interface InvokeHelper {
            void setUploadParams(long quota, int errorCode);

            boolean replaceDataForTest(byte[] responseBytes, Map<String, String> headers);

            boolean writeLine(Map<String,  String> body);

            boolean writeLine(String eventTag);

            boolean isDataWrote();

            boolean isUploaded();

            String getUploadedInfo();

            public final static String E_INFO_OVERFLOW_NONE = "of_none";
            public final static String E_INFO_OVERFLOW_WIFI = "of_wifi";
            public final static String E_INFO_OVERFLOW_MOBILE = "of_mobile";
            public final static String E_INFO_OVERFLOW_OK_WIFI = "of_ok_wifi";
            public final static String E_INFO_OVERFLOW_OK_MOBILE = "of_ok_mobile";
            public final static String E_INFO_OVERFLOW_INVALID = "of_invalid";
        }

        public void onInvoked(int type, String category, InvokeHelper invokeHelper);
    }

    public interface IWaTester {
        void onUpload(int errorCode, ByteArrayOutputStream byteArrayOutputStream);
        void onStat(WaCacheItemInterface waCacheItemInterface, WaCacheConfig waCacheConfig, WaBody waBody, String... keys);

        interface IUploadingStateProvider {
            String getAp();
        }
    }

    public interface IUploadCallback<T> {
        void onUploadFinished(int errorCode, int succCount, float invalidRateThreshold, T t);
    }

    /**
     * Carries every decision uploadFile made (quota, start time, forced-only mode, network flags
     * and both elapsed intervals), plus the optional service callback, to the native completion
     * handlers.
     */
    private static class UploadFileCallback implements IUploadCallback {
        private long mQuota;
        private long mCurTime;
        private boolean mIsForcedOnly;
        private boolean mIsWifi;
        private boolean mIsMobile;
        private long mQuotaTimeInterval;
        private long mQuotaRealTimeInterval;
        private IUploadServiceCallback mWaNetUploadCallbackRet;
        private boolean mIsFromService;

        static {
            fixHelper.fixfunc(new int[]{14420, 14421, 14422});
        }

        public UploadFileCallback(long quota, long curTime, boolean isForcedOnly, boolean isWifi, boolean isMobile,
                long quotaTimeInterval, long quotaRealTimeInterval, IUploadServiceCallback waNetUploadCallbackRet,
                boolean isFromService) {
            mQuota = quota;
            mCurTime = curTime;
            mIsForcedOnly = isForcedOnly;
            mIsWifi = isWifi;
            mIsMobile = isMobile;
            mQuotaTimeInterval = quotaTimeInterval;
            mQuotaRealTimeInterval = quotaRealTimeInterval;
            mWaNetUploadCallbackRet = waNetUploadCallbackRet;
            mIsFromService = isFromService;
        }

        private native void checkServiceUploadRet(int errorCode);

        public native void onUploadFinished(int errorCode, int succCount, float invalidRateThreshold, File file);

        @Override
        public native void onUploadFinished(int errorCode, int succCount, float invalidRateThreshold, Object obj);
    }

    /**
     * Receives E_NONE from uploadFile when an upload is skipped because too little time has
     * passed.
     */
    public interface IUploadServiceCallback {
        void onUploadFinished(int errorCode);
    }

    public interface IRealtimeStatCallback {
        void onRealtimeStatFinished(int i);
    }

    public abstract static class WaSystemDataProvider implements IWaItem {
        static {
            fixHelper.fixfunc(new int[]{5505, 1});
        }

        @Override
        public native void onFillProtocolBodyData(IWaItem.IWaProtocolHelper protocolHelper, HashMap<String, String> body,
                String event);
    }

    /**
     * Always returns true, including for unknown types and for values that fail to parse.
     */
    public static boolean updateConfig(int cfgType, String value) {
        boolean result = true;

        switch (cfgType) {
        case CFG_TYPE_DISABLE_ID:
            Log.d("gzm_wa_disable", "disable wa");

            // The broadcast is sent only when the parameter was written successfully.
            boolean isWriteParamSuccess = WaIpcHelper.writeParam(value);
            if(isWriteParamSuccess) {
                WaIpcHelper.notifyBroadcastReceiver(value);
            }
            break;

        case CFG_TYPE_MAX_PER_MIN:
            try {
                // Long.valueOf throws NumberFormatException for null or non-numeric text; that
                // case is reported through assertFail and the setting is left unchanged.
                WaSetting.setUploadMobileQuotaPerMin(Long.valueOf(value));
            } catch (NumberFormatException e) {
                WaApplication.getInstance().assertFail(value);
            }
            break;

        case CFG_TYPE_APPNAME:
            // A null or empty name is ignored, so the current app name stays.
            if(value != null && value.length() > 0) {
                WaConfig.setAppName(value);
            }
            break;

        case CFG_TYPE_MAX_CACHE_TOTAL_LINE:
            try {
                WaSetting.setMaxCacheTotalLine(Integer.valueOf(value));
            } catch (NumberFormatException e) {
                WaApplication.getInstance().assertFail(value);
            }
            break;

        default:
            break;
        }

        return result;
    }

    /**
     * Handles the message with no flags and no parameters.
     */
    public static boolean handleMsg(int msg) {
        return handleMsg(msg, 0, null);
    }

    public static void handleMsg(int msg, int flag) {
        handleMsg(msg, flag, null);
    }

    /**
     * Time of the last throttled status flush; -1 means none yet, so the first throttled check
     * always passes. The duration is 300000 ms, which is five minutes.
     */
    private static long gStatusStatLastTm = -1;
    private final static int STATUS_STAT_DURATION_MS = 300000;

    /**
     * Sends all status values as 'wa' status/flush events. If status was marked uploaded, the mark
     * is cleared and the flush runs regardless of timing, without updating gStatusStatLastTm.
     * Otherwise it runs at most once per five minutes: after a flush at 1000000 ms, the next
     * throttled flush needs a time above 1300000.
     */
    private static void flushStatusStat() {
        if (WaStatus.isUploaded()) {
            WaStatus.setUploaded(false);
        } else {
            long curTm = System.currentTimeMillis();

            if (curTm > gStatusStatLastTm + STATUS_STAT_DURATION_MS) {
                gStatusStatLastTm = curTm;
            } else {
                return;
            }
        }

        HashMap<String, String> status = WaStatus.getAllStatus();

        if (status != null && status.size() > 0) {
            Set<Map.Entry<String, String>>set = status.entrySet();

            if (set != null && set.size() > 0) {
                int i = 0;
                HashMap<String, String> statusPart = new HashMap<String, String>();

                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();) {
                    Map.Entry<String, String> entry = it.next();
                    ++i;
                    statusPart.put(entry.getKey(), entry.getValue());

                    // Entries are sent in chunks of at most 30 keys, and the last partial chunk is
                    // sent when the iterator runs out; 65 entries yield events of 30, 30 and 5.
                    if (i >= 30 || !it.hasNext()) {
                        statEv("wa", WaBodyBuilder.newInstance().buildEventCategory("status").buildEventAction("flush"
                                ).build(statusPart));
                        i = 0;
                        statusPart.clear();
                    }
                }
            }
        }
    }

    /**
     * Every message first gets a status flush. Codes 3, 5 and 9 flush the cache and then upload.
     * Codes not listed do nothing further, and the return value is always true.
     */
    protected static boolean handleMsg(int msg, int flag, Object ...params) {
        WaApplication.makeSureInit();

        boolean ret = true;
        flushStatusStat();

        switch (msg) {
        case MSG_UPLOAD_FILE:
            uploadFile(flag, params);
            break;

        case MSG_PAUSED:
            flushCache(flag);
            break;

        case 3:
            flushCacheAndUpload(flag);
            break;

        case MSG_EXITED:
            flushCache(flag);
            break;

        case 5:
            flushCacheAndUpload(flag);
            break;

        case MSG_CRASHED:
            flushCache(flag);
            break;

        case 9:
            flushCacheAndUpload(flag);
            break;
        }

        return ret;
    }

    /**
     * Returns true right away when all reporting is disabled, and otherwise uploads only on Wi-Fi
     * or mobile. If the full interval has passed since the forecast upload, a normal upload runs.
     * If not, the upload is still allowed from the service or when WaNet's last upload is at least
     * one interval old, but on mobile it sends only the forced-level files. Any other case gives
     * the service callback E_NONE and returns false.
     */
    private static boolean uploadFile(int flag, Object ...params) {
        boolean result;

        if (WaConfig.isAllDisable()) {
            result = true;
        } else {
            result = false;
            IUploadServiceCallback waNetUploadCallbackRet = null;
            boolean isFromService = matchFlag(flag, FLAG_FROM_SERVIE);

            if(isFromService && params != null && params.length > 0) {
                // For service calls, params[0] is cast to IUploadServiceCallback, so it must be
                // one.
                waNetUploadCallbackRet = (IUploadServiceCallback) params[0];
            }

            long curTime = System.currentTimeMillis();
            boolean isWifi = WaApplication.getInstance().isWifiNetwork();
            boolean isMobile = WaApplication.getInstance().isMobileNetwork();

            if (isWifi || isMobile) {
                long lastUploadedWaTime = WaSetting.getForecastUploadedTime();
                long lastRealUploadedWaTime = WaSetting.getRealUploadedTime();
                long quotaTimeInterval;
                boolean isForcedOnly;

                if (lastUploadedWaTime > 0) {
                    long uploadTimeInterval = WaConfig.getUploadTimeInterval();
                    quotaTimeInterval = curTime - lastUploadedWaTime;

                    // Example with a 600000 ms interval: a forecast 700000 ms ago gives a normal
                    // upload. A forecast 300000 ms ago, with WaNet's last upload 700000 ms ago on
                    // mobile, gives a forced-only upload.
                    if (quotaTimeInterval >= uploadTimeInterval) {
                        isForcedOnly = false;
                    } else {
                        long timeIntervavl = curTime - WaNet.getLastUploadedTime();

                        if (isFromService || timeIntervavl >= uploadTimeInterval) {
                            if (!isWifi) {
                                isForcedOnly = true;
                            } else {
                                isForcedOnly = false;
                            }
                        } else {
                            if (waNetUploadCallbackRet != null) {
                                waNetUploadCallbackRet.onUploadFinished(WaErrorCode.E_NONE);
                            }
                            return result;
                        }
                    }
                } else {
                    // With no previous forecast time, the upload is normal and earns no quota
                    // time.
                    quotaTimeInterval = 0;
                    isForcedOnly = false;
                }

                long quotaRealTimeInterval;
                if (lastRealUploadedWaTime > 0) {
                    quotaRealTimeInterval = curTime - lastRealUploadedWaTime;
                } else {
                    quotaRealTimeInterval = 0;
                }

                long quota;
                long maxUploadSize;

                // On mobile, the size limit is derived from the accumulated quota. On Wi-Fi, the
                // quota is 0 and the fixed Wi-Fi size applies.
                if (isMobile) {
                    long oldQuota = WaSetting.getQuota();
                    quota = oldQuota + WaConfig.calcMobileQuota(quotaTimeInterval);
                    maxUploadSize = WaConfig.getUploadMobileSize(quota);
                } else {
                    quota = 0;
                    maxUploadSize = WaSetting.getUploadWifiSize();
                }

                // The level-1 directory is the forced-upload path; every other level in
                // WaConfig.LEVELS is collected as an ordinary upload path.
                String forceUploadingPath = WaModel.genDirsPath(1);
                ArrayList<String> levelPaths = new ArrayList<String>();

                for (int level: WaConfig.LEVELS) {
                    if (level != 1) {
                        String path = WaModel.genDirsPath(level);
                        levelPaths.add(path);
                    }
                }

                // Returns WaNet.upload's result directly; the callback receives all the values
                // computed above.
                return WaNet.upload(isWifi, isMobile,
                        maxUploadSize,
                        isForcedOnly, forceUploadingPath, levelPaths, isFromService,
                        new UploadFileCallback(quota, curTime,
                                isForcedOnly, isWifi, isMobile,
                                quotaTimeInterval,
                                quotaRealTimeInterval,
                                waNetUploadCallbackRet,
                                isFromService));

            }
        }

        return result;
    }

    /**
     * Flushes the setting provider on the calling thread when sync is true; otherwise posts a
     * native runnable through WaThreadHelper and returns at once.
     */
    private static void flushDB(boolean sync) {
        if (sync) {
            WaSettingProvider.getInstatnce().flush();
        } else {
            WaThreadHelper.post(4, new Runnable() {
                static {
                    fixHelper.fixfunc(new int[]{13476, 1});
                }

                @Override
                public native void run();
            });
        }
    }

    /**
     * Unless self-statistics are disabled, a WA thread consumed time above 30000 ms is reported as
     * a 'forced' event first. Then the cache is flushed, and the settings database is flushed
     * synchronously only if FLAG_FLUSH_CACHE_SYNC is set.
     */
    private static void flushCache(int flag) {
        if (!WaConfig.isDisableWaSelfStat()) {
            if (WaThreadHelper.getWaConsumeTime() > 30000) {
                WaEntry.statEv("forced", WaBodyBuilder.newInstance().build("sv_thread_time", String.valueOf(WaThreadHelper.getWaConsumeTime())));
            }
        }

        boolean sync = matchFlag(flag, FLAG_FLUSH_CACHE_SYNC);
        WaCache.flush(true);
        flushDB(sync);
    }

    /**
     * The upload runs only when a stat service exists. handleMsg re-enters itself, so
     * flushStatusStat runs a second time for this message.
     */
    private static void flushCacheAndUpload(int flag) {
        flushCache(flag);

        if (WaApplication.getInstance().getStatService() != null) {
            handleMsg(MSG_UPLOAD_FILE);
        }
    }

    /**
     * True when flag shares any bit with flagMatching; e.g. flag 3 matches both 1 and 2, and flag
     * 0 matches nothing.
     */
    private static boolean matchFlag(int flag, int flagMatching) {
        return (flag & flagMatching) > 0;
    }
}
