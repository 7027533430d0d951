/*
 * Turns one JSON rule object into an event ID strategier plus five string arrays of match
 * criteria. The constructor registers ids from the ers array first, then fills the page and arg
 * arrays through _getStringArray. isESGMatch later checks a property map against these.
 */
package com.ut.mini.core.esg.strategy;

import com.ali.fixHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UTMCEventStreamGroupRule {
    static {
        fixHelper.fixfunc(new int[]{4094, 4095, 4096});
    }

    public UTMCEventStreamGroupRule(JSONObject pRuleObj) {
        mEventIdStrategier = new UTMCSimpleEventIDStrategier();
        try {
            //添加eventID
            JSONArray lEids = pRuleObj.getJSONArray("ers");
            for (int i = 0; i < lEids.length(); ++i) {
                JSONObject lJObj = lEids.getJSONObject(i);
                int lEventID = lJObj.optInt("e");
                int lS = lJObj.optInt("cp");
                // An entry whose cp is in 0..100 is registered with that value. For example,
                // {e:1001,cp:30} adds 1001 with 30, while a cp of 150 is dropped. An e of 0, or a
                // missing e (optInt returns 0), is always skipped.
                if (0 != lEventID && lJObj.has("cp") && lS >= 0 && lS <= 100) {
                    mEventIdStrategier.addEventIDStrategy(lEventID, lS);
                }
                // An entry with no cp defaults to 100. An out-of-range cp does not fall back to
                // 100, because has("cp") is still true.
                if (0 != lEventID && !lJObj.has("cp")) {
                    mEventIdStrategier.addEventIDStrategy(lEventID, 100);
                }
            }
            mPage = _getStringArray("p", pRuleObj);
            mArg1 = _getStringArray("a1", pRuleObj);
            mArg2 = _getStringArray("a2", pRuleObj);
            mArg3 = _getStringArray("a3", pRuleObj);
            mArgs = _getStringArray("as", pRuleObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    native private String[] _getStringArray(String pKey, JSONObject pRuleObj);

    native public UTMCStrategierMatchResult isESGMatch(Map<String, String> pPropertyMap);

    native private boolean _matchStringA(String pStringToMatch, String[] pMatchedArray);

    private UTMCSimpleEventIDStrategier mEventIdStrategier = null;
    private String[] mPage = null;
    private String[] mArg1 = null;
    private String[] mArg2 = null;
    private String[] mArg3 = null;
    private String[] mArgs = null;
}
