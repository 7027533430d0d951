/*
 * Keeps an on/off switch and a map from one host name to a replacement host, and answers lookups
 * against that map. The constructor fills the map from a fixed local table. loadServerParams can
 * update both from a JSON string: an "isOpen" value of 1 turns the switch on, and a "hostsMap"
 * object replaces the whole map. getInstance lazily creates one shared instance and returns it on
 * later calls.
 */
package com.r2.diablo.base.downloader.hijack;

import android.text.TextUtils;

import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HijackDefense {

    public static final String KEY_HOSTS_MAP = "hostsMap";
    public static final String KEY_IS_OPEN = "isOpen";

    public static HijackDefense mInstance;

    public boolean isOpen = false;

    public Map<String, String> hostsMap = null;

    public HijackDefense() {
        initLocalHijackMap();
    }

    public static HijackDefense getInstance() {
        if (mInstance == null) {
            mInstance = new HijackDefense();
        }
        return mInstance;
    }

    private void initLocalHijackMap() {
        hostsMap = new HashMap<>();
        hostsMap.put("download5.games.example", "proxy.cdn.example");
        hostsMap.put("proxy.search.example", "proxy.cdn.example");
        hostsMap.put("download2.games.example", "gamedownload2.cdn.example");
        hostsMap.put("download-main.games.example", "download-main.games.example");
        hostsMap.put("proxy1.search.example", "proxy1.cdn.example");
        hostsMap.put("download4.games.example","gamedownload4.cdn.example");
    }

    /**
     * Applies the server-provided switch and host mapping given as JSON.
     */
    private void loadServerParams(String paramsV1) {
        // A null or empty string leaves the current switch and map unchanged.
        if (TextUtils.isEmpty(paramsV1)) {
            return;
        }

        JSONObject serverParams;
        try {
            serverParams = new JSONObject(paramsV1);

            int isOpenTemp = serverParams.optInt(KEY_IS_OPEN);
            Logger.debug("isOpen:" + isOpenTemp);
            // Only the value 1 sets the switch; 0, another number or a missing key leaves the
            // previous value, so once it is on, this method never turns it off.
            if (isOpenTemp == 1) {
                isOpen = true;
            }

            JSONObject map = serverParams.optJSONObject(KEY_HOSTS_MAP);
            if (map != null) {
                Iterator<String> iterator = map.keys();
                if (iterator != null) {
                    // Replaces the map instead of merging into it, so any local entry not present
                    // in the server JSON is dropped; an empty "hostsMap" object leaves an empty
                    // map.
                    hostsMap = new HashMap<>();
                    while (iterator.hasNext()) {
                        String host = iterator.next();
                        // Non-string values are stored as their string form, for example a nested
                        // number 5 becomes "5".
                        hostsMap.put(host, map.optString(host));
                        Logger.debug(host + ":" + map.optString(host));
                    }
                }
            }

        } catch (Exception e) {
            Logger.error("HijackDefense# onReceiveMessage FLEX_PARAMS_KEY_HIJACK_DEFENSE JSONException:" + e);
        }

    }


    public Map<String, String> getHijackMap() {
        return hostsMap;
    }

    /**
     * Returns null for unmapped hosts; with the local table, "download2.games.example" yields
     * "gamedownload2.cdn.example", and "download-main.games.example" maps to itself.
     */
    public String getHttpsHost(String host) {
        if (hostsMap != null) {
            return hostsMap.get(host);
        } else {
            return null;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }
}
