package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plain holder for the argument of createSingleConversation. The no-arg constructor leaves every
 * reference null and isLocal false.
 */
public final class AIMPubConvCreateSingleConvParam implements Serializable {
    public String appCid;
    public HashMap<String, String> ext;
    public ArrayList<String> uids;
    public HashMap<String, String> ctx;
    public boolean isLocal = false;

    public AIMPubConvCreateSingleConvParam(String appCid,
                                           HashMap<String, String> ext, ArrayList<String> uids, HashMap<String, String> ctx,
                                           boolean isLocal) {
        this.appCid = appCid;
        // The maps and the list are stored by reference, so later changes the caller makes to them
        // show through this object.
        this.ext = ext;
        this.uids = uids;
        this.ctx = ctx;
        this.isLocal = isLocal;
    }

    public AIMPubConvCreateSingleConvParam() {}

    public String getAppCid() {
        return appCid;
    }

    public HashMap<String, String> getCtx() {
        return ctx;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public ArrayList<String> getUids() {
        return uids;
    }

    @Override
    public String toString() {
        return "AIMPubConvCreateSingleConvParam{" +
                "appCid=" + appCid +
                "," + "ext=" + ext +
                "," + "uids=" + uids +
                "," + "ctx=" + ctx +
                "," + "isLocal=" + isLocal +
                "}";
    }

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    public static final long serialVersionUID = 710714315435051347L;

}
