/*
 * Enum singleton that keeps the gateway SDK's global state, mostly as public mutable fields, and
 * drives its start-up. initMagaConfig must run first: it copies the config, picks the app key,
 * sets the algorithm flag through iniWSGInitNotify, loads the gateway config from the key-value
 * cache or InitConfig, fills the fast host list, and hashes the device info to detect a change
 * since the last run. Once a service has been set with setMagaService, initMagaSDKEngine checks
 * both preconditions, starts statistics, sends the host list for DNS, adds a response interceptor
 * and pushes the device parameters. Later calls update uid, global or header properties and read
 * client info as JSON.
 */
package com.r2.diablo.arch.component.maso.core.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.r2.diablo.arch.component.maso.core.InitConfig;
import com.r2.diablo.arch.component.maso.core.InitException;
import com.r2.diablo.arch.component.maso.core.MagaConfig;
import com.r2.diablo.arch.component.maso.core.adapter.NGStat;
import com.r2.diablo.arch.component.maso.core.api.model.maga.system.ConnectRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.base.model.NGState;
import com.r2.diablo.arch.component.maso.core.base.service.IMagaService;
import com.r2.diablo.arch.component.maso.core.base.service.MasoXNGService;
import com.r2.diablo.arch.component.maso.core.http.HttpUrl;
import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.IApiCacheDao;
import com.r2.diablo.arch.component.maso.core.network.net.host.KVCacheManager;
import com.r2.diablo.arch.component.maso.core.notify.MASONotify;
import com.r2.diablo.arch.component.maso.core.notify.WirelessGuardNotify;
import com.r2.diablo.arch.component.maso.core.security.ISecurityWSCoder;
import com.r2.diablo.arch.component.maso.core.security.MasoSecurityGuard;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;
import com.r2.diablo.arch.component.maso.core.util.MagaUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.r2.diablo.arch.component.maso.core.xstate.XState;

import com.r2.diablo.arch.component.maso.core.stat.MagaStatisticConfig;
import com.r2.diablo.arch.component.maso.core.stat.StatHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MagaManager全局唯一实例
 * 管理注册网关信息，全局属性，以及HttpDns等
 */

public enum MagaManager {
    /**
     * The single instance; the enum form lets the JVM create it exactly once.
     */
    INSTANCE;

    public static final String TAG = "MagaManager";
    public boolean DEBUG = true;
    public String userAgent = "MASO-ADAT-SDK/" + HttpHeaderConstant.M_SDKVER_VALUE;
    public String agent = "app";
    /**
     * Read by updateUid: "1" makes the uid go through encryption, "2" keeps it plain;
     * iniWSGInitNotify sets it from whether a security coder exists.
     */
    public String alg = "2";//2：不加密；1：wsg加解密
    /**
     * Holds the encrypted uid when alg is "1" and the decimal uid otherwise, while plainUid always
     * keeps the decimal form; both are "" when no user is set.
     */
    public String uid = "";
    public String plainUid = "";
    public String ast = "";
    public String schema = "http";
    public String gatewayVid = "";
    public String appkey;
    public String appSignKey;
    public String appSignValue;
    public MagaConfig magaConfig;
    public IApiCacheDao mCacheDao;
    public InitConfig initConfig;
    public List<String> gatewayList = new CopyOnWriteArrayList<>();
    public List<String> gatewayDomains = new CopyOnWriteArrayList<>();
    //域名和集群gwId的映射
    public ConcurrentHashMap<String, String> domainGwIdMap = new ConcurrentHashMap<>();
    /**
     * Filled from InitConfig's domain list only while empty, then handed to MASONotify, the DNS
     * pre-resolver and the service's DNS query.
     */
    public List<String> fastHostList = new CopyOnWriteArrayList<>();
    //网关配置
    public ConcurrentMap<String, HttpUrl> gatewayHttpUrlMap = new ConcurrentHashMap<>();
    //业务网关配置
    public ConcurrentMap<String, List<BizGateWays>> bizGatewayMap = new ConcurrentHashMap<>();
    public ConcurrentMap<String, String> gatewayVidMap = new ConcurrentHashMap<>();
    /**
     * Entries registered through registerHeaderProperty; in getWebViewXMgHeaders they are copied
     * last, so they replace the default user-agent or traceid on a matching key.
     */
    public ConcurrentMap<String, String> headerMap = new ConcurrentHashMap<>();
    public Context mContext;
    public IMagaService magaService;
    /**
     * True when the device info hash differs from the one stored by the previous run; the
     * synchronized accessors guard it, but checkConfigChangeStatus and initGateway also touch it
     * directly.
     */
    public boolean mForceConnectGateway;

    /**
     * Hashes the client JSON built without registered ext properties, so only device and app info
     * count, and compares it to the hash kept under "maso_device_config"; a new hash is stored
     * only when it differs.
     */
    private void checkConfigChangeStatus() {
        String newVidCode = MagaUtils.getMD5(getMgClientEx(false));
        String oldVidCode = KVCacheManager.getInstance().getKVString("maso_device_config", "");

        if (!newVidCode.equals(oldVidCode)) {

            mForceConnectGateway = true;

            KVCacheManager.getInstance().putKVString("maso_device_config", newVidCode);
        } else {
            mForceConnectGateway = false;
        }
    }

    /**
     * Blanks the domain's persisted value and its vid entry to "" instead of removing the key.
     */
    @Deprecated
    public void resetGatewayStatus(String gatewayDomain) {
        KVCacheManager.getInstance().putKVString("maso_gateway_config_" + gatewayDomain, "");
        gatewayVidMap.put(gatewayDomain, "");
    }

    public void onNetworkTypeChangedNotify(int type) {
        StatHelper.onNetworkTypeChanged(type);
    }

    public void onAccountStatusChangedNotify(long oldId, String oldNick) {
        // A null nickname is passed on as "" so listeners never get null.
        String nickOld = "";
        if (oldNick != null) {
            nickOld = oldNick;
        }
        MASONotify.getInstance().onAccountStatusChanged(oldId, nickOld);
    }

    /**
     * 主要是关于网关信息的回调
     */
    public void onMagaGetConfigChangesNotify(String configChangesInfo) {

        // Null or empty input is ignored, so neither the in-memory config nor the cache is
        // replaced by an empty value.
        if (TextUtils.isEmpty(configChangesInfo)) {
            return;
        }

        try {
            // Memory is updated before the cache write; if the write throws, the new config stays
            // in InitConfig and the error is only logged.
            initConfig.gateWayConfig = configChangesInfo;
            KVCacheManager.getInstance().putKVString("maso_gateway_config", configChangesInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MageConfig", "Error " + e.toString());
        }
    }

    /**
     * DMPramatersChanged
     */
    public HashMap<String, String> getDMParameters() {
        // Builds the same Client fields as getMgClientEx except appId and hostAppId, and never
        // adds registered ext properties; the result is the client's ex map after syncData, not
        // JSON.
        ConnectRequest.Client client = new ConnectRequest.Client();
        client.appName = initConfig.appName;
        client.os = "android";
        client.ver = initConfig.version;
        client.deviceId = initConfig.utdid;
        client.deviceIdType = "utdid";
        client.ch = initConfig.channelId;
        client.imei = initConfig.imei;
        client.build = initConfig.buildId;
        client.imsi = initConfig.imsi;
        client.apiLevel = initConfig.apiLevel;
        client.height = initConfig.height;
        client.width = initConfig.width;
        client.mac = initConfig.mac;
        client.model = initConfig.model;
        client.brand = initConfig.brand;
        client.versionCode = String.valueOf(initConfig.versionCode);

        client.fr = initConfig.fr;
        //当前网络状态
        client.network = XState.getNetworkQuality();

        //启动时间
        client.initTime = initConfig.initTime;

        client.screen = initConfig.screen;

        client.phoneBaseInfo = initConfig.phoneBaseInfo;

        client.ex.syncData();
        HashMap<String, String> result = client.ex;

        return result;
    }

    /**
     * Stored in InitConfig, so initMagaConfig must have run; the value shows up in the ex part of
     * getMgClientEx(true).
     */
    public void registerGlobalProperty(String key, String value) {
        initConfig.registerMagaGlobalProperty(key, value);
    }


    public void registerHeaderProperty(String key, String value) {
        headerMap.put(key, value);
    }

    public void clearMagaSdkProperty() {
        initConfig.clearMagaGlobalProperty();
    }

    public void log(String eventId, String arg1, HashMap<String, String> arg2) {
        if (magaConfig != null && magaConfig.getMagaLogHelper() != null) {
            magaConfig.getMagaLogHelper().statEv(eventId, arg1, arg2);
        }
    }

    /**
     * Returns JSON of the form {"ex": {...}} holding only the registered ext properties, or ""
     * when InitConfig is not set or has none.
     */
    public String getMgClientExDynamicOnly() {
        if (initConfig != null) {
            Map<String, String> extParams = initConfig.getMagaExtProperties();
            if (extParams != null && extParams.size() > 0) {
                Map<String, Object> tp = new HashMap<String, Object>();
                tp.put("ex", extParams);
                return JSON.toJSONString(tp);
            }
        }
        return "";
    }

    public String getMgClientEx() {
        return getMgClientEx(true);
    }

    public void addBizInterceptor(Interceptor interceptor) {
        MasoXNGService.INSTANCE.addInterceptor(interceptor);
    }

    public void addExecutorTask(Runnable runnable) {
        MagaSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor().execute(runnable);
    }

    public MagaConfig getMagaConfig() {
        return magaConfig;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public synchronized boolean isMagaConfigChanged() {
        return mForceConnectGateway;
    }

    private synchronized void setMagaConfigChanged(boolean changeStatus) {
        this.mForceConnectGateway = changeStatus;
    }

    // 初始化网络统计模块
    private void initStatistics(MagaStatisticConfig networkStatisticConfig) {
        StatHelper.configure(networkStatisticConfig);
    }

    public synchronized boolean canExec(String action) {
        return true;
    }

    public void initMagaConfig(MagaConfig config) {
        // InitConfig is taken first because DEBUG, schema, the gateway config and the host list
        // all read from it.
        initConfig = config.getInitConfig();

        DEBUG = initConfig.isDebug;

        //初始化MagaConfig
        magaConfig = config;

        mContext = config.getApp();

        //设置appkey
        if (StringUtils.isEmpty(config.mAppWsgKey) && !StringUtils.isEmpty(config.mAppSignKey)) {
            appkey = config.mAppSignKey;
            appSignKey = config.mAppSignKey;
        } else {
            appkey = config.mAppWsgKey;
            appSignKey = config.mAppWsgKey;
        }
        appSignValue = config.mAppSignValue;

        mCacheDao = config.getCacheDao();

        schema = initConfig.protocolEnum.getProtocol().replace("://", "");

        // Sets alg here, so updateUid only picks the right encryption mode after this call.
        iniWSGInitNotify(config.getSecurityWsCoder());

        //初始化网关配置信息
        String lastGatewayConfigInfo = KVCacheManager.getInstance()
                .getKVString("maso_gateway_config", "");
        if (TextUtils.isEmpty(lastGatewayConfigInfo)) {
            lastGatewayConfigInfo = initConfig.gateWayConfig;
        }
        if (!TextUtils.isEmpty(lastGatewayConfigInfo)) {
            initMagaGatewayConfig(lastGatewayConfigInfo);
        }

        //初始化 fastHostList
        if (fastHostList.size() == 0) {
            fastHostList.addAll(initConfig.getMagaDomain());
        }

        MASONotify.getInstance().initParams(fastHostList);

        //dns预解析
        if (magaConfig.getDnsPolicy() != null && magaConfig.getDnsPolicy().isEnableDns()) {
            if (magaConfig.getDnsQuery() != null) {
                magaConfig.getDnsQuery().setPreResolveHosts(fastHostList);
            }
        }

        // 初始化网络统计
        if (magaConfig.getNetworkStatisticConfig() != null) {
            initStatistics(magaConfig.getNetworkStatisticConfig());
        }

        //判断Config配置是否发生变化
        checkConfigChangeStatus();
    }

    /**
     * initGatewayConfig returns true on every path, so the force-connect flag is cleared only when
     * changeRetries is set and the flag is currently true.
     */
    public void initGateway(final boolean changeRetries) {
        if (initGatewayConfig()) {
            if (changeRetries && mForceConnectGateway) {
                setMagaConfigChanged(false);
            }
        }
    }

    /**
     * Each call registers an NGStat callback that forwards DNS timing stats to MasoWalog, then
     * caches InitConfig's gateway config under "maso_gateway_config" if it is non-empty.
     */
    public boolean initGatewayConfig() {
        NGStat.registerStat(new NGStat.IStatFunc() {
            @Override
            public void statMasoDns(int type, String domain, String address, int status, int duration, int count) {
                MasoWalog.statMasoDns(type, domain, address, status, duration, count);
            }
        });
        String gatewayInfos = initConfig.gateWayConfig;

        if (!TextUtils.isEmpty(gatewayInfos)) {
            initConfig.gateWayConfig = gatewayInfos;
            KVCacheManager.getInstance().putKVString("maso_gateway_config", gatewayInfos);
        }
        return true;
    }

    /**
     * A null coder selects plain mode (alg "2") and reports WSG off; otherwise the coder is stored
     * statically for MasoSecurityGuard and alg becomes "1".
     */
    public void iniWSGInitNotify(ISecurityWSCoder securityWsCoder) {
        if (securityWsCoder == null) {
            alg = "2";
            WirelessGuardNotify.getInstance().onEnableWSG(false);
        } else {
            MasoSecurityGuard.iSecurityWSCoder = securityWsCoder;
            alg = "1";
            WirelessGuardNotify.getInstance().onEnableWSG(true);
        }
    }

    /**
     * Throws InitException unless initMagaConfig and setMagaService ran first; the DNS query uses
     * the host list built during initMagaConfig.
     */
    public void initMagaSDKEngine() throws InitException{
        if (magaConfig == null) {
            throw new InitException("MagaWrapper:Init::MagaConfig first!");
        }
        if (magaService == null) {
            throw new InitException("MagaWrapper:getInstance:registerMagaService first!");
        }
        // 初始化Stat模块
        StatHelper.init(mContext);
        magaService.onDnsQuery(fastHostList);

        // Each call adds one more interceptor; it ignores null responses and logs only those with
        // status 200 that came from a backup gateway.
        MasoXNGService.INSTANCE.addInterceptor(new Interceptor() {
            @Override
            public void handleResult(NGRequest request, NGResponse response) {
                if (response == null) {
                    return;
                }
                NGState state = response.state;
                if (state != null && state.code == HttpHeaderConstant.SC_OK && response.isBackupGateWay) {
                    MasoLogHelper.d("maso", "maso resp:" + response.state.code + ", " + response.state.msg);
                }
            }
        });
        // Device parameters are pushed last, after the interceptor is in place.
        magaService.onDmPramatersChanged(getDMParameters());
    }

    //网关域名更新
    public void initMagaGatewayConfig(String configInfo) {
        // Only persists the value; empty input is ignored and a cache failure is logged, not
        // thrown.
        if (TextUtils.isEmpty(configInfo)) {
            return;
        }

        try {
            KVCacheManager.getInstance().putKVString("maso_gateway_config", configInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MageConfig", "Error " + e.toString());
        }
    }

    public String getMgClientEx(boolean includeDynamicParameters) {
        // Every field is copied from InitConfig at call time, and the network quality is read
        // fresh from XState, so two calls can differ.
        ConnectRequest.Client client = new ConnectRequest.Client();
        //通用必须信息
        client.appName = initConfig.appName;
        client.appId = initConfig.appId;
        client.hostAppId = initConfig.hostAppId;
        client.os = "android";
        client.ver = initConfig.version;
        client.deviceId = initConfig.utdid;
        client.deviceIdType = "utdid";
        client.ch = initConfig.channelId;
        client.imei = initConfig.imei;
        client.build = initConfig.buildId;
        client.imsi = initConfig.imsi;
        client.apiLevel = initConfig.apiLevel;
        client.height = initConfig.height;
        client.width = initConfig.width;
        client.mac = initConfig.mac;
        client.model = initConfig.model;
        client.brand = initConfig.brand;
        client.versionCode = String.valueOf(initConfig.versionCode);

        client.fr = initConfig.fr;

        //当前网络状态
        client.network = XState.getNetworkQuality();

        //启动时间
        client.initTime = initConfig.initTime;

        client.screen = initConfig.screen;

        client.phoneBaseInfo = initConfig.phoneBaseInfo;

        // With false, the output depends only on device and app info, which
        // checkConfigChangeStatus relies on for a stable hash.
        if(includeDynamicParameters){
            //注册的参数
            client.ex.putAll(initConfig.getMagaExtProperties());
        }

        client.ex.syncData();
        // The whole Client object is serialized by fastjson, not only its ex map.
        String clientEx = JSON.toJSONString(client);

        return clientEx;
    }

    public void setMagaService(IMagaService magaService) {
        this.magaService = magaService;
    }


    /**
     * A uid of 0 clears both fields. Otherwise, with alg "2", 12345 gives uid "12345"; with alg
     * "1" the value is encrypted with the config's WSG key, and a null result leaves uid "" and
     * reports a failure through statMasoUid(true, true).
     */
    public void updateUid(long uid) {
        if (uid != 0) {
            plainUid = String.valueOf(uid);
            if (INSTANCE.alg.equals("1")) {
                String encryptedUid = MasoSecurityGuard.staticEncryptStringEx(plainUid, magaConfig.mAppWsgKey);
                if (encryptedUid == null) {
                    this.uid = "";
                    MasoWalog.statMasoUid(true, true);
                } else {
                    this.uid = encryptedUid;
                    MasoWalog.statMasoUid(true, false);
                }
            } else {
                this.uid = String.valueOf(plainUid);
                MasoWalog.statMasoUid(true, false);
            }
        } else {
            this.uid = "";
            this.plainUid = "";
        }
    }

    /**
     * Builds a new map on each call: user-agent and a millisecond traceid first, then all
     * registered header properties.
     */
    public HashMap<String, String> getWebViewXMgHeaders() {
        HashMap<String, String> headersMap = new HashMap<String, String>();
        headersMap.put(HttpHeaderConstant.USER_AGENT, MagaManager.INSTANCE.userAgent);
        headersMap.put(HttpHeaderConstant.X_MG_TRACEID, String.valueOf(System.currentTimeMillis()));
        if (headerMap.size() > 0) {
            headersMap.putAll(headerMap);
        }

        return headersMap;
    }


    /**
     * A business gateway address with a speed score; the comparison sorts lower speed values
     * first.
     */
    public static class BizGateWays implements Comparable<BizGateWays> {

        public String gateway;
        public int speed;

        public BizGateWays(String gateway, int speed) {
            this.gateway = gateway;
            this.speed = speed;
        }

        @Override
        public int compareTo(BizGateWays o) {
            // Subtraction gives the order, e.g. speeds 30 and 50 return -20, so the 30 entry sorts
            // first.
            return this.speed - o.speed;
        }
    }
}
