package com.r2.diablo.live.export.base.adapter;

/** The host app's page monitor: which live page is in front (setPage) and when none is (reset). */
public interface PageStateManager {
    void setPage(String pageName);

    void reset();
}
