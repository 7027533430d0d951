package com.r2.diablo.live.export.base.adapter;

/**
 * What the host app hands the live SDK at init (LiveStreamFacade.init): its adapters; an adapter
 * it does not supply is null.
 */
public interface LiveBizAdapters {
    default ThemeConfig getThemeConfig() {
        return null;
    }

    /** The hooks of the viewer profile card; null when the host has none. */
    default LiveAdapter getLiveAdapter() {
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

    /** The config adapter; the default one when the host supplies none of its own. */
    default shared.diablo.sdk.live.stream.api.adapter.LiveConfigAdapter getLiveConfigAdapter() {
        return new shared.diablo.sdk.live.stream.api.adapter.LiveConfigAdapter() { };
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveDataAdapter getLiveDataAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveRoomAdapter getLiveRoomAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveAnalyticsAdapter getAnalyticsAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveCardAdapter getCardAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveUiAdapter getUiAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveTalkContract getTalkAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveMessageAdapter getMessageAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveAbTestAdapter getAbTestAdapter() {
        return null;
    }

    default shared.diablo.sdk.live.stream.api.adapter.LiveTrackAdapter getTrackAdapter() {
        return null;
    }

    /** The host's screen orientation check for the live room; none by default. */
    default LiveScreenOrientationAdapter getLiveScreenOrientationAdapter() {
        return null;
    }

    /** The host's real-name verification; none by default. */
    default com.platform.core.live.biz.realname.adapter.RealNameCertifier getRealNameAdapter() {
        return null;
    }

    /** Services the host hands to the live module, by the class they are asked for by; none by default. */
    default java.util.Map<Class<?>, Object> getServices() {
        return null;
    }
}
