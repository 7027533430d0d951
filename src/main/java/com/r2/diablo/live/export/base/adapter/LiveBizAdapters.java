package com.r2.diablo.live.export.base.adapter;

/**
 * What the host app hands the live SDK at init (LiveStreamFacade.init): its adapters; an adapter
 * it does not supply is null.
 */
public interface LiveBizAdapters {
    default ThemeConfig getThemeConfig() {
        return null;
    }

    default LiveLoginAdapter getLoginAdapter() {
        return null;
    }

    default PageNavigator getPageNavigator() {
        return null;
    }

    default LivePermissionAdapter getPermissionAdapter() {
        return null;
    }

    default LiveShareAdapter getShareAdapter() {
        return null;
    }

    /** Services the host hands to the live module, by the class they are asked for by; none by default. */
    default java.util.Map<Class<?>, Object> getServices() {
        return null;
    }
}
