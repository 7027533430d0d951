/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the gateway's config rule:
 * demotion switches and, per kind of call, whether it is rate limited, the window in hours and the most calls
 * in a window. Kept as its JSON text (the keys are the getter names). */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRule {
    private final JSONObject json;

    private ConfigRule(JSONObject json) {
        this.json = json;
    }

    public static ConfigRule fromJson(String text) throws JSONException {
        return new ConfigRule(new JSONObject(text));
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private Limit limit(String key) {
        return new Limit(json.optJSONObject(key));
    }

    public String getIs_demoted() {
        return json.optString("is_demoted");
    }

    public String getIs_auth_demoted() {
        return json.optString("is_auth_demoted");
    }

    public String getIs_crash_demoted() {
        return json.optString("is_crash_demoted");
    }

    public String getIs_login_demoted() {
        return json.optString("is_login_demoted");
    }

    public UploadLog getUpload_log() {
        JSONObject o = json.optJSONObject("upload_log");
        return o == null ? null : new UploadLog(o.optString("level", null));
    }

    public Limit getSls() {
        return limit("sls");
    }

    public Limit getGet_vendor_list() {
        return limit("get_vendor_list");
    }

    public Limit getGet_config() {
        return limit("get_config");
    }

    public Limit getLogin_page() {
        return limit("login_page");
    }

    public Limit getLogin_phone() {
        return limit("login_phone");
    }

    public Limit getAuth_token() {
        return limit("auth_token");
    }

    public Limit getLogin_token() {
        return limit("login_token");
    }

    public static class Limit {
        private final JSONObject json;

        Limit(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public String getIs_limited() {
            return json.optString("is_limited");
        }

        public int getLimit_time_hour() {
            return json.optInt("limit_time_hour");
        }

        public int getLimit_count() {
            return json.optInt("limit_count");
        }
    }
}
