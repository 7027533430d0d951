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
}
