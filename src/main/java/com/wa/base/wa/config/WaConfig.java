package com.wa.base.wa.config;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.adapter.WaApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The config of each stat category (registered by the host, or a default one): its upload level,
 * its related category, the keys always recorded, its sampled events and whether it is disabled;
 * and the SDK-wide settings (app name, tester, everything disabled) with the upload levels and the
 * mobile quota rules.
 */
public class WaConfig {
    /** Upload levels, one folder each; level 1 holds the records that are always uploaded. */
    public static final int[] LEVELS = {1, 2, 3};

    private static final HashMap<String, WaConfig> CONFIGS = new HashMap<>();
    private static volatile String sAppName;
    private static volatile boolean sAllDisable;
    private static volatile boolean sDisableWaSelfStat;
    private static volatile WaEntry.IWaTester sWaTester;
    private static volatile WaEntry.IWaTester.IUploadingStateProvider sUploadingStateProvider;

    private final int level;
    private final String relatedCategory;
    private final Collection<String> autoWaKeys = new ArrayList<>();
    private final HashMap<String, WaHitAttribute> hitAttributes = new HashMap<>();
    private volatile boolean disable;

    public WaConfig(int level, String relatedCategory) {
        this.level = level;
        this.relatedCategory = relatedCategory;
    }

    public static void putCategorieId(String category, WaConfig config) {
        synchronized (CONFIGS) {
            CONFIGS.put(category, config);
        }
    }

    /** The category's config; an unregistered category gets a default one (level 2, unrelated). */
    public static WaConfig getInstance(String category) {
        synchronized (CONFIGS) {
            WaConfig config = CONFIGS.get(category);
            if (config == null) {
                config = new WaConfig(2, null);
                CONFIGS.put(category, config);
            }
            return config;
        }
    }

    public static WaConfig getConfig(String category) {
        return getInstance(category);
    }

    private static String eventKey(String ct, String ac) {
        return ct + "`" + ac;
    }

    /**
     * Sampling that a category takes from its related (parent) category, which wins over its own;
     * null for an unrelated category.
     */
    public static WaHitAttribute getHitAttribute(String category, String ct, String ac) {
        String related = getInstance(category).relatedCategory;
        return related == null ? null : getInstance(related).getHitAttribute(ct, ac);
    }

    /** Samples the records of an event (ev_ct, ev_ac) of this category. */
    public void putHitAttribute(String ct, String ac, WaHitAttribute attribute) {
        synchronized (hitAttributes) {
            hitAttributes.put(eventKey(ct, ac), attribute);
        }
    }

    public WaHitAttribute getHitAttribute(String ct, String ac) {
        synchronized (hitAttributes) {
            return hitAttributes.get(eventKey(ct, ac));
        }
    }

    public static void setAppName(String appName) {
        sAppName = appName;
    }

    public static void setWaTester(WaEntry.IWaTester waTester) {
        sWaTester = waTester;
    }

    public static void setWaTesterUploadingStateProvider(WaEntry.IWaTester.IUploadingStateProvider provider) {
        sUploadingStateProvider = provider;
    }

    public static boolean isAllDisable() {
        return sAllDisable;
    }

    static void setAllDisable(boolean allDisable) {
        sAllDisable = allDisable;
    }

    public static boolean isDisableWaSelfStat() {
        return sDisableWaSelfStat;
    }

    /** Mobile bytes earned over interval milliseconds at the per-minute quota. */
    public static long calcMobileQuota(long intervalMillis) {
        return intervalMillis / (60 * 1000L) * WaSetting.getUploadMobileQuotaPerMin();
    }

    /** How much may be uploaded on mobile with this quota. */
    public static long getUploadMobileSize(long quota) {
        return Math.max(0, quota);
    }

    public static long getUploadTimeInterval() {
        WaApplication app = WaApplication.getInstance();
        return app != null && app.isMobileNetwork() ? WaSetting.getMobileUploadTimeInterval()
                : WaSetting.getWifiUploadTimeInterval();
    }

    public String getRelatedCategory() {
        return relatedCategory;
    }

    public Collection<String> getAutoWaKeys() {
        return autoWaKeys;
    }

    public int getLevel() {
        return level;
    }

    /** The category name a record of this config carries (ct). */
    public String getCt(String category) {
        return category;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
