package lib.device.emulator;

import android.content.Context;
import android.os.Build;

/** Tells from the system's build fields whether the app runs in an emulator. */
public final class EmulatorChecker {
    private EmulatorChecker() {
    }

    /** The listener, when given, is not called: the check answers at once. */
    public static boolean isEmulator(Context context, Object listener) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
