/* Stand-in for the ucc long-link push SDK (not served): whether the push client logs as in a debug build. */
package ucc.push.sdk.internal.core.config.debug;

public class DebugConfig {
    public final boolean debug;

    public DebugConfig(boolean debug) {
        this.debug = debug;
    }
}
