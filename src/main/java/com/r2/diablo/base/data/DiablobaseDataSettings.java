/*
 * Holds the configuration that DiablobaseData.initialize reads to set up MasoX, Mtop and Retrofit.
 * The private constructor means instances come only from Builder.build. A Builder can start empty
 * or copy an existing settings object through its copy constructor. Both copy references, so the
 * parameters and clientConfig maps are shared rather than duplicated. The KEY_MASOX_* constants
 * name entries in the parameters map that DiablobaseData reads for MasoX.
 */
package com.r2.diablo.base.data;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.IApiCacheDao;
import com.r2.diablo.base.components.Preconditions;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 数据服务配置
 */
public final class DiablobaseDataSettings {


    /**
     * Every MasoX key maps to a string in parameters. maso_from is parsed as an int and falls back
     * to 0. The other keys are used as strings and become "" when absent.
     */
    public static final String KEY_MASOX_FROM = "maso_from";
    public static final String KEY_MASOX_SID = "maso_app_sid";
    public static final String KEY_MASOX_APP_NAME = "maso_app_name";
    public static final String KEY_MASOX_APP_ID = "maso_app_id";
    /**
     * initialize reads the ucid, env type, adat key and host entries from parameters.
     * switchMasoxEnvMode takes these four from its caller instead.
     */
    public static final String KEY_MASOX_UCID = "maso_app_ucid";
    public static final String KEY_MASOX_EVN_TYPE = "maso_env_type";
    public static final String KEY_MASOX_ADAT = "maso_adat_key";
    public static final String KEY_MASOX_DEVICE_ID = "maso_device_id";
    public static final String KEY_MASOX_HOST = "maso_device_host";
    public static final String KEY_MASOX_PHONEBASEINFO = "maso_phonebase_info";
    public static final String KEY_MASOX_BRAND = "maso_brand";
    public static final String KEY_MASOX_MODEL = "maso_model";
    public static final String KEY_MASOX_IMEI = "maso_imei";
    public static final String KEY_MASOX_IMSI = "maso_imsi";

    public String baseUrl;
    /**
     * This map is the source for every MasoX key and is also passed whole to Retrofit. It must not
     * be null when MasoX is enabled, because the key lookups dereference it.
     */
    public HashMap<String, String> parameters;
    /**
     * Passed to both the MasoX and the Mtop setup.
     */
    public HashMap<String, String> clientConfig;
    /**
     * Mtop also needs the build-time flag checked in initialize.
     */
    public boolean enabledMTop;
    public boolean enabledMasoX;
    /**
     * Both indexes are passed to the Mtop setup together with the online, pre-release and daily
     * domains.
     */
    public int onlineAppKeyIndex;
    public int dailyAppKeyIndex;
    /**
     * The Mtop environment as an int. MasoX takes its environment as a string from the
     * maso_env_type parameter.
     */
    public int envType;
    /**
     * Used in the Mtop setup. createMTopInterface takes its own ttid per call.
     */
    public String ttid;
    /**
     * Receives both MasoX stats and Mtop stats. Null is allowed, and those events are then dropped
     * for this helper.
     */
    public StatHelper statHelper;
    public ThreadPoolExecutor threadPoolExecutor;
    /**
     * Optional. Without it, MasoX lookups return the host name itself, and DiablobaseData's
     * resolve methods return the host unchanged.
     */
    public DnsResolver dnsResolver;
    /**
     * enableDns and priority form the DnsPolicy given to MasoX.
     */
    public boolean enableDns;
    public int priority;
    /**
     * Given to the MasoX SDK as its api cache.
     */
    public IApiCacheDao apiCacheDao;
    /**
     * Names the Mtop instance passed to the Mtop setup.
     */
    public String instanceId;

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public IApiCacheDao getApiCacheDao() {
        return apiCacheDao;
    }

    public int getDailyAppKeyIndex() {
        return dailyAppKeyIndex;
    }

    public DnsResolver getDnsResolver() {
        return dnsResolver;
    }

    public int getEnvType() {
        return envType;
    }

    public int getOnlineAppKeyIndex() {
        return onlineAppKeyIndex;
    }

    public int getPriority() {
        return priority;
    }

    public StatHelper getStatHelper() {
        return statHelper;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    public String getTtid() {
        return ttid;
    }

    public boolean isEnableDns() {
        return enableDns;
    }

    public boolean isEnabledMTop() {
        return enabledMTop;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isEnabledMasoX() {
        return enabledMasoX;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by anyone holding the
     * settings.
     */
    public HashMap<String, String> getClientConfig() {
        return clientConfig;
    }

    /**
     * Copies each builder field by reference. Mutating a map after build changes what these
     * settings see. Calling a builder setter afterwards does not.
     */
    private DiablobaseDataSettings(Builder builder) {
        baseUrl = builder.baseUrl;
        parameters = builder.parameters;
        clientConfig = builder.clientConfig;
        enabledMTop = builder.enabledMTop;
        enabledMasoX = builder.enabledMasoX;
        envType = builder.envType;
        dnsResolver = builder.dnsResolver;
        onlineAppKeyIndex = builder.onlineAppKeyIndex;
        dailyAppKeyIndex = builder.dailyAppKeyIndex;
        ttid = builder.ttid;
        statHelper = builder.statHelper;
        threadPoolExecutor = builder.threadPoolExecutor;
        enableDns = builder.enableDns;
        priority = builder.priority;
        apiCacheDao = builder.apiCacheDao;
        instanceId = builder.instanceId;
    }

    /**
     * Setters return this for chaining. Unset fields keep Java defaults: null, false or 0. This
     * leaves both stacks disabled and the parameters map null.
     */
    public static final class Builder {

        public String baseUrl;
        public HashMap<String, String> parameters;
        public boolean enabledMTop;
        public boolean enabledMasoX;
        public int envType;
        public int onlineAppKeyIndex;
        public int dailyAppKeyIndex;
        public HashMap<String, String> clientConfig;
        public DnsResolver dnsResolver;
        public String ttid;
        public StatHelper statHelper;
        public ThreadPoolExecutor threadPoolExecutor;
        public boolean enableDns;
        public int priority;
        public IApiCacheDao apiCacheDao;
        public String instanceId;

        public Builder setInstanceId(String instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public IApiCacheDao getApiCacheDao() {
            return apiCacheDao;
        }

        public Builder setApiCacheDao(IApiCacheDao daoApiCache) {
            this.apiCacheDao = daoApiCache;
            return this;
        }

        public HashMap<String, String> getParameters() {
            return parameters;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public boolean isEnabledMasoX() {
            return enabledMasoX;
        }

        public int getDailyAppKeyIndex() {
            return dailyAppKeyIndex;
        }

        public DnsResolver getDnsResolver() {
            return dnsResolver;
        }

        public int getEnvType() {
            return envType;
        }

        public int getOnlineAppKeyIndex() {
            return onlineAppKeyIndex;
        }

        public int getPriority() {
            return priority;
        }

        public StatHelper getStatHelper() {
            return statHelper;
        }

        public ThreadPoolExecutor getThreadPoolExecutor() {
            return threadPoolExecutor;
        }

        public String getTtid() {
            return ttid;
        }

        public HashMap<String, String> getClientConfig() {
            return clientConfig;
        }

        public boolean isEnableDns() {
            return enableDns;
        }

        public boolean isEnabledMTop() {
            return enabledMTop;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setClientConfig(HashMap<String, String> clientConfig) {
            this.clientConfig = clientConfig;
            return this;
        }

        public Builder setDailyAppKeyIndex(int appKeyIndex) {
            this.dailyAppKeyIndex = appKeyIndex;
            return this;
        }

        public Builder setDnsResolver(DnsResolver resolver) {
            this.dnsResolver = resolver;
            return this;
        }

        public Builder setEnableDns(boolean enableDns) {
            this.enableDns = enableDns;
            return this;
        }

        public Builder setEnvType(int envType) {
            this.envType = envType;
            return this;
        }

        public Builder setEnabledMasoX(boolean enabledMasoX) {
            this.enabledMasoX = enabledMasoX;
            return this;
        }

        public Builder setEnabledMTop(boolean enabledMTop) {
            this.enabledMTop = enabledMTop;
            return this;
        }

        public Builder setOnlineAppKeyIndex(int appKeyIndex) {
            this.onlineAppKeyIndex = appKeyIndex;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }


        public Builder setParameters(HashMap<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        /**
         * Starts with every field at its default.
         */
        public Builder() {
        }

        public Builder setStatHelper(StatHelper statHelper) {
            this.statHelper = statHelper;
            return this;
        }

        public Builder setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
            this.threadPoolExecutor = threadPoolExecutor;
            return this;
        }

        public Builder setTtid(String ttid) {
            this.ttid = ttid;
            return this;
        }

        /**
         * Copies every field from an existing settings object, so callers can change a few values
         * and build a new one. It fails through Preconditions when from is null. The maps are
         * shared with the source.
         */
        public Builder(@NonNull DiablobaseDataSettings from) {
            Preconditions.checkNotNull(from, "Provided settings must not be null.");
            baseUrl = from.baseUrl;
            parameters = from.parameters;
            clientConfig = from.clientConfig;
            enabledMTop = from.enabledMTop;
            enabledMasoX = from.enabledMasoX;
            envType = from.envType;
            dnsResolver = from.dnsResolver;
            onlineAppKeyIndex = from.onlineAppKeyIndex;
            dailyAppKeyIndex = from.dailyAppKeyIndex;
            ttid = from.ttid;
            statHelper = from.statHelper;
            threadPoolExecutor = from.threadPoolExecutor;
            enableDns = from.enableDns;
            priority = from.priority;
            apiCacheDao = from.apiCacheDao;
            instanceId = from.instanceId;
        }

        @NonNull
        public DiablobaseDataSettings build() {
            return new DiablobaseDataSettings(this);
        }

    }
}
