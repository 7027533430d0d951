/*
 * Keeps process-wide settings for the Maso network SDK in one enum instance and initializes that
 * SDK from values the app supplies. initMasoSdk stores identity fields and writes the chosen
 * environment's host into a static InitConfig field. It then builds an InitConfig and a
 * MagaConfig, initializes MasoWrapper, registers a service made by the current factory and sets
 * sReady. A custom factory must be passed to setServiceFactory before initMasoSdk runs, or it is
 * not used for that init. addInterceptor and create go straight to MasoXNGService.INSTANCE and do
 * not read any state held here.
 */
package com.r2.diablo.base.data.masox;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.r2.diablo.arch.component.maso.MagaService;
import com.r2.diablo.arch.component.maso.core.EnvModeEnum;
import com.r2.diablo.arch.component.maso.core.InitConfig;
import com.r2.diablo.arch.component.maso.core.MagaConfig;
import com.r2.diablo.arch.component.maso.core.MasoWrapper;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.service.IMagaService;
import com.r2.diablo.arch.component.maso.core.base.service.MasoXNGService;
import com.r2.diablo.arch.component.maso.core.base.wrapper.IMagaStatHelper;
import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.IApiCacheDao;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.ProtocolEnum;
import com.r2.diablo.arch.component.networkbase.core.DnsPolicy;
import com.r2.diablo.arch.component.networkbase.core.IDnsQuery;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public enum MasoXHelper {
    INSTANCE;

    /**
     * Returns false for null or empty strings as well as for any char above 127; e.g. "abc" gives
     * true, while "é" (code 233) gives false.
     */
    private boolean isPureAscii(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i);
            if (c > 127) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches only the exact lowercase names "dev" and "test"; anything else, including null or
     * "Dev", falls back to ONLINE.
     */
    private EnvModeEnum translateEnvNameToEnvMode(String envName) {
        if ("dev".equals(envName)) {
            return EnvModeEnum.DEV;
        } else if ("test".equals(envName)) {
            return EnvModeEnum.TEST;
        } else {
            return EnvModeEnum.ONLINE;
        }
    }

    /**
     * Becomes true only after MasoWrapper init and service registration both finish inside
     * initMasoSdk's try block; an exception there leaves it unchanged.
     */
    public boolean sReady = false;
    /**
     * Copies of the values passed to initMasoSdk; sVersionCode keeps the int version as a string,
     * e.g. 123 becomes "123".
     */
    public String sAppId;
    public String sUcId;
    public String sSid;
    public String sDeviceId;
    public String sVersion;
    public String sVersionCode;
    public int sFrom = 0;

    /**
     * initMasoSdk uses this to build the IMagaService it registers with MasoWrapper.
     */
    public MagaServiceFactory sMagaServiceFactory = new DefaultMagaServiceFactory();

    public void addInterceptor(Interceptor interceptor) {
        MasoXNGService.INSTANCE.addInterceptor(interceptor);
    }

    public <T> T create(Class<T> service) {
        return MasoXNGService.INSTANCE.retrofit.create(service);
    }

    /**
     * Returns sReady, so a failure inside the try block is logged and reported as false rather
     * than thrown; the field copies, host assignment and builder steps before the try are not
     * guarded.
     */
    public boolean initMasoSdk(final Context context, int from, String tag, String sid, String appId, String channelId,
                               String utdid, String buildId, String ucId, String deviceId, String version, int versionCode, boolean isLatestVersion,
                               String deviceInfo, String phoneBrand, String phoneModel, String imei, String imsi, String envMode,
                               String signKey, String signSecret, String domain, final IApiCacheDao apiCacheDao, final IMagaStatHelper statHelper,
                               final DnsPolicy dnsPolicy, final IDnsQuery dnsQuery, final ThreadPoolExecutor executor, HashMap<String, String> hashMap) {

        Logger.info("maso >> initing...");
        this.sAppId = appId;
        this.sUcId = ucId;
        this.sSid = sid;
        this.sFrom = from;
        this.sDeviceId = deviceId;
        this.sVersion = version;
        this.sVersionCode = String.valueOf(versionCode);
        // Both uid and plainUid on MagaManager receive the same ucId.
        MagaManager.INSTANCE.plainUid = MagaManager.INSTANCE.uid = this.sUcId;
        EnvModeEnum envModeEnum = translateEnvNameToEnvMode(envMode);

        // Only the host static for the selected environment is overwritten with domain; the other
        // two keep whatever they held.
        if (envModeEnum == EnvModeEnum.DEV) {
            InitConfig.DEV_HOST = domain;
        } else if (envModeEnum == EnvModeEnum.TEST) {
            InitConfig.TEST_HOST = domain;
        } else {
            InitConfig.ONLINE_HOST = domain;
        }
        // ONLINE uses HTTPSECURE, while DEV and TEST use plain HTTP; the debug flag follows
        // isLatestVersion.
        InitConfig.Builder initBuilder = new InitConfig.Builder(context).setAppName(tag).setChannelId(channelId).setUUID(utdid)
                .setUtdId(sDeviceId).setBuildId(buildId).setDefaultDomain(domain).setAppVersion(sVersion, versionCode)
                .setEnvMode(envModeEnum).setProtocolEnum(envModeEnum == EnvModeEnum.ONLINE ? ProtocolEnum.HTTPSECURE : ProtocolEnum.HTTP)
                .setDebugAble(isLatestVersion);
        final InitConfig initConfig = initBuilder.build();
        // Each map entry becomes a global property on the config; a null map skips this step.
        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                initConfig.registerMagaGlobalProperty(key, hashMap.get(key));
            }
        }

        try {
            initConfig.phoneBaseInfo = deviceInfo;
            // A null or empty brand, model, imei or imsi leaves the InitConfig's existing value in
            // place instead of overwriting it.
            if (!TextUtils.isEmpty(phoneBrand)) {
                initConfig.brand = phoneBrand;
            }
            if (!TextUtils.isEmpty(phoneModel)) {
                initConfig.model = phoneModel;
            }
            if (!TextUtils.isEmpty(imei)) {
                initConfig.imei = imei;
            }
            if (!TextUtils.isEmpty(imsi)) {
                initConfig.imsi = imsi;
            }

            // Any value holding a char above 127 is percent-encoded with Uri.encode before it goes
            // into the MagaConfig.
            if (!isPureAscii(initConfig.brand)) {
                initConfig.brand = Uri.encode(initConfig.brand);
            }
            if (!isPureAscii(initConfig.model)) {
                initConfig.model = Uri.encode(initConfig.model);
            }
            if (!isPureAscii(initConfig.imei)) {
                initConfig.imei = Uri.encode(initConfig.imei);
            }
            if (!isPureAscii(initConfig.imsi)) {
                initConfig.imsi = Uri.encode(initConfig.imsi);
            }

            MagaConfig magaConfig = new MagaConfig.Builder<>().setInitConfig(initConfig).setSignKey(signKey, signSecret)
                    .setDnsPolicy(dnsPolicy, dnsQuery).setApiCacheDao(apiCacheDao)
                    .setLogHelper(statHelper)
                    .setThreadPoolExecutor(executor).build();
            // MasoWrapper is initialized with the config before a service built from that same
            // config is registered on it.
            MasoWrapper.getInstance().init(context, magaConfig);
            // The field is public and can be set to null directly; in that case no service is
            // registered on this call, and only the default factory is restored for later use.
            if (sMagaServiceFactory != null) {
                MasoWrapper.getInstance().registerMagaService(sMagaServiceFactory.createMagaWrapper(context, magaConfig));
            } else {
                sMagaServiceFactory = new DefaultMagaServiceFactory();
            }

            sReady = true;
            Logger.info("maso >> init complete");
        } catch (Exception e) {
            Logger.error("maso >> Error on initing maso sdk.");
            Logger.error(e);
        }

        return sReady;
    }


    public boolean isReady() {
        return sReady;
    }

    // 注册请求头属性
    public void registerHeader(String key, String value) {
        MagaManager.INSTANCE.registerHeaderProperty(key, value);
    }

    /**
     * Inner class, so each instance is tied to the enum instance; it builds a MagaService from the
     * given context and config.
     */
    public class DefaultMagaServiceFactory implements MagaServiceFactory {
        private DefaultMagaServiceFactory() {
        }

        @Override
        public IMagaService createMagaWrapper(Context context, MagaConfig magaConfig) {
            return new MagaService(context, magaConfig);
        }
    }

    public interface MagaServiceFactory {
        IMagaService createMagaWrapper(Context context, MagaConfig magaConfig);
    }

    /**
     * A null argument resets to the default factory, so the field is non-null after this call.
     */
    public void setServiceFactory(MagaServiceFactory factory) {
        if (factory == null) {
            factory = new DefaultMagaServiceFactory();
        }
        this.sMagaServiceFactory = factory;
    }
}
