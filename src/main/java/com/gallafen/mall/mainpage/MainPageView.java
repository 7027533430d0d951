package com.gallafen.mall.mainpage;

/**
 * The old home page as its presenter sees it.
 */
public interface MainPageView extends IMainPageView {
}
