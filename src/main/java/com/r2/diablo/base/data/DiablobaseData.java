/*
 * Sets up and exposes the app's three network stacks (MasoX, Mtop and Retrofit over OkHttp) from
 * one DiablobaseDataSettings object. initialize stores the settings and then runs each enabled
 * stack's setup in turn: MasoX gets values from the app options and the settings' parameters map,
 * Mtop gets the domains, ttid and mStatDispatcher, and Retrofit gets baseUrl and parameters.
 * Timing or failure goes to DiablobaseMonitor. The create and get methods, the DNS helpers and
 * switchMasoxEnvMode all rely on that setup or on mDiablobaseSetting, so initialize must run
 * first. Mtop stats go to the settings' statHelper and to any helper registered for a matching api
 * prefix.
 */
package com.r2.diablo.base.data;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.maso.core.base.wrapper.IMagaStatHelper;
import com.r2.diablo.arch.component.networkbase.core.DnsPolicy;
import com.r2.diablo.arch.component.networkbase.core.IDnsQuery;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.data.masox.MasoXHelper;
import com.r2.diablo.base.data.mtop.MtopHelper;
import com.r2.diablo.base.data.okioretrofit.RetrofitHelper;
import com.r2.diablo.base.monitor.DiablobaseMonitor;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_ADAT;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_APP_ID;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_APP_NAME;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_BRAND;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_DEVICE_ID;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_EVN_TYPE;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_FROM;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_HOST;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_IMEI;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_IMSI;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_MODEL;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_PHONEBASEINFO;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_SID;
import static com.r2.diablo.base.data.DiablobaseDataSettings.KEY_MASOX_UCID;

public class DiablobaseData {

    /**
     * Null until initialize assigns it. The stat dispatcher, the DNS helpers and
     * switchMasoxEnvMode read it afterwards. It stays assigned even if initialize then throws.
     */
    public DiablobaseDataSettings mDiablobaseSetting;

    /**
     * Maps an api prefix to an extra stat helper. Registering the same prefix again replaces the
     * earlier helper. The concurrent map lets helpers be registered while Mtop stats are being
     * dispatched on other threads.
     */
    private final Map<String, StatHelper> mExtendStats = new ConcurrentHashMap<>();

    /**
     * The mtop stats go to the settings' stat helper, and each one whose api starts with a
     * registered prefix also goes to the helper registered for it.
     */
    private final StatHelper mStatDispatcher = new StatHelper() {
        @Override
        public void statEv(String prefix, String key, Map<String, String> args) {
            // The settings' helper is optional. Without one, only the prefix helpers see the
            // event.
            if (mDiablobaseSetting != null && mDiablobaseSetting.statHelper != null) {
                mDiablobaseSetting.statHelper.statEv(prefix, key, args);
            }
            // With null args or no "api" entry, api is null and no prefix helper is called.
            String api = args == null ? null : args.get("api");
            for (Map.Entry<String, StatHelper> entry : mExtendStats.entrySet()) {
                // Prefixes are matched with startsWith, so one event can reach several helpers.
                // For example, api "mtop.a.b" reaches the helpers for both "mtop" and "mtop.a".
                // The order among them follows map iteration and is not fixed.
                if (api != null && api.startsWith(entry.getKey())) {
                    entry.getValue().statEv(prefix, key, args);
                }
            }
        }
    };

    /**
     * This works before or after initialize, because the dispatcher reads the map on each event.
     * ConcurrentHashMap rejects a null prefix or a null helper with a NullPointerException.
     */
    public void registerExtendStat(String apiPrefix, StatHelper statHelper) {
        mExtendStats.put(apiPrefix, statHelper);
    }

    /**
     * Returns null for a null or empty list, so the resolve methods below can return null when the
     * resolver finds nothing.
     */
    private <T> T first(List<T> list) {
        if (null != list && list.isEmpty() == false) {
            return list.get(0);
        }
        return null;
    }

    @NonNull
    public static DiablobaseData getInstance() {
        // Looks the instance up in the DiablobaseApp component registry, where
        // DiablobaseDataRegister adds it. It throws instead of returning null when the component
        // is missing.
        DiablobaseData data = DiablobaseApp.getInstance().get(DiablobaseData.class);
        if (null == data) {
            throw new NullPointerException("DiablobaseData component is not present.");
        }
        return data;
    }

    private boolean getSettingBooleanValue(DiablobaseDataSettings settings, String key, boolean defaultValue) {
        if (settings.parameters.containsKey(key)) {
            String value = settings.parameters.get(key);
            try {
                defaultValue = Boolean.parseBoolean(value);
            } catch (Exception e) {
                // 解析失败时使用默认值
            }
        }
        return defaultValue;
    }

    /**
     * Returns the parsed value when the key is present. For example, "12" gives 12, while "abc" or
     * a null value makes parseInt throw, so the default comes back. settings.parameters must not
     * be null.
     */
    private int getSettingIntValue(DiablobaseDataSettings settings, String key, int defaultValue) {
        if (settings.parameters.containsKey(key)) {
            String value = settings.parameters.get(key);
            try {
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
                // 解析失败时使用默认值
            }
        }
        return defaultValue;
    }

    /**
     * Returns "" when the key is absent. If the key is present but maps to null, it returns null.
     */
    private String getSettingStringValue(DiablobaseDataSettings settings, String key) {
        if (settings.parameters.containsKey(key)) {
            String value = settings.parameters.get(key);
            return value;
        }
        return "";
    }

    public <T> T createMTopInterface(Class<T> classz) {
        // Uses the default Mtop instance. The instanceId overloads below choose a named one.
        return MtopHelper.INSTANCE.create(classz);
    }

    public <T> T createOkInterface(Class<T> classz) {
        return RetrofitHelper.INSTANCE.create(classz);
    }

    public <T> T createMasoXInterface(Class<T> classz) {
        return MasoXHelper.INSTANCE.create(classz);
    }

    public Mtop getDiabloMtop() {
        return MtopHelper.INSTANCE.getDiabloMtop();
    }

    public Mtop getInnerMtop() {
        return MtopHelper.INSTANCE.getInnerMtop();
    }

    public MtopRetrofit getMtopRetrofit() {
        return MtopHelper.INSTANCE.getMtopRetrofit();
    }

    public Mtop getMtop() {
        return MtopHelper.INSTANCE.getMtop();
    }

    public MtopRetrofit getMtopRetrofit(String instanceId) {
        return MtopHelper.INSTANCE.getMtopRetrofit(instanceId);
    }

    public Mtop getMtop(String instanceId) {
        return MtopHelper.INSTANCE.getMtop(instanceId);
    }

    public <T> T createMTopInterface(String instanceId, Class<T> classz) {
        return MtopHelper.INSTANCE.create(instanceId, (classz));
    }

    /** The api, method, version and wua come from requestBuilder; ttid goes with each request. */
    public <T> T createMTopInterface(String ttid, RequestBuilder requestBuilder, Class<T> classz) {
        // Always builds on the default MtopRetrofit, whatever instanceId the settings carry.
        return MtopHelper.INSTANCE.getMtopRetrofit().create(classz, requestBuilder, ttid);
    }

    public void initialize(DiablobaseDataSettings settings) {
        // The time is taken before any work, so the reported duration covers the whole setup,
        // whether it succeeds or fails.
        long currentTime = System.currentTimeMillis();
        try {
            // Stored first so that mStatDispatcher and the DNS helpers can see the settings once
            // the stacks start calling them.
            mDiablobaseSetting = settings;
            final String appversion = DiablobaseApp.getInstance().getOptions().getAppVersion();
            final int appversionVode = DiablobaseApp.getInstance().getOptions().getAppVersionCode();
            final boolean debug = DiablobaseApp.getInstance().getOptions().isDebug();
            // The same clientConfig map goes to both MasoX and Mtop.
            final HashMap<String, String> clientConfig = settings.getClientConfig();
            if (settings.enabledMasoX) {
                final String uuid = DiablobaseApp.getInstance().getOptions().getUuid();
                final String buildId = DiablobaseApp.getInstance().getOptions().getBuildId();
                final String channelId = DiablobaseApp.getInstance().getOptions().getChannelId();
                // This is 0 when maso_from is missing or not a number.
                final int fromId = getSettingIntValue(settings, KEY_MASOX_FROM, 0);
                // Any of these MasoX string keys that is missing from parameters becomes "".
                final String sid = getSettingStringValue(settings, KEY_MASOX_SID);
                final String appName = getSettingStringValue(settings, KEY_MASOX_APP_NAME);
                final String appId = getSettingStringValue(settings, KEY_MASOX_APP_ID);
                final String ucid = getSettingStringValue(settings, KEY_MASOX_UCID);
                final String envType = getSettingStringValue(settings, KEY_MASOX_EVN_TYPE);
                final String adatKey = getSettingStringValue(settings, KEY_MASOX_ADAT);
                final String deviceId = getSettingStringValue(settings, KEY_MASOX_DEVICE_ID);
                final String host = getSettingStringValue(settings, KEY_MASOX_HOST);
                final String phonebaseinfo = getSettingStringValue(settings, KEY_MASOX_PHONEBASEINFO);
                final String brand = getSettingStringValue(settings, KEY_MASOX_BRAND);
                final String model = getSettingStringValue(settings, KEY_MASOX_MODEL);
                final String imei = getSettingStringValue(settings, KEY_MASOX_IMEI);
                final String imsi = getSettingStringValue(settings, KEY_MASOX_IMSI);
                // This adapter captures the settings argument, not the field. switchMasoxEnvMode
                // builds its own adapter, which reads the field at call time.
                IDnsQuery dnsQuery = new IDnsQuery() {
                    @Override
                    public List<String> getResolveHostsFromCache(String hostName) {
                        // Without a resolver, the lookup returns the host name itself as a
                        // one-element list, so MasoX connects by name.
                        if (null != settings.dnsResolver) {
                            // 解析请求的hostName
                            return settings.dnsResolver.resolveIpFromCache(hostName);
                        }
                        List<String> hosts = new ArrayList<>();
                        hosts.add(hostName);
                        return hosts;
                    }

                    @Override
                    public void setPreResolveHosts(List<String> hosts) {
                        // Pre-resolution needs a resolver; without one, these calls do nothing.
                        if (null != settings.dnsResolver) {
                            settings.dnsResolver.prepareHosts(hosts);
                        }
                    }

                    @Override
                    public void setPreResolveHosts(String host) {
                        if (null != settings.dnsResolver) {
                            List<String> hosts = new ArrayList<>();
                            hosts.add(host);
                            settings.dnsResolver.prepareHosts(hosts);
                        }
                    }
                };

                // Forwards MasoX stats only to the settings' statHelper. Prefix helpers in
                // mExtendStats never see them.
                IMagaStatHelper magaStatHelper = new IMagaStatHelper() {
                    @Override
                    public void statEv(String s, String s2, HashMap<String, String> hashMap) {
                        if (null != settings.statHelper) {
                            settings.statHelper.statEv(s, s2, hashMap);
                        }
                    }
                };

                // The settings' enableDns and priority decide how MasoX uses dnsQuery.
                DnsPolicy dnsPolicy = new DnsPolicy(settings.enableDns, settings.priority);
                MasoXHelper.INSTANCE.initMasoSdk(DiablobaseApp.getInstance().getApplicationContext(),
                        fromId, appName, sid,
                        appId, channelId, uuid, buildId, ucid, deviceId, appversion, appversionVode, debug,
                        phonebaseinfo, brand, model, imei, imsi,
                        envType, appId, adatKey, host, settings.apiCacheDao, magaStatHelper,
                        dnsPolicy, dnsQuery, settings.threadPoolExecutor, clientConfig);

            }

            // Mtop needs both the build-time flag and the runtime enabledMTop setting.
            if (BuildConfig.MTOP_OPENED && settings.enabledMTop) {
                final int envType = settings.envType;
                final String ttid = settings.ttid;
                // The domains are in the order online, pre-release, daily, all taken from the app
                // options.
                final String[] envGroup = new String[]{DiablobaseApp.getInstance().getOptions().getMTopOnlineDomain(),
                                                        DiablobaseApp.getInstance().getOptions().getMTopPreDomain(),
                                                        DiablobaseApp.getInstance().getOptions().getMTopDailyDomain()};
                final int onlineAppKeyIndex = settings.onlineAppKeyIndex;
                final int dailyAppKeyIndex = settings.dailyAppKeyIndex;
                final String instanceId = settings.instanceId;
                final String utdid = DiablobaseApp.getInstance().getOptions().getUtdid();
                MtopHelper.INSTANCE.initMtop(DiablobaseApp.getInstance().getApplication(), instanceId,
                        appversion, utdid, ttid, envType,
                        onlineAppKeyIndex, dailyAppKeyIndex, envGroup, clientConfig, mStatDispatcher);
            }
            // Retrofit depends only on the build flag; no runtime setting turns it off.
            if (BuildConfig.OKHTTP_OPENED) {
                RetrofitHelper.INSTANCE.initRetrofit(settings.baseUrl, settings.parameters);
            }
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                // Success is reported only when every enabled step finished without throwing.
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("DataInit", true, currentTime, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception stops setup at the failing step, so the stacks after it stay
            // uninitialised. The failure is logged and reported with code "-1" and the exception
            // message.
            Logger.logThrowable(e);
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("DataInit", false, currentTime, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("DataInit", "-1", e.getMessage());
            }
        }

    }

    public void registerHeader(String key, String value) {
        // Delegates to MasoX, so this has an effect only when MasoX is used.
        MasoXHelper.INSTANCE.registerHeader(key, value);
    }


    /**
     * Needs initialize to have run, since mDiablobaseSetting is dereferenced. With a resolver, it
     * returns the first address, or null if the list is empty. For example, ["a","b"] gives "a".
     * Without a resolver, it returns host unchanged.
     */
    public String resolveSingleIp(String host) {
        if (null != mDiablobaseSetting.dnsResolver) {
            return first(mDiablobaseSetting.dnsResolver.resolveIp(host));
        }
        return host;
    }

    /**
     * Same as resolveSingleIp but asks only the resolver's cache.
     */
    public String resolveSingleIpFromCache(String host) {
        if (null != mDiablobaseSetting.dnsResolver) {
            return first(mDiablobaseSetting.dnsResolver.resolveIpFromCache(host));
        }
        return host;
    }

    /**
     * 切换环境
     */
    public void switchEnvMode(int i) {
        // The app options are updated before the live Mtop, so both agree on the environment.
        // MasoX is not affected.
        DiablobaseApp.getInstance().getOptions().setMtopEnv(i);
        MtopHelper.INSTANCE.switchEnvMode(i);
    }

    public void switchMasoxEnvMode(String ucid, String envType, String adatKey, String host) {
        // Does nothing before initialize or when MasoX is disabled.
        if (null != mDiablobaseSetting && mDiablobaseSetting.enabledMasoX) {
            if (null != mDiablobaseSetting && mDiablobaseSetting.enabledMasoX) {
                // The other values are read again from the app options and the stored settings, so
                // the SDK is set up exactly as in initialize except for the four arguments.
                final String appversion = DiablobaseApp.getInstance().getOptions().getAppVersion();
                final int appversionVode = DiablobaseApp.getInstance().getOptions().getAppVersionCode();
                final boolean debug = DiablobaseApp.getInstance().getOptions().isDebug();
                final HashMap<String, String> clientConfig = mDiablobaseSetting.getClientConfig();
                final String uuid = DiablobaseApp.getInstance().getOptions().getUuid();
                final String buildId = DiablobaseApp.getInstance().getOptions().getBuildId();
                final String channelId = DiablobaseApp.getInstance().getOptions().getChannelId();
                final int fromId = getSettingIntValue(mDiablobaseSetting, KEY_MASOX_FROM, 0);
                final String sid = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_SID);
                final String appName = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_APP_NAME);
                final String appId = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_APP_ID);
                final String deviceId = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_DEVICE_ID);
                final String phonebaseinfo = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_PHONEBASEINFO);
                final String brand = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_BRAND);
                final String model = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_MODEL);
                final String imei = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_IMEI);
                final String imsi = getSettingStringValue(mDiablobaseSetting, KEY_MASOX_IMSI);
                // Reads mDiablobaseSetting on each call, so the resolver in the stored settings at
                // call time is the one used.
                IDnsQuery dnsQuery = new IDnsQuery() {
                    @Override
                    public List<String> getResolveHostsFromCache(String hostName) {
                        if (null != mDiablobaseSetting.dnsResolver) {
                            // 解析请求的hostName
                            return mDiablobaseSetting.dnsResolver.resolveIpFromCache(hostName);
                        }
                        List<String> hosts = new ArrayList<>();
                        hosts.add(hostName);
                        return hosts;
                    }

                    @Override
                    public void setPreResolveHosts(List<String> hosts) {
                        if (null != mDiablobaseSetting.dnsResolver) {
                            mDiablobaseSetting.dnsResolver.prepareHosts(hosts);
                        }
                    }

                    @Override
                    public void setPreResolveHosts(String host) {
                        if (null != mDiablobaseSetting.dnsResolver) {
                            List<String> hosts = new ArrayList<>();
                            hosts.add(host);
                            mDiablobaseSetting.dnsResolver.prepareHosts(hosts);
                        }
                    }
                };

                IMagaStatHelper magaStatHelper = new IMagaStatHelper() {
                    @Override
                    public void statEv(String s, String s2, HashMap<String, String> hashMap) {
                        if (null != mDiablobaseSetting.statHelper) {
                            mDiablobaseSetting.statHelper.statEv(s, s2, hashMap);
                        }
                    }
                };

                DnsPolicy dnsPolicy = new DnsPolicy(mDiablobaseSetting.enableDns, mDiablobaseSetting.priority);
                // Sets up the MasoX SDK again, with the caller's ucid, envType, adatKey and host
                // in place of the values from the parameters map.
                MasoXHelper.INSTANCE.initMasoSdk(DiablobaseApp.getInstance().getApplicationContext(),
                        fromId, appName, sid,
                        appId, channelId, uuid, buildId, ucid, deviceId, appversion, appversionVode, debug,
                        phonebaseinfo, brand, model, imei, imsi,
                        envType, appId, adatKey, host, mDiablobaseSetting.apiCacheDao, magaStatHelper,
                        dnsPolicy, dnsQuery, mDiablobaseSetting.threadPoolExecutor,clientConfig);

            }
        }


    }


}
