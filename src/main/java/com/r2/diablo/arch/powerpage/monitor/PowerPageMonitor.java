/*
 * Reports power page load results through one shared instance. report turns the params into
 * strings, adds the page's fixed facts and the event id, writes a debug log and sends the map to
 * the UT default tracker.
 */
package com.r2.diablo.arch.powerpage.monitor;

import com.r2.diablo.arch.library.base.log.Logger;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/** Load results of power pages (powerpage_load_success / powerpage_load_fail), sent as UT events. */
public class PowerPageMonitor {
    private static final PowerPageMonitor INSTANCE = new PowerPageMonitor();

    public static PowerPageMonitor getInstance() {
        return INSTANCE;
    }

    public void report(String pageName, String pageCode, String spm, String biz, String source, String event,
                       Map<String, Object> params) {
        Map<String, String> hit = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null".
                hit.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The fixed keys go in after params, so a param with the same name (page, spm, eventId,
        // ...) is replaced.
        hit.put("page", pageName);
        hit.put("pageCode", pageCode);
        hit.put("spm", spm);
        hit.put("biz", biz);
        hit.put("source", source);
        hit.put("eventId", event);
        Logger.debug("powerpage " + event + " " + hit);
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}
