package app.device;

import com.gallafen.commonlibrary.utils.DeviceUuidUtil;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

/**
 * The device's identifier sent with the app's requests ("device-uuid"). No vendor advertising-id
 * service is bundled, so it is the app's own device uuid, read once at start-up.
 */
public class OaidHelper {

    public static class BuildTagProvider {
        private static volatile String buildTag;

        public static void init() {
            buildTag = DeviceUuidUtil.getUUID(EnvironmentSettings.getInstance().getApplication());
        }

        public static String getBuildTag() {
            if (buildTag == null) {
                init();
            }
            return buildTag;
        }
    }
}
