package cn.gardero.im.sdk.export.config;

import android.content.Context;

import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.network.IMHost;
import cn.gardero.im.common.network.ParamsBuilder;
import cn.gardero.im.sdk.export.token.ITokenProvider;
import cn.gardero.netadapter.host.NGEnv;

import g.b.a.g.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM SDK 初始化时所需要的配置
 */
public final class IMSdkConfig {

    /**
     * Defaults to the online environment; setEnv replaces it.
     */
    public NGEnv env = NGEnv.ONLINE;

    /**
     * Collects request parameters: setAppVer, setImei, setImsi and setMac write only here, not
     * into fields of this class.
     */
    public ParamsBuilder builder = new ParamsBuilder();

    public Context context;

    public String appId;
    public String appName;
    public String utdid;

    public boolean debuggable;

    public ITokenProvider tokenProvider;

    public List<SdkPlugin> sdkPluginList = new ArrayList<>();

    /**
     * Per-service host overrides, keyed by the IMHost constants used below. The initial capacity
     * of 3 matches the three custom host setters.
     */
    public Map<a_2, String> customHostMap = new HashMap<>(3);

    /**
     * Returns a new, independent config on every call; nothing is cached or shared between calls.
     */
    public static IMSdkConfig setup() {
        return new IMSdkConfig();
    }

    public IMSdkConfig setEnv(NGEnv env) {
        this.env = env;
        return this;
    }

    /**
     * 设置ContentProvider获取到的Context
     *
     * @param context ContentProvider的Context
     * @return IMSdkConfig
     */
    public IMSdkConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 设置应用ID，此ID三IM SDK内部可区分的唯一标志
     *
     * @param appId 应用ID
     * @return IMSdkConfig
     */
    public IMSdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * 设置应用名
     *
     * @param appName 应用名
     * @return IMSdkConfig
     */
    public IMSdkConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /**
     * 设置应用版本号
     *
     * @param appVer 应用版本号
     * @return IMSdkConfig
     */
    public IMSdkConfig setAppVer(String appVer) {
        builder.setAppVer(appVer);
        return this;
    }

    /**
     * 设置UTDID
     *
     * @param utdid UTDID
     * @return IMSdkConfig
     */
    public IMSdkConfig setUtdid(String utdid) {
        // The UTDID is kept both in this field and in builder, so the two always hold the same
        // value.
        this.utdid = utdid;
        builder.setUtdid(utdid);
        return this;
    }

    /**
     * 设置IMEI
     *
     * @param imei IMEI
     * @return IMSdkConfig
     */
    public IMSdkConfig setImei(String imei) {
        builder.setImei(imei);
        return this;
    }

    /**
     * 设置IMSI
     *
     * @param imsi IMSI
     * @return IMSdkConfig
     */
    public IMSdkConfig setImsi(String imsi) {
        builder.setImsi(imsi);
        return this;
    }

    /**
     * 设置MAC地址
     *
     * @param mac MAC地址
     * @return IMSdkConfig
     */
    public IMSdkConfig setMac(String mac) {
        builder.setMac(mac);
        return this;
    }

    /**
     * 设置IMSDK Token 获取提供者
     *
     * @param provider ITokenProvider
     * @return IMSdkConfig
     */
    public IMSdkConfig setTokenProvider(ITokenProvider provider) {
        this.tokenProvider = provider;
        return this;
    }

    /**
     * 是否允许测试日志输出
     *
     * @param debuggable 是否允许测试日志输出
     * @return IMSdkConfig
     */
    public IMSdkConfig setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    /**
     * 设置 IMSDK 拓展插件列表
     *
     * @param sdkPluginList IMSDK 拓展插件列表
     * @return IMSdkConfig
     */
    public IMSdkConfig setSdkPluginList(List<SdkPlugin> sdkPluginList) {
        // The given list is stored as is, not copied. Passing null replaces the default empty list
        // with null.
        this.sdkPluginList = sdkPluginList;
        return this;
    }

    /**
     * IM 业务服务域名
     *
     * @return IMSdkConfig
     */
    public IMSdkConfig setCustomIMBizServiceHost(String host) {
        // A null host is ignored, so an earlier override for this service stays in place. A later
        // non-null host replaces it.
        if (host != null) {
            customHostMap.put(IMHost.IM_BIZ_SERVICE, host);
        }
        return this;
    }

    /**
     * log-service 服务域名
     *
     * @return IMSdkConfig
     */
    public IMSdkConfig setCustomLogServiceHost(String host) {
        if (host != null) {
            customHostMap.put(IMHost.LOG_SERVICE, host);
        }
        return this;
    }

    /**
     * dispatcher-service 服务域名
     *
     * @return IMSdkConfig
     */
    public IMSdkConfig setCustomDispatcherServiceHost(String host) {
        if (host != null) {
            customHostMap.put(IMHost.DISPATCHER_SERVICE, host);
        }
        return this;
    }
}
