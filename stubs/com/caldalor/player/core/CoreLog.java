/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.core;

/** Where the engine's log lines go. */
public class CoreLog {
    private static LogPrinter printer;

    public static void setLogPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public interface LogPrinter {
        void print(int level, String tag, String extra, Throwable ex);
    }
}
