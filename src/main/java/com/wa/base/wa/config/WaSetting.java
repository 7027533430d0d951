package com.wa.base.wa.config;

import com.wa.base.wa.component.WaSettingProvider;

/**
 * Upload timing and limits: how often stats are uploaded on wifi and mobile, the start-up delay,
 * the mobile quota (bytes earned per minute) and the size and line limits, with the last upload
 * times, all kept in the persistent settings.
 */
public class WaSetting {
    private static final long MINUTE = 60 * 1000L;

    private static WaSettingProvider settings() {
        return WaSettingProvider.getInstatnce();
    }

    public static long getWifiUploadTimeInterval() {
        return settings().getLong("wifi_upload_interval", 10 * MINUTE);
    }

    public static long getMobileUploadTimeInterval() {
        return settings().getLong("mobile_upload_interval", 30 * MINUTE);
    }

    public static long getUploadStartupDelayTime() {
        return settings().getLong("startup_delay", MINUTE);
    }

    public static long getUploadWifiSize() {
        return settings().getLong("wifi_upload_size", 512 * 1024L);
    }

    public static long getUploadMobileQuotaPerMin() {
        return settings().getLong("mobile_quota_per_min", 1024L);
    }

    public static void setUploadMobileQuotaPerMin(Long bytes) {
        settings().putLong("mobile_quota_per_min", bytes);
    }

    /** Mobile bytes left over from the last upload. */
    public static long getQuota() {
        return settings().getLong("quota", 0);
    }

    /** When the last upload was due (its quota time), and when one last really went out. */
    public static long getForecastUploadedTime() {
        return settings().getLong("forecast_uploaded_time", 0);
    }

    public static long getRealUploadedTime() {
        return settings().getLong("real_uploaded_time", 0);
    }

    public static void setAutoDisableUploadByService(boolean disable) {
        settings().putLong("auto_disable_upload_by_service", disable ? 1 : 0);
    }

    public static void setMaxCacheTotalLine(Integer lines) {
        settings().putLong("max_cache_total_line", lines);
    }
}
