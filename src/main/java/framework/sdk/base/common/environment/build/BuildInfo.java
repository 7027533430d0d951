package framework.sdk.base.common.environment.build;

/**
 * Facts about the running build, filled in by the application at start.
 */
public class BuildInfo {
    public static String signKey;
    public static String applicationId;
    public static String versionName;
    public static String versionCode;
    public static String buildTime;
    public static boolean debug;
    public static String channelId;
}
