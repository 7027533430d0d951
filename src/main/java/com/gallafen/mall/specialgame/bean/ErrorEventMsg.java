package com.gallafen.mall.specialgame.bean;

/**
 * Posted on the event bus when the game zone's menu data could not be had; the select-menu
 * presenter tells its screen.
 */
public class ErrorEventMsg {

    private final int code;
    private final String devMsg;
    private final String uiMsg;

    public ErrorEventMsg(int code, String devMsg, String uiMsg) {
        this.code = code;
        this.devMsg = devMsg;
        this.uiMsg = uiMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDevMsg() {
        return devMsg;
    }

    public String getUiMsg() {
        return uiMsg;
    }
}
