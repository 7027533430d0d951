package com.r2.diablo.live.export.base.adapter;

/**
 * Keeps the host app's adapters for the live SDK, taken once from the LiveBizAdapters given at
 * init (the app builds a new adapter on each getter call).
 */
public class LiveAdapterManager {
    private static final LiveAdapterManager INSTANCE = new LiveAdapterManager();

    private String appName;
    private LiveLoginAdapter loginAdapter;
    private PageNavigator pageNavigator;
    private ThemeConfig themeConfig;
    private LivePermissionAdapter permissionAdapter;
    private LiveShareAdapter shareAdapter;
    private com.platform.core.live.biz.realname.adapter.RealNameCertifier realNameCertifier;
    private LiveScreenOrientationAdapter liveScreenOrientationAdapter;
    private LiveAdapter liveAdapter;
    private final LiveApiAdapter liveApiAdapter = new LiveApiAdapter();

    public static LiveAdapterManager getInstance() {
        return INSTANCE;
    }

    /** The host's ad reminder for the live room; null unless a host hands one in. */
    private sdk.app.core.live.adapter.api.service.LiveAdapter adapter;

    public sdk.app.core.live.adapter.api.service.LiveAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(sdk.app.core.live.adapter.api.service.LiveAdapter adapter) {
        this.adapter = adapter;
    }

    /** Makes the host's game view for the live room's game card; null unless a host hands one in. */
    private lib.live.app.framework.adapter.api.game.LiveGameView.Factory gameViewFactory;

    public lib.live.app.framework.adapter.api.game.LiveGameView.Factory getGameViewFactory() {
        return gameViewFactory;
    }

    public void setGameViewFactory(lib.live.app.framework.adapter.api.game.LiveGameView.Factory factory) {
        this.gameViewFactory = factory;
    }

    public synchronized void init(LiveBizAdapters adapters, String appName) {
        this.appName = appName;
        loginAdapter = adapters.getLoginAdapter();
        pageNavigator = adapters.getPageNavigator();
        themeConfig = adapters.getThemeConfig();
        permissionAdapter = adapters.getPermissionAdapter();
        shareAdapter = adapters.getShareAdapter();
        realNameCertifier = adapters.getRealNameAdapter();
        liveScreenOrientationAdapter = adapters.getLiveScreenOrientationAdapter();
        liveAdapter = adapters.getLiveAdapter();
    }

    public String getAppName() {
        return appName;
    }

    /** The signed-in account; the SDK must have been initialised. */
    public LiveLoginAdapter getBizLiveLoginAdapter() {
        if (loginAdapter == null) {
            throw new IllegalStateException("live SDK not initialised: no login adapter");
        }
        return loginAdapter;
    }

    public LiveLoginAdapter getLoginAdapter() {
        return loginAdapter;
    }

    public LiveLoginAdapter getAccountAdapter() {
        return getBizLiveLoginAdapter();
    }

    public PageNavigator getPageNavigator() {
        return pageNavigator;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public LivePermissionAdapter getPermissionAdapter() {
        return permissionAdapter;
    }

    public LiveShareAdapter getShareAdapter() {
        return shareAdapter;
    }

    /** The host's real-name verification; it fails at once where the host handed in none. */
    public LiveRealNameAdapter getRealNameAdapter() {
        return new LiveRealNameAdapter(realNameCertifier);
    }

    /** The host's orientation check; null where the host hands in none. */
    public LiveScreenOrientationAdapter getLiveScreenOrientationAdapter() {
        return liveScreenOrientationAdapter;
    }

    /** The host app's JS interfaces for the room's web layers; null when the host gives none. */
    private JsInterfaceProvider jsInterfaceProvider;

    /** The host app's page monitor; null when the host has none. */
    private PageStateManager pageStateManager;

    public JsInterfaceProvider getJsInterfaceProvider() {
        return jsInterfaceProvider;
    }

    public void setJsInterfaceProvider(JsInterfaceProvider provider) {
        this.jsInterfaceProvider = provider;
    }

    public PageStateManager getPageStateManager() {
        return pageStateManager;
    }

    public LiveAdapter getLiveAdapter() {
        return liveAdapter;
    }

    public LiveApiAdapter getLiveApiAdapter() {
        return liveApiAdapter;
    }
}
