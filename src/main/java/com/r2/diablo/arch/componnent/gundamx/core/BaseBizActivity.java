/*
 * Abstract activity base that makes each concrete page supply its tracking values and packs them
 * into a new PageStat on request; on creation it also attaches a BasePresenter that binds page
 * subscribers to this activity.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public abstract class BaseBizActivity extends BaseActivity {

    public PageStat getPageStat() {
        PageStat stat = new PageStat();
        stat.setPageSpm(getPageSpm());
        stat.setPageParams(getPageParams());
        stat.setPageName(getPageName());
        stat.setPageSpmUrl(getPageSpmUrl());
        stat.setPageSpmPre(getPageSpmPre());
        return stat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Built before super.onCreate and held only in a local variable, unlike the fragment base,
        // which keeps its presenter in a field.
        BasePresenter basePresenter = new BasePresenter(this);
        super.onCreate(savedInstanceState);
    }

    public abstract String getPageSpm();

    public abstract String getPageName();

    public abstract JSONObject getPageParams();

    public abstract String getPageSpmUrl();

    public abstract String getPageSpmPre();
}
