package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Request to forward the messages in mids from conversation appCid to toAppCid, with receivers, an
 * extension map and a callback context.
 */
public final class AIMPubMsgSendForwardMessage implements Serializable {
    public static final long serialVersionUID = 5431233978868424727L;

    public String appCid;
    public ArrayList<String> mids;
    public String toAppCid;
    public ArrayList<String> receivers;
    public HashMap<String,String> extension;
    public HashMap<String,String> callbackCtx;

    public AIMPubMsgSendForwardMessage() {

    }

    public AIMPubMsgSendForwardMessage(String appCid, ArrayList<String> mids, String toAppCid, ArrayList<String> receivers, HashMap<String, String> extension, HashMap<String, String> callbackCtx) {
        super();
        this.appCid = appCid;
        // The lists and maps are stored by reference, not copied. Mutating them after construction
        // changes this request, and null arguments stay null.
        this.mids = mids;
        this.toAppCid = toAppCid;
        this.receivers = receivers;
        this.extension = extension;
        this.callbackCtx = callbackCtx;
    }

    public String getAppCid() {
        return appCid;
    }

    public HashMap<String, String> getCallbackCtx() {
        return callbackCtx;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public ArrayList<String> getMids() {
        return mids;
    }

    public ArrayList<String> getReceivers() {
        return receivers;
    }

    public String getToAppCid() {
        return toAppCid;
    }

    @Override
    public String toString() {
        // Prints every list and map in full, so the output grows with the number of mids and
        // receivers.
        return "AIMPubMsgSendForwardMessage{" +
                "appCid=" + appCid +
                ",mids=" + mids +
                ",toAppCid=" + toAppCid +
                ",receivers=" + receivers +
                ",extension=" + extension +
                ",callbackCtx=" + callbackCtx +
                '}';
    }
}
