/*
 * Holds the SDK start-up configuration: application identity, keys, version data, per-environment
 * domains, flags and a list of component registrar classes, plus timing for component
 * initialisation. Instances come either from fromResource, which reads named string resources
 * through StringResourceValueReader, or from Builder, whose build passes every collected field to
 * the single private constructor. The constructor requires a non-blank applicationId and stamps
 * the creation time. Most fields are final after construction, but uuid, utdid, channelId, mtopEnv
 * and the two public timing fields can still change through setters or direct access.
 */
package com.r2.diablo.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.r2.diablo.base.annotations.KeepForSdk;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.util.Objects;
import com.r2.diablo.base.util.Strings;

import java.util.List;

public final class DiablobaseOptions {

    /**
     * Wall-clock milliseconds at which initialisation timing starts. The constructor sets it
     * first, setInitComponentStartTime resets it, and setInitComponentEndTime reads it to compute
     * the duration.
     */
    public long mInitStartTime;

    /**
     * Milliseconds between the start stamp and setInitComponentEndTime. It stays 0 until that call
     * and is zeroed again by setInitComponentStartTime.
     */
    public long mInitComponentDuration;
    /**
     * Names of the string resources that fromResource looks up. app_id is required and the others
     * may be missing, except app_version_code and app_env, which are parsed as integers.
     */
    public static final String APP_ID_RESOURCE_NAME = "app_id";
    public static final String API_KEY_RESOURCE_NAME = "app_key";
    public static final String API_NAME_RESOURCE_NAME = "app_name";
    public static final String REMOTE_CONFIG_RESOURCE_NAME = "remote_config";
    public static final String UUID_RESOURCE_NAME = "uuid";
    public static final String UTDID_RESOURCE_NAME = "utdid";
    public static final String CHANNEL_ID_RESOURCE_NAME = "channel_id";
    public static final String APP_BUILD_RESOURCE_NAME = "app_build";
    public static final String PROJECT_ID_RESOURCE_NAME = "project_id";
    public static final String APP_VERSION_RESOURCE_NAME = "app_version";
    public static final String APP_VERSION_CODE_RESOURCE_NAME = "app_version_code";
    public static final String APP_BUILD_ID_RESOURCE_NAME = "build_id";
    public static final String PRE_DOMAIN_RESOURCE_NAME = "pre_domain";
    public static final String DAILY_DOMAIN_RESOURCE_NAME = "daily_domain";
    public static final String ONLINE_DOMAIN_RESOURCE_NAME = "online_domain";
    public static final String APP_ENV_RESOURCE_NAME = "app_env";
    public static final String APP_DEBUG_RESOURCE_NAME = "app_debug";

    public final String applicationPackageName;
    public final String applicationId;
    public final String appKey;
    public final String remoteConfig;
    /**
     * Unlike its final neighbours, this field can be replaced after construction; so can utdid,
     * channelId and mtopEnv, through the setters near the end of the class.
     */
    public String uuid;
    public String utdid;
    public final String projectId;
    /**
     * fromResource fills this with the application id, while Builder passes on whatever
     * setLocalStorageTable supplied.
     */
    public final String localStorageTable;
    public String channelId;
    public final String appBuild;
    public final String appVersion;
    public final int appVersionCode;
    public final String mtopDailyDomain;
    public final String mtopPreDomain;
    public final String mtopOnlineDomain;
    public int mtopEnv;
    public final int monitorStatus;
    public final String appName;
    public final String buildId;
    public final boolean debug;
    /**
     * Null when the options come from fromResource, or from a Builder whose list was never set.
     */
    public final List<Class<? extends ComponentRegistrar>> componentList;
    public final boolean prepare;

    /**
     * Returns null when app_id is missing or empty. Integer.parseInt throws NumberFormatException
     * if app_version_code or app_env is absent or not a decimal integer. app_debug counts as true
     * only when it reads "true", ignoring case.
     */
    @Nullable
    public static DiablobaseOptions fromResource(@NonNull Context context) {
        StringResourceValueReader reader = new StringResourceValueReader(context);
        String applicationId = reader.getString(APP_ID_RESOURCE_NAME);
        // TextUtils.isEmpty treats a missing resource, which the reader returns as null, the same
        // as an empty value.
        if (TextUtils.isEmpty(applicationId)) {
            return null;
        }
        // The arguments follow the private constructor's order. applicationId fills both the id
        // and package-name slots, and after the parsed env come prepare=false, debug,
        // monitorStatus=0, localStorageTable=applicationId and no component list.
        return new DiablobaseOptions(applicationId,
                applicationId, reader.getString(API_KEY_RESOURCE_NAME), reader.getString(API_NAME_RESOURCE_NAME),
                reader.getString(REMOTE_CONFIG_RESOURCE_NAME),
                reader.getString(UUID_RESOURCE_NAME), reader.getString(UTDID_RESOURCE_NAME),
                reader.getString(CHANNEL_ID_RESOURCE_NAME), reader.getString(APP_BUILD_RESOURCE_NAME),
                reader.getString(PROJECT_ID_RESOURCE_NAME), reader.getString(APP_VERSION_RESOURCE_NAME),
                reader.getString(APP_BUILD_ID_RESOURCE_NAME),
                Integer.parseInt(reader.getString(APP_VERSION_CODE_RESOURCE_NAME)),
                reader.getString(DAILY_DOMAIN_RESOURCE_NAME), reader.getString(PRE_DOMAIN_RESOURCE_NAME),
                reader.getString(ONLINE_DOMAIN_RESOURCE_NAME),
                Integer.parseInt(reader.getString(APP_ENV_RESOURCE_NAME)), false,
                Boolean.parseBoolean(reader.getString(APP_DEBUG_RESOURCE_NAME)),
                0, applicationId, null);
    }

    /**
     * Builder is used to build up an {@link DiablobaseOptions}.
     */
    public static final class Builder {
        /**
         * Application package name
         */
        @Nullable
        public String applicationPackageName;

        /**
         * Unique application identifier
         */
        @Nullable
        public String applicationId;
        /**
         * Diablo AppKey
         */
        @Nullable
        public String appKey;

        /**
         * 远程配置内容
         */
        @Nullable
        public String remoteConfig;

        @Nullable
        public String uuid;

        @Nullable
        public String channelId;

        @Nullable
        public String utdid;

        @Nullable
        public String appBuild;

        @Nullable
        public String projectId;

        @Nullable
        public String appVersion;

        /**
         * Stays 0 unless set, as do mtopEnv and monitorStatus; the boolean flags default to false.
         */
        public int appVersionCode;

        @Nullable
        public String appName;

        @Nullable
        public String buildId;
        public boolean debug;

        public String mtopDailyDomain;

        public String mtopPreDomain;

        public String mtopOnlineDomain;

        public int mtopEnv;

        public int monitorStatus;

        public boolean prepare;

        public String localStorageTable;

        /**
         * Stored by reference, so build hands this same list object to the options.
         */
        public List<Class<? extends ComponentRegistrar>> componentList;

        public Builder() {
        }

        /**
         * Copies every field from existing options so a few values can be changed before build.
         * The component list is shared, not copied. The timing fields are not carried over, so the
         * new build gets a fresh start time.
         */
        public Builder(@NonNull DiablobaseOptions options) {
            this.applicationId = options.applicationId;
            this.applicationPackageName = options.applicationPackageName;
            this.appKey = options.appKey;
            this.remoteConfig = options.remoteConfig;
            this.uuid = options.uuid;
            this.utdid = options.utdid;
            this.channelId = options.channelId;
            this.appBuild = options.appBuild;
            this.projectId = options.projectId;
            this.appVersion = options.appVersion;
            this.appVersionCode = options.appVersionCode;
            this.mtopDailyDomain = options.mtopDailyDomain;
            this.mtopPreDomain = options.mtopPreDomain;
            this.mtopOnlineDomain = options.mtopOnlineDomain;
            this.mtopEnv = options.mtopEnv;
            this.appName = options.appName;
            this.buildId = options.buildId;
            this.debug = options.debug;
            this.componentList = options.componentList;
            this.monitorStatus = options.monitorStatus;
            this.prepare = options.prepare;
            this.localStorageTable = options.localStorageTable;
        }

        public String getLocalStorageTable() {
            return localStorageTable;
        }

        public int getMonitorStatus() {
            return monitorStatus;
        }

        @NonNull
        public Builder setAppBuild(@Nullable String appBuild) {
            this.appBuild = appBuild;
            return this;
        }

        public Builder setAppDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        @NonNull
        public Builder setAppKey(@NonNull String mAppKey) {
            // Only setAppKey, setAppName and setApplicationId validate, rejecting an empty value
            // through checkNotEmpty; the other setters store their argument as given, null
            // included.
            this.appKey = com.r2.diablo.base.util.Preconditions.checkNotEmpty(mAppKey, "AppKey must be set.");
            return this;
        }

        @NonNull
        public Builder setAppName(@NonNull String appName) {
            this.appName = com.r2.diablo.base.util.Preconditions.checkNotEmpty(appName, "appName must be set.");
            return this;
        }

        @NonNull
        public Builder setAppVersion(@Nullable String appVersion) {
            this.appVersion = appVersion;
            return this;
        }


        @NonNull
        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        @NonNull
        public Builder setApplicationId(@NonNull String applicationId) {
            this.applicationId = com.r2.diablo.base.util.Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
            return this;
        }

        @NonNull
        public Builder setApplicationPackageName(String applicationPackageName) {
            this.applicationPackageName = applicationPackageName;
            return this;
        }

        @NonNull
        public Builder setBuildId(String appBuildId) {
            this.buildId = appBuildId;
            return this;
        }

        @NonNull
        public Builder setChannelId(@Nullable String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setComponentList(List<Class<? extends ComponentRegistrar>> componentList) {
            this.componentList = componentList;
            return this;
        }

        @NonNull
        public Builder setDomain(@Nullable String mDailyDomain, String mPreDomain, @Nullable String mOnlineDomain) {
            this.mtopDailyDomain = mDailyDomain;
            this.mtopPreDomain = mPreDomain;
            this.mtopOnlineDomain = mOnlineDomain;
            return this;
        }

        public Builder setLocalStorageTable(String localStorageTable) {
            this.localStorageTable = localStorageTable;
            return this;
        }

        @NonNull
        public Builder setMTopEnv(@Nullable int envIndex) {
            this.mtopEnv = envIndex;
            return this;
        }

        @NonNull
        public Builder setMonitorStatus(int monitorStatus) {
            this.monitorStatus = monitorStatus;
            return this;
        }

        public Builder setPrepare(boolean prepare) {
            this.prepare = prepare;
            return this;
        }

        @NonNull
        public Builder setProjectId(@Nullable String projectId) {
            this.projectId = projectId;
            return this;
        }

        @NonNull
        public Builder setRemoteConfig(@Nullable String remoteConfig) {
            this.remoteConfig = remoteConfig;
            return this;
        }

        @NonNull
        @KeepForSdk
        public Builder setUtdid(@Nullable String utdid) {
            this.utdid = utdid;
            return this;
        }

        @NonNull
        @KeepForSdk
        public Builder setUuid(@Nullable String uuid) {
            this.uuid = uuid;
            return this;
        }


        /**
         * Passes every builder field to the private constructor, whose state check fails if
         * applicationId was never given a non-blank value through setApplicationId or the copy
         * constructor.
         */
        @NonNull
        public DiablobaseOptions build() {
            return new DiablobaseOptions(
                    applicationId, applicationPackageName,
                    appKey, appName, remoteConfig,
                    uuid, utdid, channelId, appBuild,
                    projectId, appVersion, buildId,
                    appVersionCode, mtopDailyDomain, mtopPreDomain, mtopOnlineDomain, mtopEnv, prepare, debug, monitorStatus, localStorageTable, componentList);
        }
    }

    /**
     * The only constructor, reached from fromResource and Builder.build. The mEnvType parameter
     * becomes mtopEnv. The start time is stamped last, so component timing starts at creation even
     * if setInitComponentStartTime is never called.
     */
    private DiablobaseOptions(
            @NonNull String applicationId, @NonNull String applicationPackageName,
            @NonNull String appKey, String appName, @Nullable String remoteConfig,
            @Nullable String uuid, @Nullable String utdid, @Nullable String channelId,
            @Nullable String appBuild, @Nullable String projectId, @Nullable String appVersion,
            String buildId, int appVersionCode, String mtopDailyDomain, String mtopPreDomain, @Nullable String mtopOnlineDomain,
            int mEnvType, boolean prepare, boolean debug, int monitorStatus, String localStorageTable,
            @Nullable List<Class<? extends ComponentRegistrar>> components) {
        Preconditions.checkState(
                !Strings.isEmptyOrWhitespace(applicationId), "ApplicationId must be set.");
        this.applicationId = applicationId;
        this.appKey = appKey;
        this.applicationPackageName = applicationPackageName;
        this.remoteConfig = remoteConfig;
        this.uuid = uuid;
        this.utdid = utdid;
        this.channelId = channelId;
        this.appBuild = appBuild;
        this.projectId = projectId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.mtopDailyDomain = mtopDailyDomain;
        this.mtopPreDomain = mtopPreDomain;
        this.mtopOnlineDomain = mtopOnlineDomain;
        this.mtopEnv = mEnvType;
        this.appName = appName;
        this.buildId = buildId;
        this.debug = debug;
        this.componentList = components;
        this.monitorStatus = monitorStatus;
        this.prepare = prepare;
        this.localStorageTable = localStorageTable;
        mInitStartTime = System.currentTimeMillis();
    }

    @Nullable
    public String getAppBuild() {
        return appBuild;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getBuildId() {
        return buildId;
    }

    @NonNull
    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    public List<Class<? extends ComponentRegistrar>> getComponentList() {
        return componentList;
    }

    /**
     * Clamps the result to 0, so a clock that moved backwards between start and end never yields a
     * negative duration.
     */
    public long getInitComponentDurationTime() {
        return (mInitComponentDuration > 0) ? mInitComponentDuration : 0;
    }

    public long getInitStartTime() {
        return mInitStartTime;
    }

    public String getLocalStorageTable() {
        return localStorageTable;
    }

    public String getMTopDailyDomain() {
        return mtopDailyDomain;
    }

    public int getMTopEnv() {
        return mtopEnv;
    }

    public String getMTopOnlineDomain() {
        return mtopOnlineDomain;
    }

    public String getMTopPreDomain() {
        return mtopPreDomain;
    }

    public int getMonitorStatus() {
        return monitorStatus;
    }

    @Nullable
    public String getProjectId() {
        return projectId;
    }

    @Nullable
    public String getRemoteConfig() {
        return remoteConfig;
    }

    public String getUtdid() {
        return utdid;
    }

    @KeepForSdk
    @Nullable
    public String getUuid() {
        return uuid;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPrepare() {
        return prepare;
    }

    /**
     * These setters cover the fields that stay mutable after construction. They do no validation,
     * and every holder of this instance sees the change.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Records the time elapsed since the start stamp; for example, a start of 1000 and a current
     * time of 1250 give 250. Without a positive start stamp, the earlier duration is kept.
     */
    public void setInitComponentEndTime() {
        if (mInitStartTime > 0) {
            this.mInitComponentDuration = System.currentTimeMillis() - mInitStartTime;
        }
    }

    /**
     * Restarts timing and clears any earlier duration; call it before setInitComponentEndTime to
     * measure a fresh span.
     */
    public void setInitComponentStartTime() {
        this.mInitStartTime = System.currentTimeMillis();
        this.mInitComponentDuration = 0;
    }

    public void setMtopEnv(int mtopEnv) {
        this.mtopEnv = mtopEnv;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Lists only identity, key, version and id fields; domains, env, debug, prepare,
     * monitorStatus, appName and the component list are left out.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("applicationId", applicationId)
                .add("applicationPackageName", applicationPackageName)
                .add("appKey", appKey)
                .add("remoteConfig", remoteConfig)
                .add("channelId", channelId)
                .add("projectId", projectId)
                .add("appVersion", appVersion)
                .add("appVersionCode", appVersionCode)
                .add("buildId", buildId)
                .add("uuid", uuid)
                .add("utdid", utdid)
                .add("appBuild", appBuild)
                .add("localstoragetqble", localStorageTable)
                .toString();
    }
}
