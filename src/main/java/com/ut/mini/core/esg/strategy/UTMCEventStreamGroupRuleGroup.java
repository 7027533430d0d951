/*
 * Builds one named group of rules from a JSON array. It creates a rule for each element that is an
 * object containing an ers key.
 */
package com.ut.mini.core.esg.strategy;

import com.ali.fixHelper;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UTMCEventStreamGroupRuleGroup {
    static {
        fixHelper.fixfunc(new int[]{7716, 7717});
    }

    public UTMCEventStreamGroupRuleGroup(String pGroupName, JSONArray pArray) {
        mGroupName = pGroupName;
        // A null array gives a group with no rules.
        if (null != pArray) {
            for (int i = 0; i < pArray.length(); ++i) {
                // The try sits inside the loop, so a non-object element is skipped and parsing
                // goes on with the next one.
                try {
                    JSONObject lJObj = pArray.getJSONObject(i);
                    if (lJObj.has("ers")) {
                        lRules.add(new UTMCEventStreamGroupRule(lJObj));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    native public String getGroupName();

    native public UTMCStrategierMatchResult isESGMatch(Map<String, String> pPropertyMap);

    private String mGroupName = null;
    /**
     * Vector keeps the rules in array order and synchronizes each call.
     */
    private List<UTMCEventStreamGroupRule> lRules = new Vector<UTMCEventStreamGroupRule>();
}
