/* Stand-in for the maker's ability kit (not served): a result carrying data. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AbilityDataResult extends AbilityExecuteResult {
    public AbilityDataResult(JSONObject data) {
        super(data, null);
    }
}
