/*
 * Sets up named Mtop SDK instances and caches one MtopRetrofit per instance id, sending each
 * call's stats to the monitors. initMtop stores its config in the enum's public fields, then sets
 * up "INNER" and the main instance. The getMtop, getDiabloMtop and getInnerMtop getters lazily set
 * up any id not yet in mInstanceIds. createMtopRetrofit builds a retrofit on first request and
 * attaches a stat listener that routes every stat map to the monitor callbacks, NetworkStatistics
 * and StatHelper. initMtop must run first, because setup reads mContext, mTtid and the other
 * stored fields.
 */
package com.r2.diablo.base.data.mtop;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.r2.diablo.base.data.StatHelper;
import com.r2.diablo.base.monitor.DiablobaseMonitor;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory.CallFactory;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory.BaseConverterFactory;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory.ExtraConverterFactory;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.MtopStatListener;
import com.r2.diablo.arch.component.networkbase.stat.NetworkStatistics;
import com.r2.diablo.arch.component.networkbase.stat.StatEvent;
import anetwork.network.cache.AVFSApiCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.config.MtopConfigOrangeListenerImpl;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * mtop 封装
 */
public enum MtopHelper {
    INSTANCE;
    public Context mContext;
    public StatHelper mStatHelper;
    public String mTtid;
    public String mUtdid;
    public int mEnvType;
    public int mAppKeyOnlineIndex;
    public int mAppKeyDailyIndex;
    public String mAppVersion;
    public HashMap<String, String> mtopClientExt;

    public String mInstanceId;

    /**
     * Ids already configured by setupMtopInstance, checked by the lazy getters; it is cleared on
     * every initMtop so instances get configured again.
     */
    public List<String> mInstanceIds = new ArrayList<>();

    /**
     * Cache of built retrofits keyed by instance id; it is also the set of instances that
     * switchEnvMode re-targets.
     */
    public final HashMap<String, MtopRetrofit> mRetrofitHashMap = new HashMap<>();

    /**
     * Fallback instance id, used when initMtop receives an empty instanceId.
     */
    public static String MTOP_INSTANCE = "diablobase_mtop_instance_id";

    /**
     * domainArray must be non-null and hold at least three entries, or the indexing below throws.
     */
    public void initMtop(Application application, String instanceId, String appVersion,
                         String utdid, String ttid, int envType,
                         int appKeyOnlineIndex, int appKeyDailyIndex, String[] domainArray,
                         HashMap<String, String> hashMap, StatHelper statHelper) {
        mInstanceIds.clear();

        this.mContext = application;
        this.mTtid = ttid;
        this.mEnvType = envType;
        this.mtopClientExt = hashMap;
        this.mStatHelper = statHelper;
        this.mAppKeyOnlineIndex = appKeyOnlineIndex;
        this.mAppKeyDailyIndex = appKeyDailyIndex;
        this.mAppVersion = appVersion;
        this.mUtdid = utdid;
        mInstanceId = TextUtils.isEmpty(instanceId) ? MTOP_INSTANCE : instanceId;


        MtopSetting.setMtopConfigListener(new MtopConfigOrangeListenerImpl());
        // Custom domains are set only when all three entries are non-empty and the caller supplied
        // its own instance id, so the fallback id never gets them.
        if (!TextUtils.isEmpty(domainArray[0]) && !TextUtils.isEmpty(domainArray[1]) && !TextUtils.isEmpty(domainArray[2])) {
            if (!TextUtils.isEmpty(instanceId)) {
                MtopSetting.setMtopDomain(mInstanceId, domainArray[0], domainArray[1], domainArray[2]);
            }
        }

        // "INNER" is set up first, then the main instance; with an empty instanceId the main one
        // is the fallback id.
        setupMtopInstance("INNER");
        setupMtopInstance(mInstanceId);
    }

    /**
     * Only the steps "mtop_response" and "mtop_response_err" produce a StatEvent, and any other
     * step is ignored. A "dur" value that Long.parseLong rejects throws out of here and out of
     * onStat.
     */
    private void convertToNetworkStatistics(Map<String, String> dataMap) {

        if (dataMap.containsKey("step") && dataMap.get("step").equals("mtop_response")) {
            StatEvent event = new StatEvent();

            event.api = dataMap.get("api");
            event.step = dataMap.get("step");
            event.category = 1;
            event.networkType = NetworkStatistics.getNetworkType();
            event.networkSubType = NetworkStatistics.getNetworkSubType();
            event.success = true;
            // Without "dur" the duration keeps StatEvent's default value.
            if (dataMap.containsKey("dur")) {
                event.duration = Long.parseLong(dataMap.get("dur"));
            }

            NetworkStatistics.record(event);

            // convertToNetworkUT already reports when "dur" is present.
            if (!dataMap.containsKey("dur") && DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                // Reached only when NetworkStatistics.enabled is set, so a success that has no
                // "dur" reaches the performance monitor only in that case, reported with code "0"
                // and the default duration.
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentApiSuccess(dataMap.get("api"));
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentApiAtTime(dataMap.get("api"), true, "0", event.duration);
            }

        } else if (dataMap.containsKey("step") && dataMap.get("step").equals("mtop_response_err")) {
            StatEvent event = new StatEvent();

            event.api = dataMap.get("api");
            event.step = dataMap.get("step");
            event.category = 1;
            event.networkType = NetworkStatistics.getNetworkType();
            event.networkSubType = NetworkStatistics.getNetworkSubType();
            event.success = false;
            if (dataMap.containsKey("dur")) {
                event.duration = Long.parseLong(dataMap.get("dur"));
            }
            // error_msg is copied only when error_code is present.
            if (dataMap.containsKey("error_code")) {
                event.errorCode = dataMap.get("error_code");
                event.errorMessage = dataMap.get("error_msg");
            }
            event.level = 2;

            NetworkStatistics.record(event);
        }
    }


    /**
     * Runs for every stat regardless of NetworkStatistics.enabled. A success is reported only when
     * "dur" parses; an error goes to the error monitor when error_code is present, and to the
     * timing monitor with that code in place of "0" when "dur" is present too.
     */
    private void convertToNetworkUT(Map<String, String> dataMap) {
        if (dataMap.containsKey("step") && dataMap.get("step").equals("mtop_response")) {

            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                if (dataMap.containsKey("dur")) {
                    try {
                        // Parsing comes before both monitor calls, so a bad "dur" skips them and
                        // is only logged.
                        long dur = Long.parseLong(dataMap.get("dur"));
                        DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentApiSuccess(dataMap.get("api"));
                        DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentApiAtTime(dataMap.get("api"),
                                true, "0", dur);
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }
            }
        } else if (dataMap.containsKey("step") && dataMap.get("step").equals("mtop_response_err")) {
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                if (dataMap.containsKey("error_code")) {
                    DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentApiError(dataMap.get("api"), dataMap.get("error_code"), dataMap.get("error_msg"));
                }
            }
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                if (dataMap.containsKey("dur") && dataMap.containsKey("error_code")) {
                    try {
                        long dur = Long.parseLong(dataMap.get("dur"));
                        DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentApiAtTime(dataMap.get("api"),
                                true, dataMap.get("error_code"), dur);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        }
    }

    /**
     * Returns the cached retrofit when one exists. Otherwise it builds one on the Mtop from
     * getMtop, which may set up the instance, adds the three factories in this order and caches
     * the result under the id.
     */
    private MtopRetrofit createMtopRetrofit(String instanceId) {
        if (mRetrofitHashMap.containsKey(instanceId)) {
            return mRetrofitHashMap.get(instanceId);
        }
        MtopRetrofit.Builder builder = new MtopRetrofit.Builder();
        builder.setMtop(getMtop(instanceId));
        builder.addFactory(ExtraConverterFactory.create());
        builder.addFactory(BaseConverterFactory.create());
        builder.addFactory(CallFactory.create());
        builder.setStatListener(new MtopStatListener() {

            @Override
            public void onStat(Map<String, String> dataMap) {

                // Monitor reporting runs for every stat; NetworkStatistics records only while its
                // enabled flag is set.
                convertToNetworkUT(dataMap);
                if (NetworkStatistics.enabled && dataMap != null) {
                    convertToNetworkStatistics(dataMap);
                }

                // StatHelper is optional; each stat goes out as "diablo_mtop"/"retrofit_call" with
                // the raw map.
                if (mStatHelper != null) {
                    mStatHelper.statEv("diablo_mtop", "retrofit_call", dataMap);
                }
                Logger.debug("DiabloMonitor ===> MTOP Stat:" + dataMap.toString());
            }
        });
        MtopRetrofit retrofit = builder.build();
        mRetrofitHashMap.put(instanceId, retrofit);
        return retrofit;
    }

    /**
     * Passes mTtid to Mtop.instance only when it is non-empty. It then applies the version, app
     * key indexes, AVFS cache, utdid and the environment from mEnvType, and records the id last so
     * the lazy getters skip it later.
     */
    private void setupMtopInstance(String instanceId) {
        Mtop mtop = null;
        if (TextUtils.isEmpty(mTtid)) {
            mtop = Mtop.instance(instanceId, mContext);
        } else {
            mtop = Mtop.instance(instanceId, mContext, mTtid);
        }
        MtopSetting.setAppVersion(instanceId, mAppVersion);
        MtopSetting.setAppKeyIndex(instanceId, mAppKeyOnlineIndex, mAppKeyDailyIndex);
        MtopSetting.setCacheImpl(instanceId, new AVFSApiCache());

        /**
         * init config
         */
        MtopSetting.setMtopConfigListener(new MtopConfigOrangeListenerImpl());

        /**
         * 注册utdid给mtop
         */
        mtop.registerUtdid(mUtdid);
        /***
         * 切换环境
         */
        mtop.switchEnvMode(translateEnvNameToEnvMode(mEnvType));
        mInstanceIds.add(instanceId);
    }

    /**
     * Maps 2 to TEST and 1 to PREPARE; 0, or any other value, gives ONLINE.
     */
    private EnvModeEnum translateEnvNameToEnvMode(int envName) {
        if (envName == 2) {
            return EnvModeEnum.TEST;
        } else if (envName == 1) {
            return EnvModeEnum.PREPARE;
        } else {
            return EnvModeEnum.ONLINE;
        }
    }

    /**
     * Uses the retrofit for the main instance id and builds it on first use.
     */
    public <T> T create(Class<T> service) {
        return getMtopRetrofit().create(service);
    }

    public <T> T create(String instanceId, Class<T> service) {
        return getMtopRetrofit(instanceId).create(service);
    }

    /**
     * An unknown id is set up from the fields stored by initMtop; the instance is then fetched
     * without a ttid.
     */
    public Mtop getMtop(String instanceId) {
        if (!mInstanceIds.contains(instanceId)) {
            setupMtopInstance(instanceId);
        }

        return Mtop.instance(instanceId, mContext);
    }

    public Mtop getMtop() {
        return getDiabloMtop();
    }

    /**
     * Same lazy setup as getMtop, for the fixed id "INNER".
     */
    public Mtop getInnerMtop() {
        if (!mInstanceIds.contains("INNER")) {
            setupMtopInstance("INNER");
        }

        return Mtop.instance("INNER", mContext);
    }

    public Mtop getDiabloMtop() {
        if (!mInstanceIds.contains(mInstanceId)) {
            setupMtopInstance(mInstanceId);
        }
        return Mtop.instance(mInstanceId, mContext);
    }

    public MtopRetrofit getMtopRetrofit(String instanceId) {

        return createMtopRetrofit(instanceId);
    }

    public MtopRetrofit getMtopRetrofit() {
        return createMtopRetrofit(mInstanceId);
    }

    public HashMap<String, String> getMtopClientExt() {
        return this.mtopClientExt;
    }

    /**
     * Iterates only over ids that have a cached MtopRetrofit, so an instance that was set up but
     * never used through create keeps its old environment. mEnvType is not changed, so instances
     * set up later still use the environment from initMtop.
     */
    public void switchEnvMode(int envType) {
        EnvModeEnum envModeEnum = translateEnvNameToEnvMode(envType);
        for (Map.Entry<String, MtopRetrofit> entry : mRetrofitHashMap.entrySet()) {
            Mtop.instance(entry.getKey(), mContext).switchEnvMode(envModeEnum);
        }
    }
}
