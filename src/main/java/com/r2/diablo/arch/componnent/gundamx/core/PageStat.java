/*
 * Serializable holder for one page's tracking values (name, params, spm, spm url, previous spm),
 * filled field by field through its setters by getPageStat in the page base classes.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public class PageStat implements Serializable {

    /**
     * Every field stays null until its setter runs, and no setter checks the values it stores.
     */
    public String pageName;

    public JSONObject pageParams;

    public String pageSpm;

    public String pageSpmUrl;

    public String pageSpmPre;

    public String getPageName() {
        return pageName;
    }

    public JSONObject getPageParams() {
        return pageParams;
    }

    public String getPageSpm() {
        return pageSpm;
    }

    public String getPageSpmPre() {
        return pageSpmPre;
    }

    public String getPageSpmUrl() {
        return pageSpmUrl;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageParams(JSONObject pageParams) {
        this.pageParams = pageParams;
    }

    public void setPageSpm(String pageSpm) {
        this.pageSpm = pageSpm;
    }

    public void setPageSpmPre(String pageSpmPre) {
        this.pageSpmPre = pageSpmPre;
    }

    public void setPageSpmUrl(String pageSpmUrl) {
        this.pageSpmUrl = pageSpmUrl;
    }
}
