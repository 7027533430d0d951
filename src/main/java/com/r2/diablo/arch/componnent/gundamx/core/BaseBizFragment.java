/*
 * Fragment base for tracked business pages. Subclasses supply the page's tracking values, which
 * getPageStat packs into a new PageStat. The fragment forwards load-complete, load-failed,
 * background and foreground events to a BasePresenter made in onCreate, which passes them on to
 * each subscriber it loaded.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能描述 : 统计业务用 fragment 基类
 */
public abstract class BaseBizFragment extends BaseFragment {
    /**
     * Stays null until onCreate, so notify, background and foreground calls made before then are
     * silently dropped.
     */
    public BasePresenter mBasePresenter = null;

    public PageStat getPageStat() {
        PageStat stat = new PageStat();
        stat.setPageSpm(getPageSpm());
        stat.setPageParams(getPageParams());
        stat.setPageName(getPageName());
        stat.setPageSpmUrl(getPageSpmUrl());
        stat.setPageSpmPre(getPageSpmPre());
        return stat;
    }

    public void notifyPageLoadComplete() {
        if (mBasePresenter != null) {
            mBasePresenter.dispatchPageLoadComplete();
        }
    }

    public void notifyPageLoadFailed(String errorCode, String errorMessage) {
        if (mBasePresenter != null) {
            mBasePresenter.dispatchPageLoadFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (mBasePresenter != null) {
            mBasePresenter.dispatchBackground();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so events raised inside the base class's own onCreate find
        // no presenter yet.
        mBasePresenter = new BasePresenter(this);
    }


    @Override
    public void onForeground() {
        super.onForeground();
        if (mBasePresenter != null) {
            mBasePresenter.dispatchForeground();
        }
    }

    public abstract String getPageSpm();

    public abstract String getPageName();

    public abstract JSONObject getPageParams();

    public abstract String getPageSpmUrl();

    public abstract String getPageSpmPre();

}
