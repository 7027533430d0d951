package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Identifies a message to resend by appCid and localid, plus the caller's callback context.
 */
public final class AIMPubMsgReSendMessage implements Serializable {
    public static final long serialVersionUID = -385632312554340180L;

    public String appCid;
    public String localid;
    public HashMap<String,String> callbackCtx;

    public AIMPubMsgReSendMessage() {

    }

    public AIMPubMsgReSendMessage(String appCid, String localid, HashMap<String, String> callbackCtx) {
        super();
        this.appCid = appCid;
        this.localid = localid;
        // callbackCtx is kept as the same instance the caller passed, and getCallbackCtx() returns
        // that instance.
        this.callbackCtx = callbackCtx;
    }

    public String getAppCid() {
        return appCid;
    }

    public HashMap<String, String> getCallbackCtx() {
        return callbackCtx;
    }

    public String getLocalid() {
        return localid;
    }

    @Override
    public String toString() {
        return "AIMPubMsgReSendMessage{" +
                "appCid=" + appCid +
                ",localid=" + localid +
                ",callbackCtx=" + callbackCtx +
                '}';
    }
}
