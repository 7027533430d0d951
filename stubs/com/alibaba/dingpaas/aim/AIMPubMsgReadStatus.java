package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Read state of one message: the uids that have read it and the uids that have not.
 */
public final class AIMPubMsgReadStatus implements Serializable {
    public static final long serialVersionUID = -2580706759777772871L;

    public String appCid;
    public String mid;
    public ArrayList<String> readUids;
    public ArrayList<String> unreadUids;

    public AIMPubMsgReadStatus() {

    }

    public AIMPubMsgReadStatus(String appCid, String mid, ArrayList<String> readUids, ArrayList<String> unreadUids) {
        super();
        this.appCid = appCid;
        this.mid = mid;
        // Both lists are stored as given, not copied. Nothing here checks that a uid appears in
        // only one list, and null lists stay null.
        this.readUids = readUids;
        this.unreadUids = unreadUids;
    }

    public String getAppCid() {
        return appCid;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList<String> getReadUids() {
        return readUids;
    }

    public ArrayList<String> getUnreadUids() {
        return unreadUids;
    }

    @Override
    public String toString() {
        return "AIMPubMsgReadStatus{" +
                "appCid=" + appCid +
                ",mid=" + mid +
                ",readUids=" + readUids +
                ",unreadUids=" + unreadUids +
                '}';
    }
}
