package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Names a message by conversation appCid and localid, with the extension map to apply to it.
 */
public final class AIMPubMsgLocalExtensionUpdateInfo implements Serializable {
    public static final long serialVersionUID = -7710248396485803284L;

    public String appCid;
    public String localid;
    public HashMap<String,String> extension;

    public AIMPubMsgLocalExtensionUpdateInfo() {

    }

    public AIMPubMsgLocalExtensionUpdateInfo(String appCid, String localid, HashMap<String, String> extension) {
        super();
        this.appCid = appCid;
        this.localid = localid;
        // The map is stored by reference, not copied, so later changes by the caller show through
        // getExtension().
        this.extension = extension;
    }

    public String getAppCid() {
        return appCid;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public String getLocalid() {
        return localid;
    }

    @Override
    public String toString() {
        return "AIMPubMsgLocalExtensionUpdateInfo{" +
                "appCid=" + appCid +
                ",localid=" + localid +
                ",extension=" + extension +
                '}';
    }
}
