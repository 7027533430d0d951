package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/* 入群 */
public final class AIMPubGroupJoin implements Serializable {

    /**
     * 群会话id
     */
    public String appCid;

    /**
     * 需要加入群的成员
     */
    public ArrayList<AIMPubGroupUserInfo> users;

    /**
     * Stores the caller's list itself; changes to it afterwards change this request.
     */
    public AIMPubGroupJoin(
            String appCid,
            ArrayList<AIMPubGroupUserInfo> users) {
        this.appCid = appCid;
        this.users = users;
    }

    public AIMPubGroupJoin() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public ArrayList<AIMPubGroupUserInfo> getUsers() {
        return this.users;
    }

    @Override
    public String toString() {
        return "AIMPubGroupJoin{" +
            "appCid=" + appCid + "," +
            "users=" + users +
            "}";
    }

    /**
     * Same value as AIMPubGroupKick; the serialized form also records the class name, so the two
     * stay apart.
     */
    public static final long serialVersionUID = -5656777605894726465L;
}
