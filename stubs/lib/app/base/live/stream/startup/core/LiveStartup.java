package lib.app.base.live.stream.startup.core;

/** Stand-in for the live SDK's start-up sequence: the SDK has no start tasks here, so start has nothing to run. */
public final class LiveStartup {
    private static final LiveStartup INSTANCE = new LiveStartup();

    public static LiveStartup getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
