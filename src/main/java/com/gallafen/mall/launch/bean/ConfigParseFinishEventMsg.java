package com.gallafen.mall.launch.bean;

/** Posted on the event bus when the app config has given the native chat script url. */
public class ConfigParseFinishEventMsg {
    private String nativaJs;

    public String getNativaJs() {
        return nativaJs;
    }

    public void setNativaJs(String nativaJs) {
        this.nativaJs = nativaJs;
    }
}
