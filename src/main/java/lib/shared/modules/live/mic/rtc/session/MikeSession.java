package lib.shared.modules.live.mic.rtc.session;

import android.os.SystemClock;

/** The current mic session: when the user went on the mic, for the mic_end duration (milliseconds). */
public final class MikeSession {

    private static long startTime;

    private MikeSession() {
    }

    public static synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since start(); 0 when no session was started. */
    public static synchronized long getDuration() {
        return startTime == 0 ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
