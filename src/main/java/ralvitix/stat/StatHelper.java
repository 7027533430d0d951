package ralvitix.stat;

import android.content.Context;

import com.gallafen.library.ralvitix.StatService;

/**
 * Schedules the flushes and sends of an UploadPolicy on the ralvitix StatService, and tells whether a send of a
 * priority may run now.
 */
public class StatHelper {

    public static void init(Context context) {
        StatService.startStat(context);
    }

    public static void registerPolicy(UploadPolicy policy) {
        StatService.registerStat(policy);
    }

    public static void unregisterPolicy(UploadPolicy policy) {
        StatService.unregisterStat(policy);
    }

    /**
     * True while the scheduled send of this priority is running, so the caller does not send it again.
     */
    public static boolean isUploadAllowed(int priority, UploadPolicy policy) {
        return StatService.isRunningPriorityStat(priority, policy);
    }

    /**
     * A send made now moves the scheduled send of this priority one interval later.
     */
    public static void recordUpload(int priority, UploadPolicy policy) {
        StatService.resetPriorityStat(priority, policy);
    }

    public static void reset() {
        StatService.stopStat();
    }
}
