/*
 * Builds and holds the SDK's start-up settings and device details, and serves the gateway host
 * list and extra request properties built from them. A Builder collects caller values; build()
 * fills device fields from the OS and PhoneInfo, while buildWithNoDefault() copies the caller's
 * values as given. getMagaDomain picks hosts by envMode from the nested MagaDomain unless
 * defaultDomain is set. getMagaExtProperties loads the asset property file once into
 * magaProperties, then merges in runtime-registered global headers on every call.
 */
package com.r2.diablo.arch.component.maso.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.maso.core.log.MagaSdkLog;
import com.r2.diablo.arch.component.maso.core.util.PhoneInfo;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.ProtocolEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class InitConfig {

    public static final String TAG = "magasdk.MagaConfig";

    public String appName;
    public String appId;
    public String hostAppId;

    public String version;
    public int versionCode;
    public String buildId;
    public boolean isDebug;
    public ProtocolEnum protocolEnum;

    /**
     * 默认为 0，在线环境.
     */
    public EnvModeEnum envMode;
    public String channelId;
    public String gateWayConfig;
    public Context context;

    public String apiLevel;
    public String brand;
    public String model;
    public String uuid;

    //设备品牌型号
    public String phoneBaseInfo;
    public String width;
    public String height;
    public String screen;
    //android版本(u值）
    public String fr;
    //网卡mac地址(u值)
    public String mac;
    //SDK初始化时间戳
    public String initTime;
    //设备唯一标识
    public String utdid;


    public String dnsParams;

    public String imei;
    public String imsi;

    /**
     * Holds entries from the asset file and from registerMagaSdkProperty. It is a concurrent map,
     * so registration and the merge in getMagaExtProperties can run on different threads without
     * extra locking.
     */
    public final Map<String, String> magaProperties = new ConcurrentHashMap<String, String>();
    //全局header信息
    public final Map<String, String> magaGlobalHeaders = new ConcurrentHashMap<String, String>();
    /**
     * Set to true by the first getMagaExtProperties call whether or not the file loads, so a
     * failed load is not retried. Setting it back to false makes the next call read the file again
     * on top of the current entries.
     */
    public AtomicBoolean loadPropertyFlag = new AtomicBoolean(false);

    public String defaultDomain;

    /**
     * Read only in the MagaDomain constructor, which runs when an InitConfig is created. To take
     * effect, these must be set before build(); later changes need magaDomain.updateDomain.
     */
    public static String DEV_HOST = "";
    public static String TEST_HOST = "";
    public static String ONLINE_HOST = "";

    public final MagaDomain magaDomain = new MagaDomain();

    private InitConfig() {
    }

    public void clearMagaGlobalProperty() {
        magaGlobalHeaders.clear();
    }

    public void clearMagaSdkProperty() {
        magaProperties.clear();
    }

    /**
     * A non-empty defaultDomain overrides the environment lists and is returned as a one-element
     * list. Otherwise the comma-split hosts for envMode are returned, so envMode must be non-null.
     */
    public List<String> getMagaDomain() {
        if (TextUtils.isEmpty(defaultDomain)) {
            return magaDomain.getDomain(envMode);
        }

        List<String> list = new ArrayList<>();
        list.add(defaultDomain);
        return list;
    }

    /**
     * Returns a new HashMap on each call, so callers can change the result without touching the
     * shared maps. The asset file is read only on the call that wins the compareAndSet.
     */
    public Map<String, String> getMagaExtProperties() {
        if (loadPropertyFlag.compareAndSet(false, true)) {
            InputStream stream = null;
            try {
                AssetManager am = context.getAssets();
                // The file must be in the app's assets folder. A missing file or a null context
                // throws inside the try, and the outer catch only logs it.
                stream = am.open("magasdk.property");
                Properties properties = new Properties();

                properties.load(stream);

                Object key;
                Object value;
                if (!properties.isEmpty()) {
                    Iterator<Map.Entry<Object, Object>> entryIterator = properties.entrySet().iterator();
                    Map.Entry<Object, Object> entry;
                    while (entryIterator.hasNext()) {
                        try {
                            entry = entryIterator.next();
                           key = entry.getKey();
                           value = entry.getValue();
                           if (key != null && value != null) {
                               magaProperties.put(key.toString(), value.toString());
                               // Valid entries skip the log line below; any entry with a null key
                               // or value is logged and left out.
                               continue;
                           }

                           MagaSdkLog.e(TAG, "invalid magasdk property," + "key=" + key + ",value=" + value);
                        } catch (Exception e) {
                            MagaSdkLog.e(TAG, "load magasdk.property in android assets directory error.", e);
                        }
                    }
                }

                // The success line is also written when the file was present but empty.
                if (MagaSdkLog.isLogEnable(MagaSdkLog.LogEnable.InfoEnable)) {
                    MagaSdkLog.i(TAG, " load magasdk.property file in android assets directory succeed");
                }
            }catch (Exception e) {
                MagaSdkLog.e(TAG, "load magasdk.property in android assets directory failed!");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        Map<String, String> finalProperties = new HashMap<String, String>();

        // File and SDK properties go in first, so a global header with the same key wins. For
        // example, property a=1 and header a=2 give a=2.
        finalProperties.putAll(magaProperties);

        if (!magaGlobalHeaders.isEmpty()) {
            finalProperties.putAll(magaGlobalHeaders);
        }

        return finalProperties;
    }

    /**
     * Blank keys are ignored. The value must be non-null, because ConcurrentHashMap throws
     * NullPointerException on a null value.
     */
    public void registerMagaGlobalProperty(@NonNull String key, @NonNull String value) {
        if (StringUtils.isNotBlank(key)) {
            magaGlobalHeaders.put(key, value);
        }
    }

    /**
     * Same rules as registerMagaGlobalProperty. An entry with the same key as one from the asset
     * file replaces it.
     */
    public void registerMagaSdkProperty(@NonNull String key, @NonNull String value) {
        if (StringUtils.isNotBlank(key)) {
            magaProperties.put(key, value);
        }
    }


    /**
     * Maps each EnvModeEnum to one comma-separated host string, stored in a three-slot array
     * indexed by the FOR_ constants.
     */
    public static class MagaDomain {

        /**
         * Slot order follows FOR_ONLINE, FOR_TEST and FOR_DEV, not the enum's envMode codes,
         * though the two are the same here.
         */
        public final String[] defaultDomains = new String[3];

        public static final int FOR_ONLINE = 0;
        public static final int FOR_TEST = 1;
        public static final int FOR_DEV = 2;

        public MagaDomain() {
            defaultDomains[FOR_ONLINE] = ONLINE_HOST;
            defaultDomains[FOR_TEST] = TEST_HOST;
            defaultDomains[FOR_DEV] = DEV_HOST;
        }

        /**
         * Any other value falls back to the online hosts. For example, a TEST entry of "h1,h2"
         * yields [h1, h2], and a string with no comma yields a single-element list.
         */
        public List<String> getDomain(final EnvModeEnum envMode) {
            List<String> domainList = new ArrayList<>();

            String hosts;
            switch (envMode) {
                case ONLINE:
                    hosts = defaultDomains[FOR_ONLINE];
                    break;
                case TEST:
                    hosts = defaultDomains[FOR_TEST];
                    break;
                case DEV:
                    hosts = defaultDomains[FOR_DEV];
                    break;
            default:
                hosts = defaultDomains[FOR_ONLINE];
                break;
            }

            // String.split drops trailing empty parts, so "h1,h2," still gives two hosts.
            String[] splits = hosts.split(",");
            for (String t : splits) {
                domainList.add(t);
            }
            return domainList;
        }

        /**
         * Replaces the whole comma-separated string for that environment. Only this InitConfig's
         * magaDomain changes, not the static *_HOST fields.
         */
        public void updateDomain(final EnvModeEnum envMode, String host) {
            switch (envMode) {
                case ONLINE:
                    defaultDomains[FOR_ONLINE] = host;
                    break;
                case TEST:
                    defaultDomains[FOR_TEST] = host;
                    break;
                case DEV:
                    defaultDomains[FOR_DEV] = host;
                    break;
            }
        }
    }


    /**
     * Collects settings for InitConfig. Fields with no setter, such as brand or width, are public
     * so callers can set them directly before buildWithNoDefault.
     */
    public static class Builder {
        public String appName;
        public Context context;
        public String version;
        public int versionCode;
        public String buildId;
        public boolean isDebug;
        /**
         * Defaults apply when setProtocolEnum or setEnvMode is never called: HTTP and the online
         * environment.
         */
        public ProtocolEnum protocolEnum = ProtocolEnum.HTTP;
        public EnvModeEnum envMode = EnvModeEnum.ONLINE;
        public String channelId;
        public String gateWayConfig;

        public String apiLevel;
        public String brand;
        public String model;
        public String uuid;

        public String phoneBaseInfo;
        public String width;
        public String height;
        public String screen;
        public String fr;
        public String mac;
        public String initTime;

        public String utdid;
        public String imei;
        public String imsi;

        public String dnsParams;

        public String defaultDomain;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Fills the device fields from the OS and PhoneInfo, ignoring any values the caller put in
         * the matching builder fields. Context must be usable by PhoneInfo, since it is passed
         * straight through.
         */
        public InitConfig build() {
            InitConfig config = new InitConfig();

            config.appName = this.appName;

            config.context = this.context;
            config.version = this.version;
            config.versionCode = this.versionCode;
            config.buildId = this.buildId;
            config.isDebug = this.isDebug;
            config.protocolEnum = this.protocolEnum;
            config.envMode = this.envMode;
            config.channelId = this.channelId;
            config.gateWayConfig = this.gateWayConfig;
            // Stored as text. For example, SDK level 30 becomes "30".
            config.apiLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);
            config.brand = android.os.Build.BRAND;
            config.model = android.os.Build.MODEL;
            config.uuid = this.uuid;
            config.phoneBaseInfo = PhoneInfo.getPhoneBaseInfo(this.context);
            // The screen size is split into separate width and height strings.
            Point point = PhoneInfo.getScreenProperties(this.context);
            config.width = String.valueOf(point.x);
            config.height = String.valueOf(point.y);
            config.screen = "";
            config.fr = Build.VERSION.RELEASE;
            
            config.mac = PhoneInfo.getLocalMacAddress(this.context);
            // Milliseconds since the epoch at build time, as a decimal string.
            config.initTime = String.valueOf(System.currentTimeMillis());

            config.defaultDomain = this.defaultDomain;

            // A caller-supplied utdid wins; an empty or null one falls back to the id from
            // PhoneInfo.
            if (StringUtils.isEmpty(this.utdid)) {
                config.utdid = PhoneInfo.getUtdId(this.context);
            } else {
                config.utdid = this.utdid;
            }

            config.imei = this.imei;
            config.imsi = this.imsi;
            return config;
        }

        /**
         * Copies device fields exactly as the caller set them, with no OS lookup, so unset ones
         * stay null. The one exception is utdid, which still falls back to PhoneInfo when empty.
         */
        public InitConfig buildWithNoDefault() {
            InitConfig config = new InitConfig();

            config.appName = this.appName;

            config.context = this.context;
            config.version = this.version;
            config.versionCode = this.versionCode;
            config.buildId = this.buildId;
            config.isDebug = this.isDebug;
            config.protocolEnum = this.protocolEnum;
            config.envMode = this.envMode;
            config.channelId = this.channelId;
            config.gateWayConfig = this.gateWayConfig;
            config.apiLevel = this.apiLevel;
            config.brand = this.brand;
            config.model = this.model;
            config.uuid = this.uuid;
            config.width = this.width;
            config.height = this.height;
            config.screen = this.screen;
            config.fr = this.fr;

            config.mac = this.mac;
            config.initTime = this.initTime;

            config.defaultDomain = this.defaultDomain;

            if (StringUtils.isEmpty(this.utdid)) {
                config.utdid = PhoneInfo.getUtdId(this.context);
            } else {
                config.utdid = this.utdid;
            }

            config.imei = this.imei;
            config.imsi = this.imsi;

            return config;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String version, int versionCode) {
            this.version = version;
            this.versionCode = versionCode;
            return this;
        }

        public Builder setBuildId(String buildId) {
            this.buildId = buildId;
            return this;
        }

        public Builder setDebugAble(boolean enable) {
            this.isDebug = enable;
            return this;
        }

        public Builder setProtocolEnum(ProtocolEnum protocolEnum) {
            this.protocolEnum = protocolEnum;
            return this;
        }

        public Builder setEnvMode(EnvModeEnum envMode) {
            this.envMode = envMode;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setGatewayConfig(String gatewayConfig) {
            this.gateWayConfig = gatewayConfig;
            return this;
        }

        public Builder setDefaultDomain(String host) {
            this.defaultDomain = host;
            return this;
        }



        public Builder setUtdId(String utdid) {
            this.utdid = utdid;
            return this;
        }

    }
}
