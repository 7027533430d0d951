package lib.sdk.live.interact;

/** Stand-in for the live SDK's interaction registry: the SDK sends no room callbacks here, so listeners are not kept. */
public final class InteractRegistry {
    private InteractRegistry() {
    }

    public static void register(Object listener) {
    }
}
