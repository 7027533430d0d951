package com.gallafen.mall.mainpage.bean;

import java.util.Map;

/** Query of the main page resource api: module, business and the versioned keys wanted. */
public class MainPageResourceRequestBean {
    private String module;
    private String biz;
    private Map<String, String> key;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setKey(Map<String, String> key) {
        this.key = key;
    }
}
