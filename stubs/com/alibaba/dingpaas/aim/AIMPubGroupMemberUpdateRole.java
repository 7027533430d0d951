package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request to move every uid in uids to one role; the single role field applies to the whole list.
 */
public final class AIMPubGroupMemberUpdateRole implements Serializable {

    /**
     * 群id
     */
    public String appCid;

    /**
     * 将指定用户变更为当前角色
     */
    public AIMGroupMemberRole role;

    /**
     * 用户id
     */
    public ArrayList<String> uids;

    /**
     * Stores the caller's uids list itself; edits to it afterwards change this request.
     */
    public AIMPubGroupMemberUpdateRole(
            String appCid,
            AIMGroupMemberRole role,
            ArrayList<String> uids) {
        this.appCid = appCid;
        this.role = role;
        this.uids = uids;
    }

    public AIMPubGroupMemberUpdateRole() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public AIMGroupMemberRole getRole() {
        return this.role;
    }

    public ArrayList<String> getUids() {
        return this.uids;
    }

    @Override
    public String toString() {
        return "AIMPubGroupMemberUpdateRole{" +
            "appCid=" + appCid + "," +
            "role=" + role + "," +
            "uids=" + uids +
            "}";
    }

    /**
     * Same value as AIMPubGroupRoleChangedNotify; the serialized form also records the class name,
     * so the two stay apart.
     */
    public static final long serialVersionUID = -3749508633543068913L;
}
