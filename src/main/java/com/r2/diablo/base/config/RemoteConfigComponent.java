/*
 * Owns the Orange client settings and the per-namespace DiablobaseRemoteConfig instances. The
 * constructor turns app options into an OConfig, and init passes it to Orange. init then registers
 * a listener for the default section that replaces the default instance's map and publishes a
 * ConfigUpdateEvent. update subscribes other namespaces the same way, but routes the AB namespace
 * to a merge instead of a replace. get is the only place instances are created here, so callers
 * asking for the same namespace share one object.
 */
package com.r2.diablo.base.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.events.Event;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import com.taobao.orange.OConfigListener;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {

    public OConfig mConfig;
    public Context mContext;

    public String mRemoteConfigSection;

    public EventBus mEventBus;

    public static final String AB_DEFAULT_CONFIG_NAMESPACE = "";


    /**
     * 存储命名空间绑定的对象
     */
    @GuardedBy("this")
    public final Map<String, DiablobaseRemoteConfig> frcNamespaceInstances = new HashMap<>();

    /**
     * Probe hosts are listed as online, pre-release, then daily domain, and the environment mode
     * comes from getEnv.
     */
    public RemoteConfigComponent(DiablobaseApp app, EventBus eventBus) {
        mEventBus = eventBus;
        mContext = app.getApplicationContext();
        mRemoteConfigSection = app.getOptions().getRemoteConfig();
        OConfig.Builder builder = new OConfig.Builder();
        builder.setAppKey(app.getOptions().getAppKey());
        builder.setAppVersion(app.getOptions().getAppVersion());
        builder.setEnv(getEnv(app.getOptions().getMTopEnv()));
        builder.setServerType(OConstant.SERVER.TAOBAO.ordinal());
        builder.setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal());
        builder.setProbeHosts(new String[]{app.getOptions().getMTopOnlineDomain(), app.getOptions().getMTopPreDomain(), app.getOptions().getMTopDailyDomain()});
        builder.setTime(0L);
        mConfig = builder.build();
    }

    @VisibleForTesting
    public synchronized DiablobaseRemoteConfig get(String namespace) {
        // Synchronized so two threads asking for a new namespace cannot create two instances;
        // entries are never removed.
        if (!frcNamespaceInstances.containsKey(namespace)) {//包括AB配置
            //不存在对象
            DiablobaseRemoteConfig config = new DiablobaseRemoteConfig(mContext, mEventBus, namespace);
            frcNamespaceInstances.put(namespace, config);
        }

        return frcNamespaceInstances.get(namespace);
    }

    public DiablobaseRemoteConfig getDefault() {
        return get(mRemoteConfigSection);
    }


    /**
     *  订阅远端配置
     */
    public void update(final String config) {
        // The default section gets its listener in init, so only other namespaces register here,
        // and only when a default section is configured.
        if (!TextUtils.isEmpty(this.mRemoteConfigSection) && !config.equals(mRemoteConfigSection)) {
            OrangeConfig.getInstance().registerListener(new String[]{config}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configs) {
                    // Reads the whole namespace from Orange rather than using only the entries
                    // passed in.
                    Map<String, String> configData = OrangeConfig.getInstance().getConfigs(namespace);
                    Logger.info("", new Object[]{namespace, configs});
                    if (DiablobaseApp.getInstance().getOptions().isDebug()) {
                        for (Map.Entry entry : configData.entrySet()) {
                            Logger.info("", new Object[]{entry.getKey(), entry.getValue()});
                        }
                    }
                    //更新部分远端配置
                    if (config.equals(RemoteConfigComponent.AB_DEFAULT_CONFIG_NAMESPACE)) {//默认ab配置
                        // The AB namespace merges into base values and keeps old keys; every other
                        // namespace replaces its map and clears its parsed cache.
                        RemoteConfigComponent.this.get(config).updateAbConfig(configData);//更新
                    } else {//更新配置
                        RemoteConfigComponent.this.get(config).update(configData);
                    }
                    //发送订阅事件
                    DiablobaseApp.getInstance().get(EventBus.class).publish(new Event<>(ConfigUpdateEvent.class, new ConfigUpdateEvent(config)));
                }
            }, true);
        }
        // Runs for every namespace, including the default one, to request its configs from Orange.
        OrangeConfig.getInstance().getConfigs(config); //订阅
    }

    public void updateDefault() {
        // Because config then equals the default section, update skips the listener branch and
        // only requests the configs.
        if (!TextUtils.isEmpty(mRemoteConfigSection)) {
            update(mRemoteConfigSection);
        }
    }

    public void init() {
        //初始化远程配置
        OrangeConfig.getInstance().init(mContext, mConfig);
        Logger.debug("", new Object[]{mConfig.env, mConfig.appKey, mConfig.appVersion});
        // Orange is initialized before any listener is registered, and this listener replaces the
        // default instance's map on each change.
        if (!TextUtils.isEmpty(this.mRemoteConfigSection)) {
            OrangeConfig.getInstance().registerListener(new String[]{this.mRemoteConfigSection}, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> configs) {
                    Map<String, String> configData = OrangeConfig.getInstance().getConfigs(namespace);
                    Logger.info("", new Object[]{namespace, configs});
                    if (DiablobaseApp.getInstance().getOptions().isDebug()) {
                        for (Map.Entry entry : configData.entrySet()) {
                            Logger.info("", new Object[]{entry.getKey(), entry.getValue()});
                        }
                    }

                    // update(Map) clears the parsed-object cache, so later getValue calls parse
                    // the new data.
                    RemoteConfigComponent.this.getDefault().update(configData);
                    //发送更新事件
                    DiablobaseApp.getInstance().get(EventBus.class).publish(new Event<>(ConfigUpdateEvent.class, new ConfigUpdateEvent(mRemoteConfigSection)));
                }
            }, true);
            update(this.mRemoteConfigSection);
        }
    }

    public int getEnv(int mTopEnv) {
        int env;
        // Values 0, 1 and 2 select online, prepare and test; any other value falls back to online,
        // so 2 gives TEST and 5 gives ONLINE.
        switch (mTopEnv) {
            case 0:
                env = OConstant.ENV.ONLINE.getEnvMode();
                break;
            case 1:
                env = OConstant.ENV.PREPARE.getEnvMode();
                break;
            case 2:
                env = OConstant.ENV.TEST.getEnvMode();
                break;
            default:
                env = OConstant.ENV.ONLINE.getEnvMode();
        }
        return env;
    }

}
