package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Request to send content into conversation appCid, with receivers and three separate key/value
 * maps: extension, localExtension and callbackCtx.
 */
public final class AIMPubMsgSendMessage implements Serializable {
    public static final long serialVersionUID = -8598428116046858968L;

    public String appCid;
    public AIMPubMsgContent content;
    public ArrayList<String> receivers;
    public HashMap<String,String> extension;
    public HashMap<String,String> localExtension;
    public HashMap<String,String> callbackCtx;

    public AIMPubMsgSendMessage() {

    }

    public AIMPubMsgSendMessage(String appCid, AIMPubMsgContent content, ArrayList<String> receivers, HashMap<String, String> extension, HashMap<String, String> localExtension, HashMap<String, String> callbackCtx) {
        super();
        this.appCid = appCid;
        this.content = content;
        // Each collection is kept as the caller's own instance. A null argument stays null,
        // because the constructor supplies no empty default.
        this.receivers = receivers;
        this.extension = extension;
        this.localExtension = localExtension;
        this.callbackCtx = callbackCtx;
    }

    public String getAppCid() {
        return appCid;
    }

    public HashMap<String, String> getCallbackCtx() {
        return callbackCtx;
    }

    public AIMPubMsgContent getContent() {
        return content;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public ArrayList<String> getReceivers() {
        return receivers;
    }

    @Override
    public String toString() {
        // Prints all three maps in full, so the output grows with their size.
        return "AIMPubMsgSendMessage{" +
                "appCid=" + appCid +
                ",content=" + content +
                ",receivers=" + receivers +
                ",extension=" + extension +
                ",localExtension=" + localExtension +
                ",callbackCtx=" + callbackCtx +
                '}';
    }
}
