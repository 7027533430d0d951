/*
 * Holds the remote configuration of one namespace and answers string, primitive and object lookups
 * against it. Raw string values come from the Orange config client. They are loaded lazily into
 * mConfigs and replaced as a whole by update(Map) when RemoteConfigComponent's listener fires.
 * Parsed results are cached per key in mObjectMap through weak references, and that cache is
 * cleared on each replacement. A separate AB layer keeps base values, B values and test and
 * experiment ids in four concurrent maps, and reading a key that has a B value publishes a
 * ConfigABHitEvent and returns B.
 */
package com.r2.diablo.base.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.events.Event;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.taobao.orange.OrangeConfig;

import com.r2.diablo.arch.library.base.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.NonNull;

/**
 * 远程配置
 *
 */
public class DiablobaseRemoteConfig {

    public EventBus mEventBus;
    public Context context;
    /**
     * Raw key-value strings for mNameSpaceSection; null until the first read or first update(Map),
     * and it stays null while Orange returns nothing.
     */
    public Map<String, String> mConfigs;

    /**
     * AB base values by config key, filled by updateAbConfig and addAbConfigPair, and by
     * registerAbConfig only when the key is absent.
     */
    public Map<String, String> mConfigMaps = new ConcurrentHashMap<>();
    /**
     * B values by key; a key present both here and in mConfigMaps makes getABValue report a hit
     * and return B.
     */
    public Map<String, String> mConfigABMaps = new ConcurrentHashMap<>();
    /**
     * Test id and experiment id per key, written together with the B value by registerAbConfig and
     * copied into each hit event.
     */
    public Map<String, String> mFilterAbTestIdMaps = new ConcurrentHashMap<>();
    public Map<String, String> mFilterAbExpIdMaps = new ConcurrentHashMap<>();
    /**
     * Parsed-value cache keyed by config key alone; entries are weak, so the collector may drop
     * them and the next read parses again.
     */
    public Map<String, WeakReference<Object>> mObjectMap = new ConcurrentHashMap<>();

    public String mNameSpaceSection;


    @NonNull
    public static DiablobaseRemoteConfig getInstance(String namespace) {
        // Delegates to the component, which creates the instance for this namespace on first
        // request and returns that same one afterwards.
        return DiablobaseApp.getInstance().get(RemoteConfigComponent.class).get(namespace);
    }

    @NonNull
    public static DiablobaseRemoteConfig getAbInstance() {
        return getInstance("ab_default_config");
    }

    @NonNull
    public static DiablobaseRemoteConfig getInstance() {
        return getInstance(DiablobaseApp.getInstance());
    }

    @NonNull
    public static DiablobaseRemoteConfig getInstance(@NonNull DiablobaseApp app) {
        // The default instance is the one for the remote config section named in the app options.
        DiablobaseRemoteConfig remoteConfig = app.get(RemoteConfigComponent.class).getDefault();
        return remoteConfig;
    }

    public DiablobaseRemoteConfig(@NonNull Context context, EventBus eventBus, String namespace) {
        this.context = context;
        this.mEventBus = eventBus;
        mNameSpaceSection = namespace;
    }

    public synchronized void update(String namespace) {
        // Both no-map update overloads only ask the component to subscribe; data arrives later
        // through its listener, which calls update(Map).
        DiablobaseApp.getInstance().get(RemoteConfigComponent.class).update(namespace);
    }

    public synchronized void update() {
        DiablobaseApp.getInstance().get(RemoteConfigComponent.class).updateDefault();
    }

    public synchronized void update(Map<String, String> configs) {
        // Cleared first so getValue cannot return an object parsed from the previous map.
        mObjectMap.clear();
        this.mConfigs = configs;
    }


    public void updateAbConfig(Map<String, String> configs) {
        // Merges into mConfigMaps, overwriting existing base values; keys absent from configs keep
        // their old values.
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            this.addAbConfigPair(entry.getKey(), entry.getValue());
        }

    }

    /**
     * 注册AB测试配置
     */
    public void registerAbConfig(String key, String value, String abTestId, String expId) {
        // An existing base value wins, so one already delivered by updateAbConfig stays; the B
        // value and both ids are always overwritten.
        if (!this.mConfigMaps.containsKey(key)) {
            this.mConfigMaps.put(key, value);
        }

        this.mConfigABMaps.put(key, value);
        this.mFilterAbTestIdMaps.put(key, abTestId);
        this.mFilterAbExpIdMaps.put(key, expId);
    }

    public void addAbConfigPair(String key, String value) {
        this.mConfigMaps.put(key, value);
    }

    private String getValue(String key, String defaultValue) {
        // Lazy first load from Orange; if it yields null, the next call tries again.
        if (this.mConfigs == null) {
            this.mConfigs = OrangeConfig.getInstance().getConfigs(this.mNameSpaceSection);
        }

        if (this.mConfigs != null && this.mConfigs.containsKey(key)) {
            return this.mConfigs.get(key);
        } else {
            return defaultValue;
        }
    }

    private <T> T getCache(String key) {
        // Returns null when there is no entry or the referent was collected; the cast is
        // unchecked, so the caller gets whatever type was cached first under the key.
        WeakReference<Object> weakReference = this.mObjectMap.get(key);
        if (weakReference != null && weakReference.get() != null) {
            return (T) weakReference.get();
        }
        return null;

    }

    private void setCache(String key, Object obj) {
        // Null results are not cached, so a missing value is looked up again on each call.
        if (obj != null) {
            this.mObjectMap.put(key, new WeakReference(obj));
        }

    }

    /**
     * Example: after registerAbConfig("k", "x", "t1", "e1"), getABValue("k", "d") publishes a hit
     * with A "d", B "x", ids t1 and e1 and returns "x". Without a B value it returns the base
     * value, or "d" when there is none.
     */
    public String getABValue(String key, String defaultValue) {
        if (this.mConfigMaps.containsKey(key) && this.mConfigABMaps.containsKey(key)) {
            String testId = this.mFilterAbTestIdMaps.get(key);
            String expId = this.mFilterAbExpIdMaps.get(key);
            String valueB = this.mConfigABMaps.get(key);
            ConfigABHitEvent hitEvent = new ConfigABHitEvent(key, defaultValue, valueB, testId, expId);
            this.mEventBus.publish(new Event<>(ConfigABHitEvent.class, hitEvent));
            return valueB;
        } else {
            return !this.mConfigMaps.containsKey(key) ? defaultValue : this.mConfigMaps.get(key);
        }
    }

    public String getABValue(String key) {
        // Unlike the overload above, the hit reports the stored base value as A, and a key with no
        // base value yields an empty string.
        if (this.mConfigMaps.containsKey(key) && this.mConfigABMaps.containsKey(key)) {
            String testId = this.mFilterAbTestIdMaps.get(key);
            String expId = this.mFilterAbExpIdMaps.get(key);
            String valueA = this.mConfigMaps.get(key);
            String valueB = this.mConfigABMaps.get(key);
            ConfigABHitEvent hitEvent = new ConfigABHitEvent(key, valueA, valueB, testId, expId);
            this.mEventBus.publish(new Event<>(ConfigABHitEvent.class, hitEvent));
            return valueB;
        } else {
            return !this.mConfigMaps.containsKey(key) ? "" : this.mConfigMaps.get(key);
        }
    }

    /**
     * @return 获取远程配置
     */

    public Map getAllConfigs() {
        // Before the first load the Orange map itself is returned and mConfigs stays null;
        // afterwards a copy is returned, so callers cannot alter the held map.
        if (mConfigs == null) {
            return OrangeConfig.getInstance().getConfigs(this.mNameSpaceSection);
        }
        return new HashMap<>(mConfigs);
    }

    /**
     * 注意此方法只能返回基本类型的数据
     * 如果需要返回自定义类型的值
     * 请使用 getValue(String, Class)
     *
     * @See getValue(String, Class)
     */
    public <T> T getValue(String key, @androidx.annotation.NonNull T defaultValue) {
        // A cache hit skips parsing; this cache is shared with the Class-based overload under the
        // same key.
        T result = getCache(key);
        if (result != null) {
            return result;
        }
        String orangeValue = getValue(key, (String) null);
        try {
            // A missing or empty raw value leaves result null, so defaultValue is returned and
            // nothing is cached.
            if (!TextUtils.isEmpty(orangeValue)) {
                // The target type is taken from defaultValue's runtime class; for example raw "12"
                // with default 0 gives Integer 12, which is then cached.
                Class<?> cls = defaultValue.getClass();
                if (cls == String.class) {
                    result = (T) orangeValue;
                } else if (cls == Integer.TYPE || cls == Integer.class) {
                    result = (T) Integer.valueOf(orangeValue);
                } else if (cls == Short.TYPE || cls == Short.class) {
                    result = (T) Short.valueOf(orangeValue);
                } else if (cls == Long.TYPE || cls == Long.class) {
                    result = (T) Long.valueOf(orangeValue);
                } else if (cls == Float.TYPE || cls == Float.class) {
                    result = (T) Float.valueOf(orangeValue);
                } else if (cls == Double.TYPE || cls == Double.class
                ) {
                    result = (T) Double.valueOf(orangeValue);
                } else if (cls == Boolean.TYPE || cls == Boolean.class) {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text gives false.
                    result = (T) Boolean.valueOf(orangeValue);
                } else {
                    // Every other type goes through JSON binding with the same class.
                    result = getValue(key, (Class<T>) cls);
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            if (result != null) {
                setCache(key, result);
            }

        }
        return result == null ? defaultValue : result;
    }


    @Nullable
    public <T> T getValue(String key, Class<T> cls) {
        return getValue(key, cls, null);
    }

    /**
     * @Description 获取远程配置
     *
     * @param key  配置key值
     * @param cls  配置需要转换class
     * @param defaultValue 默认对象
     */
    @Nullable
    public <T> T getValue(String key, Class<T> cls, T defaultValue) {
        T object = getCache(key);
        if (object != null) {
            return object;
        }
        // The raw string may be null; each stage below runs only if the stages before it produced
        // nothing.
        String orangeValue = getValue(key, (String) null);
        object = null;
        // Types implementing IConfigParser build themselves from a JSON object; a supplied
        // defaultValue serves as the parser instead of a new instance.
        if (IConfigParser.class.isAssignableFrom(cls)) {
            try {
                JSONObject jsonObject = JSON.parseObject(orangeValue);
                IConfigParser parser = null;
                if (jsonObject != null) {
                    if (defaultValue == null) {
                        parser = (IConfigParser<?>) cls.newInstance();
                    } else {
                        parser = (IConfigParser<?>) defaultValue;
                    }
                    object = (T) parser.parse(jsonObject);
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        // Plain JSON binding to cls, also reached when the custom parser returned null or threw.
        if (object == null && !TextUtils.isEmpty(orangeValue)) {
            try {
                object = JSON.parseObject(orangeValue, cls);
            } catch (Throwable e) {
                Logger.error(e);
            }
        }

        try {
            // Last resort is the given default, else a new instance from the no-arg constructor,
            // so null is returned only if that constructor fails.
            if (object == null) {
                if (defaultValue == null) {
                    object = cls.newInstance();
                } else {
                    object = defaultValue;
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
        }

        // Defaults and fresh instances are cached as well, until the next update(Map) or
        // collection.
        if (object != null) {
            setCache(key, object);
        }
        return object;
    }


    /**
     * 远程配置基本初始化
     */
    public void initialize() {
        // Times component init and reports success or failure to the performance monitor when
        // present; an exception is also sent to the error monitor and not rethrown.
        long startTime = System.currentTimeMillis();
        try {
            DiablobaseApp.getInstance().get(RemoteConfigComponent.class).init();
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ConfigInit", true, startTime, System.currentTimeMillis());
            }

        } catch (Exception e) {
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ConfigInit", false, startTime, System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("ConfigInit", "-1", e.getLocalizedMessage());
            }
        }
    }
}
