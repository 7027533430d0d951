package com.r2.diablo.live.export.base.adapter;

import com.r2.diablo.live.export.base.data.PageStateResource;

/** The host app's look for live pages: state pictures and the ranking tab to select. */
public interface ThemeConfig {
    PageStateResource getPageStateResource();

    void selectRankingType(int rankingType);

    /** The host's answer to "forgot password" on the youth-mode password page; by default nothing. */
    default void onForgetPasswordClick() {
    }
}
