/*
 * Holds one AB redirect from pageTypeA to pageTypeB: condition maps extras keys to string values
 * that must all match, and paramMap holds "key=value" strings appended to the extras.
 */
package com.r2.diablo.base.links;

import org.json.JSONObject;

public class AbPageTypeFilter {
    /**
     * Original page type; the mapping stores this filter under it.
     */
    public String pageTypeA;
    public String pageTypeB;
    // need match condition
    public JSONObject condition;
    // append params
    public JSONObject paramMap;

    public JSONObject getCondition() {
        return condition;
    }

    public String getPageTypeA() {
        return pageTypeA;
    }

    public String getPageTypeB() {
        return pageTypeB;
    }

    public JSONObject getParamMap() {
        return paramMap;
    }

    public void setCondition(JSONObject condition) {
        this.condition = condition;
    }

    public void setPageTypeA(String pageTypeA) {
        this.pageTypeA = pageTypeA;
    }

    public void setPageTypeB(String pageTypeB) {
        this.pageTypeB = pageTypeB;
    }

    public void setParamMap(JSONObject paramMap) {
        this.paramMap = paramMap;
    }
}
