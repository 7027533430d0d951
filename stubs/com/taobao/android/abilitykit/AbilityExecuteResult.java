/* Stand-in for the maker's ability kit (not served): what an ability call gives back, its data or its error. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AbilityExecuteResult {
    public final JSONObject data;
    public final AbilityError error;

    public AbilityExecuteResult(JSONObject data, AbilityError error) {
        this.data = data;
        this.error = error;
    }
}
