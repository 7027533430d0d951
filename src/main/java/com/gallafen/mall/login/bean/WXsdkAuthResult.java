package com.gallafen.mall.login.bean;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

    /** The WeChat authorisation answer this result was made from, or null. */
    private SendAuth.Resp resp;

    public SendAuth.Resp getResp() {
        return resp;
    }

    public void setResp(SendAuth.Resp resp) {
        this.resp = resp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocalScene(int localScene) {
        this.localScene = localScene;
    }

    public void setErrCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
