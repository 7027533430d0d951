/* Stand-in for the maker's ability kit (not served): a business failure, with the answer's data. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AbilityFailureResult extends AbilityExecuteResult {
    public AbilityFailureResult(JSONObject data) {
        super(data, null);
    }
}
