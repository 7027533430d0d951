/*
 * Wraps the home-page resource response around a single MainPageBean with a getter and setter.
 * toString prints that bean through its own toString, or prints null when it is unset.
 */
package com.gallafen.mall.mainpage.bean;

import com.gallafen.mall.mainpage.bean.modules.MainPageBean;

/**
 * Description：首页资源
 */
public class MainPageResourceResponseBean {
    private MainPageBean mainPage;

    public MainPageBean getMainPage() {
        return mainPage;
    }

    public void setMainPage(MainPageBean mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public String toString() {
        return "MainPageResourceResponseBean{" + "mainPage=" + mainPage + '}';
    }
}
