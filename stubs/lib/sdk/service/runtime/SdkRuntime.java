package lib.sdk.service.runtime;

/** Stand-in for the live SDK's runtime: the SDK's native runtime is not here, so init has nothing to set up. */
public final class SdkRuntime {
    private SdkRuntime() {
    }

    public static void init() {
    }
}
