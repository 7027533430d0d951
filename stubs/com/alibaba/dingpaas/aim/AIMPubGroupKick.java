package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/* 踢群成员 */
public final class AIMPubGroupKick implements Serializable {

    /**
     * 群会话id
     */
    public String appCid;

    /**
     * 需要踢出的成员
     */
    public ArrayList<AIMPubGroupUserInfo> users;

    /**
     * Stores the caller's list itself; changes to it afterwards change this request.
     */
    public AIMPubGroupKick(
            String appCid,
            ArrayList<AIMPubGroupUserInfo> users) {
        this.appCid = appCid;
        this.users = users;
    }

    public AIMPubGroupKick() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public ArrayList<AIMPubGroupUserInfo> getUsers() {
        return this.users;
    }

    @Override
    public String toString() {
        return "AIMPubGroupKick{" +
            "appCid=" + appCid + "," +
            "users=" + users +
            "}";
    }

    /**
     * Same value as AIMPubGroupJoin; the serialized form also records the class name, so the two
     * stay apart.
     */
    public static final long serialVersionUID = -5656777605894726465L;
}
