/*
 * Builds string-valued argument maps for two SDK events. Each map is handed to
 * MagaManager.INSTANCE.log with an event id and a first argument.
 */
package com.r2.diablo.arch.component.maso.core.base;

import java.util.HashMap;

/** The SDK's own events, handed to the stat helper of its config (MagaManager.log). */
public class MasoWalog {
    /**
     * Every number goes in as its decimal text; for example, status 200 becomes "200". The domain
     * is sent twice: as the event's first argument and in the map.
     */
    public static void statMasoDns(int type, String domain, String address, int status, int duration, int count) {
        HashMap<String, String> args = new HashMap<>();
        args.put("type", String.valueOf(type));
        args.put("domain", domain);
        args.put("address", address);
        args.put("status", String.valueOf(status));
        args.put("duration", String.valueOf(duration));
        args.put("count", String.valueOf(count));
        MagaManager.INSTANCE.log("maso_dns", domain, args);
    }

    public static void statMasoUid(boolean updated, boolean encryptFailed) {
        HashMap<String, String> args = new HashMap<>();
        args.put("updated", String.valueOf(updated));
        args.put("encrypt_failed", String.valueOf(encryptFailed));
        // The first argument is the manager's alg value, not a field of this event.
        MagaManager.INSTANCE.log("maso_uid", MagaManager.INSTANCE.alg, args);
    }
}
