package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 群组白名单更新
 **/

public final class AIMPubGroupUpdateSilencedWhiteList implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 对应的群成员信息 */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> members;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = 7357416682902491195L;

    /**
     * members is kept by reference, so later edits to the caller's list change this object. A null
     * list is stored as null.
     */
    public AIMPubGroupUpdateSilencedWhiteList(
            String appCid,
            ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> members) {
        this.appCid = appCid;
        this.members = members;
    }

    public AIMPubGroupUpdateSilencedWhiteList() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public ArrayList<com.alibaba.dingpaas.aim.AIMPubGroupUserInfo> getMembers() {
        return this.members;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateSilencedWhiteList{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",members=").append(this.members);
        sb.append("}");
        return sb.toString();
    }
}
