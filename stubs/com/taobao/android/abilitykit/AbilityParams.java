/* Stand-in for the maker's ability kit (not served): the parameters of one ability call, a JSON object. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AbilityParams {
    private final JSONObject params;

    public AbilityParams(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    public JSONObject getParams() {
        return params;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public JSONObject getJSONParam(String key) {
        Object value = params.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public String getStringParam(String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }
}
