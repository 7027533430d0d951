package lib.app.base.live.context.component.monitor.perf;

import android.app.Application;

/** Stand-in for the live SDK's performance monitors: no monitor runs here. */
public final class LiveMonitors {
    private LiveMonitors() {
    }

    public static void init(Application application) {
    }
}
