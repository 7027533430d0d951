package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMPubGroupSetOwner implements Serializable {

    /**
     * 群 id
     */
    public String appCid;

    /**
     * 群成员信息
     */
    public AIMPubGroupUserInfo owner;

    /**
     * Keeps the caller's owner object itself, so edits to it afterwards change this request.
     */
    public AIMPubGroupSetOwner(
            String appCid,
            AIMPubGroupUserInfo owner) {
        this.appCid = appCid;
        this.owner = owner;
    }

    public AIMPubGroupSetOwner() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public AIMPubGroupUserInfo getOwner() {
        return this.owner;
    }

    @Override
    public String toString() {
        return "AIMPubGroupSetOwner{" +
            "appCid=" + appCid + "," +
            "owner=" + owner +
            "}";
    }

    /**
     * Changing this value stops older serialized forms from being read back.
     */
    public static final long serialVersionUID = 632521544883022107L;
}
