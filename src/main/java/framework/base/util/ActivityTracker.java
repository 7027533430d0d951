package framework.base.util;

import android.app.Activity;

import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

/** The screen on top of the app, as the framework's environment tracks it. */
public class ActivityTracker {
    public static Activity getTopActivity() {
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        return environment == null ? null : environment.getCurrentActivity();
    }
}
