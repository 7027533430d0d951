package lib.sdk.live.interact.stat.listener;

/** Stand-in for the live SDK's statistics registry: the SDK reports no statistics here, so listeners are not kept. */
public final class LiveStatRegistry {
    private LiveStatRegistry() {
    }

    public static void register(Object listener) {
    }
}
