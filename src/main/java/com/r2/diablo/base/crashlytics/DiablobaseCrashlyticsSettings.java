/*
 * Holds crash-reporting values (key, ids, versions and an optional crash listener) made through
 * the nested Builder. The Builder starts either from local storage or as a copy of an existing
 * settings object. DiablobaseCrashlytics.initialize(settings) reads only getUuid and
 * getCrashCaughtListener from it. Fields are public and have setters, so an instance stays mutable
 * after build.
 */
package com.r2.diablo.base.crashlytics;

import androidx.annotation.NonNull;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;

/**
 * Description : crash上报的配置
 */
public final class DiablobaseCrashlyticsSettings {
    public String appKey;
    public String uuid;
    public String utdid;
    /**
     * channelId has no builder counterpart and is not copied by the private constructor. It
     * changes only through setChannelId, and getChannelId does not read it.
     */
    public String channelId;
    public String buildId;
    public String versionCode;
    public String versionName;
    /**
     * When set and passed to initialize, this replaces the delegate's default crash listener, and
     * the delegate's version keys are then not refilled.
     */
    public IUTCrashCaughtListener crashCaughtListener;

    @NonNull
    @Override
    public String toString() {
        // The crash listener is left out of the text.
        return "DiablobaseCrashlyticsSettings{"
                + "appKey="
                + appKey
                + ", uuid="
                + uuid
                + ", utdid="
                + utdid
                + ", channelId="
                + channelId
                + ", buildId="
                + buildId
                + ", versionName="
                + versionName
                + ", versionCode="
                + versionCode
                + "}";
    }

    /**
     *  crash上报时的APPKEY
     */
    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /**
     *  crash上报时的UUID
     */
    public String getUuid() {
        return uuid;
    }

    /**
     *  crash上报时的UTDID
     */
    public String getUtdid() {
        return utdid;
    }

    /**
     *  crash上报时的CHANNELID，取自DiablobaseApp的配置
     */
    public String getChannelId() {
        // Returns the channel from DiablobaseApp options rather than the channelId field, so
        // setChannelId has no effect on this value.
        return DiablobaseApp.getInstance().getOptions().getChannelId();
    }

    /**
     *  crash上报时的BUILDID
     */
    public String getBuildId() {
        return buildId;
    }

    /**
     *  crash上报时的版本名称
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     *  crash上报时的版本号
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     *  crash通知
     */
    public IUTCrashCaughtListener getCrashCaughtListener() {
        return crashCaughtListener;
    }

    /**
     * 设置初始化的appkey
     */
    public void setAppKey(String appKey) { this.appKey = appKey; }

    /**
     * 设置UUID
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 设置UTDID
     */
    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    /**
     * 设置渠道
     */
    public void setChannelId(String channelId) { this.channelId = channelId; }

    /**
     * 设置BUILDID
     */
    public void setBuildId(String buildId) { this.buildId = buildId; }

    /**
     * 设置版本名称
     */
    public void setVersionName(String versionName) { this.versionName = versionName; }

    /**
     * 设置版本号
     */
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }

    /**
     * Copies every builder value; channelId stays null because the builder has none.
     */
    private DiablobaseCrashlyticsSettings(Builder builder) {
        this.appKey = builder.appKey;
        this.uuid = builder.uuid;
        this.utdid = builder.utdid;
        this.buildId = builder.buildId;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.crashCaughtListener = builder.crashCaughtListener;
    }

    /**
     * {@code DiablobaseCrashlyticsSettings} 对象的构造器。
     */
    public static final class Builder {
        public String appKey;
        public String uuid;
        public String utdid;
        public String buildId;
        public String versionCode;
        public String versionName;
        public IUTCrashCaughtListener crashCaughtListener;

        /**
         * Copy constructor for editing an existing settings object. A null argument fails in
         * checkNotNull with the given message, and channelId is not carried over.
         */
        public Builder(@NonNull DiablobaseCrashlyticsSettings settings){
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");
            this.appKey = settings.appKey;
            this.uuid = settings.uuid;
            this.buildId = settings.buildId;
            this.versionName = settings.versionName;
            this.versionCode = settings.versionCode;
            this.utdid = settings.utdid;
            this.crashCaughtListener = settings.crashCaughtListener;
        }
        /** 使用本地存储中的值创建构造器。 */
        public Builder() {
            // Seeds appKey, utdid and both version values from the local storage keys app_key,
            // utdid, app_version_code and app_version. uuid, buildId and the listener start null,
            // so without setUuid, initialize falls back to the app options' uuid.
            DiablobaseLocalStorage  localStorage = DiablobaseLocalStorage.getInstance();
            this.appKey = localStorage.getString("app_key");
            this.utdid = localStorage.getString("utdid");
            this.versionCode = localStorage.getString("app_version_code");
            this.versionName = localStorage.getString("app_version");
        }

        /**
         * 设置初始化的appKey
         */
        @NonNull
        public Builder setAppKey(@NonNull String appKey) {
            // Null is rejected through checkNotNull, whose message says host. The other setters
            // accept null.
            this.appKey = Preconditions.checkNotNull(
                    appKey, "Provided host must not be null.");
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setUtdid(String utdid) {
            this.utdid = utdid;
            return this;
        }

        public Builder setBuildId(String buildId) {
            this.buildId = buildId;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        @NonNull
        public String getAppKey() {
            return appKey;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUtdid() {
            return utdid;
        }

        public String getBuildId() {
            return buildId;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public Builder setCrashCaughtListener(IUTCrashCaughtListener crashCaughtListener) {
            this.crashCaughtListener = crashCaughtListener;
            return this;
        }

        public IUTCrashCaughtListener getCrashCaughtListener() {
            return crashCaughtListener;
        }

        /** 构建 {@code DiablobaseCrashlyticsSettings} 对象。 */
        @NonNull
        public DiablobaseCrashlyticsSettings build() {
            // Each call makes a new settings object from the builder's current values, so one
            // builder can produce several independent settings.
            return new DiablobaseCrashlyticsSettings(this);
        }
    }
}
