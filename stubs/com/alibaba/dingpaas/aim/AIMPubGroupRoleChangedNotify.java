package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Notification carrying one new role for every uid listed; its fields match
 * AIMPubGroupMemberUpdateRole.
 */
public final class AIMPubGroupRoleChangedNotify implements Serializable {

    /**
     * 群id
     */
    public String appCid;

    /**
     * 新角色
     */
    public AIMGroupMemberRole role;

    /**
     * 用户id
     */
    public ArrayList<String> uids;

    /**
     * Stores the caller's uids list itself rather than a copy.
     */
    public AIMPubGroupRoleChangedNotify(
            String appCid,
            AIMGroupMemberRole role,
            ArrayList<String> uids) {
        this.appCid = appCid;
        this.role = role;
        this.uids = uids;
    }

    public AIMPubGroupRoleChangedNotify() {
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
        return "AIMPubGroupRoleChangedNotify{" +
            "appCid=" + appCid + "," +
            "role=" + role + "," +
            "uids=" + uids +
            "}";
    }

    /**
     * Same value as AIMPubGroupMemberUpdateRole; the serialized form also records the class name,
     * so the two stay apart.
     */
    public static final long serialVersionUID = -3749508633543068913L;
}
