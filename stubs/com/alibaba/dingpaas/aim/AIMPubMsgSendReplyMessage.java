package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Request to send replyContent as a reply to the message referenceMid in conversation appCid.
 */
public final class AIMPubMsgSendReplyMessage implements Serializable {
    public static final long serialVersionUID = 8132640254076090940L;

    public String appCid;
    /**
     * Only the referenced message's mid is held here, whereas AIMPubMsgReference carries its
     * sender, time and content.
     */
    public String referenceMid;
    public AIMPubMsgContent replyContent;
    public ArrayList<String> receivers;
    public HashMap<String,String> extension;
    public HashMap<String,String> localExtension;
    public HashMap<String,String> callbackCtx;

    public AIMPubMsgSendReplyMessage() {

    }

    public AIMPubMsgSendReplyMessage(String appCid, String referenceMid, AIMPubMsgContent replyContent, ArrayList<String> receivers, HashMap<String, String> extension, HashMap<String, String> localExtension, HashMap<String, String> callbackCtx) {
        super();
        this.appCid = appCid;
        this.referenceMid = referenceMid;
        this.replyContent = replyContent;
        // The receivers and the three maps are stored by reference, not copied. Changes the caller
        // makes after construction are visible through the getters.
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

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public ArrayList<String> getReceivers() {
        return receivers;
    }

    public String getReferenceMid() {
        return referenceMid;
    }

    public AIMPubMsgContent getReplyContent() {
        return replyContent;
    }

    @Override
    public String toString() {
        // Prints every field, including all three maps in full, so the output grows with their
        // size.
        return "AIMPubMsgSendReplyMessage{" +
                "appCid=" + appCid +
                ",referenceMid=" + referenceMid +
                ",replyContent=" + replyContent +
                ",receivers=" + receivers +
                ",extension=" + extension +
                ",localExtension=" + localExtension +
                ",callbackCtx=" + callbackCtx +
                '}';
    }
}
