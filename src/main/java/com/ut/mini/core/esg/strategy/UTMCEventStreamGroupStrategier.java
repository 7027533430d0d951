/*
 * Holds rule groups in two collections, a map keyed by string and an ordered list. addRules fills
 * them, and getStreamNames works from them for a given property map.
 */
package com.ut.mini.core.esg.strategy;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class UTMCEventStreamGroupStrategier {
    static {
        fixHelper.fixfunc(new int[]{213, 214, 215, 216});
    }

    native public void addRules(JSONObject pJObj);

    native public List<String> getStreamNames(Map<String, String> pPropertyMap);

    native private List<UTMCEventStreamGroupRuleGroup> _getMatchRuleGroups(Map<String, String> pPropertyMap);

    native private void _addRule(JSONObject pRuleObj);

    private Map<String, UTMCEventStreamGroupRuleGroup> mSpecECRGRuleGroups = new HashMap<String, UTMCEventStreamGroupRuleGroup>();
    /**
     * Vector synchronizes each individual call, but not a sequence of calls.
     */
    private List<UTMCEventStreamGroupRuleGroup> mECGRRuleGroups = new Vector<UTMCEventStreamGroupRuleGroup>();
}
