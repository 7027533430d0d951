/*
 * Turns one StatisticsItem into a string map under fixed keys and passes it to
 * MagaManager.INSTANCE.log.
 */
package com.r2.diablo.arch.component.maso.core.stat;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;

import java.util.HashMap;

/** While enabled, each request's figures go to the SDK's stat helper as a "maso_request" event. */
public class StatisticsReporter {
    public static volatile boolean enabled = false;

    public static void report(StatisticsItem item) {
        // Returns before building the map, so nothing is built for a request while reporting is
        // off or the item is null.
        if (!enabled || item == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        // Text fields such as base_url, message, trace_id and network can go in as null, which
        // HashMap accepts. Numbers and flags go in as decimal text; for example, httpCode 404
        // becomes "404".
        args.put("base_url", item.baseUrl);
        args.put("success", String.valueOf(item.success));
        args.put("cache_hit", String.valueOf(item.cacheHit));
        args.put("fail_type", String.valueOf(item.failType));
        args.put("http_code", String.valueOf(item.httpCode));
        args.put("state_code", String.valueOf(item.stateCode));
        args.put("message", item.message);
        args.put("trace_id", item.traceId);
        args.put("gateway_index", String.valueOf(item.gateWayIndex));
        args.put("request_size", String.valueOf(item.requestSize));
        args.put("response_size", String.valueOf(item.responseSize));
        args.put("request_duration", String.valueOf(item.requestDuration));
        args.put("network", item.networkInfo);
        // apiName goes as the event's first argument, not as a map entry.
        MagaManager.INSTANCE.log("maso_request", item.apiName, args);
    }
}
