package app.core.common.device.build;

import android.os.Build;

/** The build tags of the system the app runs on (e.g. "release-keys"), for the user agent. */
public final class BuildTagProvider {
    private BuildTagProvider() {
    }

    public static String getTag() {
        return Build.TAGS;
    }
}
