package com.gallafen.mall.login.bean;

/**
 * What the WeChat SDK answered to an authorisation the app asked for, posted on the event bus:
 * the kind of request (1 binding, 18 one-time subscription), where it was asked from, the code.
 */
public class WXsdkAuthResult {
    /** Asked from the push guide (notify the user through WeChat). */
    public static final int WX_SCENE_PUSH_GUIDE = 1;

    private int type;
    private int localScene;
    private int errorCode;
    private String code;

    public int getType() {
        return type;
    }

    public int getLocalScene() {
        return localScene;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }
}
