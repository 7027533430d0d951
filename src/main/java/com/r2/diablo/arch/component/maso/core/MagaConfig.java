/*
 * Holds the runtime collaborators the SDK needs: init settings, signing keys, the security coder,
 * DNS policy and query, cache store, stat helper, thread pool and unet paths. A generic Builder
 * gathers these. Its fillData checks that a signing key is present, turns on the wireless guard
 * notifier when a coder is given, and defaults the DNS policy. setSecurityWsCoder lets a coder be
 * attached after building, which also notifies MagaManager and enables the guard.
 */
package com.r2.diablo.arch.component.maso.core;

import android.content.Context;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.wrapper.IMagaStatHelper;
import com.r2.diablo.arch.component.maso.core.http.Dns;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.IApiCacheDao;
import com.r2.diablo.arch.component.maso.core.notify.WirelessGuardNotify;
import com.r2.diablo.arch.component.maso.core.security.ISecurityWSCoder;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.r2.diablo.arch.component.networkbase.core.DnsPolicy;
import com.r2.diablo.arch.component.networkbase.core.IDnsQuery;

import com.r2.diablo.arch.component.maso.core.stat.MagaStatisticConfig;

import java.util.concurrent.ThreadPoolExecutor;

public class MagaConfig {

    public Context app;
    /**
     * 初始化参数
     */
    public InitConfig mInitConfig;
    /**
     * 无线保镖签名key
     */
    public String mAppWsgKey;
    /**
     * 老版本签名key（全局唯一）
     */
    public String mAppSignKey;
    public String mAppSignValue;

    /**
     * 加密解密
     */
    public ISecurityWSCoder mSecurityWsCoder;
    public IDnsQuery mDnsQuery;
    public DnsPolicy mDnsPolicy;
    /**
     * 自定义Dns实现
     */
    public Dns mDns;
    public String mDnsIdentify;

    /**
     * 缓存存储数据库
     */
    public IApiCacheDao mCacheDao;
    /**
     * 布点上报
     */
    public IMagaStatHelper mMagaLogHelper;

    public String unetCachePath;
    public String unetLibsPath;
    /**
     * 线程池
     */
    public ThreadPoolExecutor mThreadPoolExecutor;

    public MagaStatisticConfig magaStatisticConfig;

    public Context getApp() {
        return app;
    }

    public IApiCacheDao getCacheDao() {
        return mCacheDao;
    }

    public Dns getDns() {
        return mDns;
    }

    public String getDnsIdentify() {
        return mDnsIdentify;
    }

    public DnsPolicy getDnsPolicy() {
        return mDnsPolicy;
    }

    public IDnsQuery getDnsQuery() {
        return mDnsQuery;
    }

    public InitConfig getInitConfig() {
        return mInitConfig;
    }

    public IMagaStatHelper getMagaLogHelper() {
        return mMagaLogHelper;
    }

    public MagaStatisticConfig getNetworkStatisticConfig() {
        return magaStatisticConfig;
    }

    public ISecurityWSCoder getSecurityWsCoder() {
        return mSecurityWsCoder;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mThreadPoolExecutor;
    }

    public String getUnetCachePath() {
        return unetCachePath;
    }

    public String getUnetLibsPath() {
        return unetLibsPath;
    }

    /**
     * A null coder only clears the field. A non-null one is passed to MagaManager first, then the
     * guard is marked initialised and enabled.
     */
    public void setSecurityWsCoder(final ISecurityWSCoder mSecurityWsCoder) {
        this.mSecurityWsCoder = mSecurityWsCoder;
        if (this.mSecurityWsCoder != null) {
            MagaManager.INSTANCE.iniWSGInitNotify(mSecurityWsCoder);
            WirelessGuardNotify.getInstance().setWSGInitSuc(true);
            WirelessGuardNotify.getInstance().onEnableWSG(true);
        }

    }


    /**
     * T is the concrete builder type, so chained setters in a subclass builder keep returning that
     * subclass. Each setter casts this to T without a check.
     */
    public static class Builder<T extends Builder>{

        public Context app;
        /**
         * 初始化参数
         */
        public InitConfig mInitConfig;
        /**
         * 无线保镖签名key
         */
        public String mAppWsgKey;
        /**
         * 老版本签名key（全局唯一）
         */
        public String mAppSignKey;
        public String mAppSignValue;

        /**
         * 加密解密
         */
        public ISecurityWSCoder mSecurityWsCoder;
        public IDnsQuery mDnsQuery;
        public DnsPolicy mDnsPolicy;

        /**
         * 缓存存储数据库
         */
        public IApiCacheDao mApiCacheDao;
        /**
         * 布点上报
         */
        public IMagaStatHelper mMagaLogHelper;

        public String mUnetCachePath;
        public String mUnetLibsPath;

        /**
         * 线程池
         */
        public ThreadPoolExecutor mThreadPoolExecutor;

        public MagaStatisticConfig magaStatisticConfig;


        public Builder() {}

        /**
         * Also takes the app context from initConfig.context, so initConfig must be non-null.
         */
        public T setInitConfig(InitConfig initConfig) {
            this.app = initConfig.context;
            mInitConfig = initConfig;
            return (T)this;
        }

        /**
         * The key and coder go together: fillData rejects a non-empty key with a null coder.
         */
        public T setWirelessGuardKey(final String key, final ISecurityWSCoder coder) {
            this.mAppWsgKey = key;
            this.mSecurityWsCoder = coder;
            return (T)this;
        }

        public T setSignKey(final String signKey, final String signValue) {
            mAppSignKey = signKey;
            mAppSignValue = signValue;
            return (T)this;
        }

        /**
         * This overload replaces both policy and query, including setting the query to null if
         * null is passed. The single-argument form leaves the query unchanged.
         */
        public T setDnsPolicy(final DnsPolicy dnsPolicy, final IDnsQuery dnsQuery) {
            mDnsQuery = dnsQuery;
            mDnsPolicy = dnsPolicy;
            return (T)this;
        }

        public T setDnsPolicy(final DnsPolicy policy) {
            mDnsPolicy = policy;
            return (T)this;
        }


        public T setApiCacheDao(IApiCacheDao cacheDao) {
            mApiCacheDao = cacheDao;
            return (T)this;
        }

        public T setLogHelper(IMagaStatHelper logHelper) {
            mMagaLogHelper = logHelper;
            return (T)this;
        }


        public T setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
            mThreadPoolExecutor = threadPoolExecutor;
            return (T)this;
        }

        public T setMagaStatisticConfig(MagaStatisticConfig magaStatisticConfig) {
            this.magaStatisticConfig = magaStatisticConfig;
            return (T)this;
        }

        public T setUnetConfig(String unetCachePath, String unetLibsPath) {
            mUnetCachePath = unetCachePath;
            mUnetLibsPath = unetLibsPath;
            return (T)this;
        }

        /**
         * This method's T is its own type parameter, separate from the builder's T. The object
         * created is a plain MagaConfig, and the cast to T is unchecked.
         */
        public <T extends MagaConfig> T build() throws InitException {
            MagaConfig config = new MagaConfig();

            fillData(config);

            return (T)config;
        }

        /**
         * Can be called on a MagaConfig or subclass instance created elsewhere to populate it. It
         * throws InitException before copying the cache, stat, init and DNS fields if the key
         * checks fail.
         */
        public void fillData(MagaConfig config) throws InitException{

                config.app = app;

                config.mSecurityWsCoder = mSecurityWsCoder;
                config.mAppWsgKey = mAppWsgKey;
                config.mAppSignKey = mAppSignKey;
                config.mAppSignValue = mAppSignValue;

                // At least one signing route is required. For example, setting neither
                // setWirelessGuardKey nor setSignKey fails here.
                if (StringUtils.isEmpty(mAppWsgKey) && StringUtils.isEmpty(mAppSignKey)) {
                    throw new InitException("MagaWrapper:Init::MagaConfig ==> setWirelessGuardKey or setSignKey first!");
                }

                if (!StringUtils.isEmpty(mAppWsgKey) && mSecurityWsCoder == null) {
                    throw new InitException("MagaWrapper:Init::MagaConfig ==> setWirelessGuardKey with SecurityWsCoder first!");
                }

                // Marks the guard initialised at build time, but unlike setSecurityWsCoder it does
                // not call onEnableWSG or notify MagaManager.
                if (mSecurityWsCoder != null) {
                    WirelessGuardNotify.getInstance().setWSGInitSuc(true);
                }

                // The cache store and stat helper are copied only when set, so a null in the
                // builder leaves the config's field untouched.
                if (mApiCacheDao != null) {
                    config.mCacheDao = mApiCacheDao;
                }

                if (mMagaLogHelper != null) {
                    config.mMagaLogHelper = mMagaLogHelper;
                }

                config.mInitConfig = mInitConfig;
                config.unetCachePath = mUnetCachePath;
                config.unetLibsPath = mUnetLibsPath;

                // The default is written back into the builder too, so later builds from the same
                // builder reuse it.
                if (mDnsPolicy == null) {
                    mDnsPolicy = new DnsPolicy(true, 0);
                }

                config.mDnsPolicy = mDnsPolicy;

                config.mDnsQuery = this.mDnsQuery;
                config.magaStatisticConfig = this.magaStatisticConfig;
                config.mThreadPoolExecutor = this.mThreadPoolExecutor;

        }

    }

}
