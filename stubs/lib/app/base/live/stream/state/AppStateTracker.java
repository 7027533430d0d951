package lib.app.base.live.stream.state;

/** Stand-in for the live SDK's app-state tracker: the SDK's players and channels that would pause in the background are not here. */
public final class AppStateTracker {
    private static final AppStateTracker INSTANCE = new AppStateTracker();

    public static AppStateTracker getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
