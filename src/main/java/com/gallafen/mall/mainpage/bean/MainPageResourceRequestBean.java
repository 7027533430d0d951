package com.gallafen.mall.mainpage.bean;

import java.util.Map;

/** Query of the main page resource api: module, business and the versioned keys wanted. */
public class MainPageResourceRequestBean {
    private int module;
    private int biz;
    private Map<String, Integer> key;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setKey(Map<String, Integer> key) {
        this.key = key;
    }
}
