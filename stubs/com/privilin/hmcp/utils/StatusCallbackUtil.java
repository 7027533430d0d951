/* Stand-in for the cloud-play SDK (hmcp, not served): status messages for the player listener, as JSON. */
package com.privilin.hmcp.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCallbackUtil {
    public static final String STATUS = "status";
    public static final String DATA = "data";

    public static String getCallbackData(int status, String data) {
        try {
            return new JSONObject().put(STATUS, status).put(DATA, data == null ? "" : data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
