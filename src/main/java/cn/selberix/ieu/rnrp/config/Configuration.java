/*
 * Holds SDK settings in public mutable fields. The defaults are empty strings, mCroStrategy 1, the
 * TEST environment mode, debugging off, and a null mBizId. The nested Builder creates one
 * Configuration in its constructor, and each setter writes straight into it. build() therefore
 * returns that same object rather than a copy: two build() calls share one instance, and setter
 * calls made after build() still change it.
 */
package cn.selberix.ieu.rnrp.config;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.selberix.ieu.rnrp.OnRNRPStateChangeListener;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Carries the SDK configuration.
 * Create an instance of {@link Builder} to set some properties of SDK
 */
public class Configuration {
    public String clientId = "";
    public String gameId = "";
    public String deviceId = "";
    public String utdid = "";
    public Context appContext;
    public OnRNRPStateChangeListener onRPStateChangeListener;
    public String mTopAppKey = "";
    /**
     * No Builder method sets this value; it can be changed only by assigning the public field.
     */
    public int mCroStrategy = 1;
    public int envMode = EnvModeEnum.TEST.getEnvMode();
    public boolean mDebug = false;
    /**
     * This is the only field without a default, so getBizId() returns null until Builder.BizId is
     * called.
     */
    public String mBizId;

    public String getBizId() {
        return mBizId;
    }

    public int getCroStrategy() {
        return mCroStrategy;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getGameId() {
        return gameId;
    }

    public int getEnvMode() {
        return envMode;
    }

    public boolean getDebuggable() {
        return mDebug;
    }

    public String getMTopAppKey() {
        return mTopAppKey;
    }

    public static final class Builder {
        public Configuration configuration;

        /**
         * Default constructor.
         *
         * @param context Application Context
         */
        public Builder(@NonNull Context context) {
            // The constructor argument becomes appContext here; appContext(...) may replace it
            // later.
            configuration = new Configuration();
            configuration.appContext = context;
        }

        public Builder gameId(String gameId) {
            this.configuration.gameId = gameId;
            return this;
        }

        public Builder BizId(String BizId) {
            this.configuration.mBizId = BizId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.configuration.deviceId = deviceId;
            return this;
        }

        @NonNull
        public Builder utdid(@NonNull String utdid) {
            this.configuration.utdid = utdid;
            return this;
        }

        @NonNull
        public Builder appContext(Context context) {
            this.configuration.appContext = context;
            return this;
        }

        public Builder envMode(int env) {
            this.configuration.envMode = env;
            return this;
        }

        /**
         * This is a one-way switch: the builder offers no way to set mDebug back to false.
         */
        public Builder debug() {
            this.configuration.mDebug = true;
            return this;
        }

        public Builder MTopKey(String mTopAppKey) {
            this.configuration.mTopAppKey = mTopAppKey;
            return this;
        }

        @NonNull
        public Builder setRPStateChangeListener(OnRNRPStateChangeListener onRPStateChangeListener) {
            this.configuration.onRPStateChangeListener = onRPStateChangeListener;
            return this;
        }

        /**
         * The builder's own instance is returned as is, so no field is validated or defaulted at
         * this point.
         */
        public Configuration build() {
            return this.configuration;
        }
    }
}
